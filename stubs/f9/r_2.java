// Stand-in for Firebase Realtime Database's ValueEventListener under its shrunk name (a = onDataChange, b = onCancelled).
package f9;

import app.realtime.MessageListener;

public interface r_2 extends MessageListener {
    void a(b_2 snapshot);

    void b();
}
