// Stand-in for Firebase internal Supplier, named only by merged library branches of app/compat/CallbackDispatcher.
package functions;

public interface Supplier {
    Object get();
}
