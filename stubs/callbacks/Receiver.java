// Stand-in for Firebase internal Consumer, named only by merged library branches of app/work/CallbackHub.
package callbacks;

public interface Receiver {
    void accept(Object value);
}
