package functional.callbacks;

import function.FunctionBase;

/**
 * Represents a function that accepts no arguments and produces a result.
 *
 * @param <R> the type of result supplied by this supplier
 * @see #get()
 */
public interface Supplier0<R> extends FunctionBase<R> {
    /**
     * Returns the result of the function.
     *
     * @return the result of the function.
     */
    R get();
}
