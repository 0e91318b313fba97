package functional.callbacks;

import context.CallContext;
import function.FunctionBase;

/**
 * Represents a function accepting three arguments and producing a result.
 * The first argument is passed as a {@link CallContext}.
 *
 * @param <P1> the type of the first argument to the function
 * @param <P2> the type of the second argument to the function
 * @param <P3> the type of the third argument to the function
 * @param <R> the type of result of the function
 *
 * @see #apply(CallContext, Object, Object)
 */
public interface ContextFunction3<P1, P2, P3, R> extends FunctionBase<R> {
    /**
     * Applies this function to the given arguments.
     *
     * @param param1 the first function argument
     * @param param2 the second function argument
     * @param param3 the third function argument
     * @return the function result
     */
    Object apply(CallContext param1, Object param2, Object param3);
}
