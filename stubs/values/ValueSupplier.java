// Stand-in for a library's value supplier (a Callable under a renamed name), named only by a library-internal branch of app/dispatch2.
package values;

public interface ValueSupplier<T> {
    T compute() throws Exception;
}
