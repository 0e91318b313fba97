package functional.callbacks;

import function.FunctionBase;

/**
 * Represents a function accepting one argument and producing a result.
 *
 * @param <P1> the type of the first argument to the function
 * @param <R> the type of result of the function
 *
 * @see #invoke(Object)
 * @see Function2
 */
public interface Function1<P1, R> extends FunctionBase<R> {
    /**
     * Applies this function to the given argument.
     *
     * @param param1 the first function argument
     * @return the function result
     */
    R invoke(P1 param1);
}
