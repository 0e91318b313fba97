// Stand-in for Firebase components' Subscriber registration (R8 package).
package v8;

public interface Registrar {
    void addListener(Listener listener);
}
