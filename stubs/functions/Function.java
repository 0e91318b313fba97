// Stand-in for Firebase internal Function, named only by merged library branches of app/compat/CallbackDispatcher.
package functions;

public interface Function {
    Object apply(Object input);
}
