// Stand-in for Firebase Realtime Database's ChildEventListener: the app's implementation declares no callbacks.
package chat;

public interface ChatCallback {
}
