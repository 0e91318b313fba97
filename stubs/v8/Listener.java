// Stand-in for Firebase components' event subscriber (R8 package).
package v8;

public interface Listener {
    void onEvent(Object event);
}
