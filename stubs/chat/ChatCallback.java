// Stand-in for Firebase Realtime Database's ChildEventListener.
package chat;

import app.realtime.MessageData;

/**
 * Unlike Firebase's, only onChildAdded, with an empty default.
 */
public interface ChatCallback {
    /** A child that was not under the path when the listener last looked (every child on registration), in key order. */
    default void onChildAdded(MessageData snapshot, String previousChildName) {
    }
}
