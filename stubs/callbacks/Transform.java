// Stand-in for Firebase datatransport internal Function, named only by merged library branches of app/work/CallbackHub.
package callbacks;

public interface Transform {
    Object apply(Object value);
}
