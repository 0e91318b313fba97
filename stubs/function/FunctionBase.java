// Stand-in for kotlin.Function under a renamed name.
package function;

public interface FunctionBase<R> extends kotlin.Function<R> {
}
