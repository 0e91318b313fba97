// Stand-in for Firebase datatransport internal Function, named only by merged library branches of app/work/CallbackHub and ComponentCallbacks.
package functions;

public interface Mapper {
    Object apply(Object input);
}
