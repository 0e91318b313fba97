package functional.callbacks;

import function.FunctionBase;

/**
 * Represents a function accepting two arguments and producing a result.
 *
 * @param <P1> the type of the first argument to the function
 * @param <P2> the type of the second argument to the function
 * @param <R> the type of result of the function
 *
 * @see #invoke(Object, Object)
 * @see Function1
 */
public interface Function2<P1, P2, R> extends FunctionBase<R> {
    /**
     * Applies this function to the given arguments.
     *
     * @param param1 the first function argument
     * @param param2 the second function argument
     * @return the function result
     */
    R invoke(P1 param1, P2 param2);
}
