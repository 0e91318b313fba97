package functional.callbacks;

import function.FunctionBase;

/**
 * Represents a function accepting twelve arguments and producing a result.
 *
 * @param <P1> the type of the first argument to the function
 * @param <P2> the type of the second argument to the function
 * @param <P3> the type of the third argument to the function
 * @param <P4> the type of the fourth argument to the function
 * @param <P5> the type of the fifth argument to the function
 * @param <P6> the type of the sixth argument to the function
 * @param <P7> the type of the seventh argument to the function
 * @param <P8> the type of the eighth argument to the function
 * @param <P9> the type of the ninth argument to the function
 * @param <P10> the type of the tenth argument to the function
 * @param <P11> the type of the eleventh argument to the function
 * @param <P12> the type of the twelfth argument to the function
 * @param <R> the type of result of the function
 */
public interface Function12<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> extends FunctionBase<R> {
}
