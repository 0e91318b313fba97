// Stand-in for Cloud Firestore's internal stream callback, under its renamed name (named only by library-internal branches).
package stream;

import messages.StreamMessage;

public interface StreamHandler {
    void onMessage(StreamMessage message);
}
