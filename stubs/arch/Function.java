// Stand-in for Firebase internal Function, named only by merged library branches of app/compat/CallbackDispatcher.
package arch;

public interface Function {
    Object apply(Object input);
}
