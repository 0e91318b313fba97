// Stand-in for Cloud Firestore's ListenerRegistration, under the renamed name ListenerHandle.
package registration;

public interface ListenerHandle {
    void remove();
}
