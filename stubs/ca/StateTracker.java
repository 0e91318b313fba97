// Stand-in for Firestore internal FirebaseAuthCredentialsProvider state, named only by merged library branches of app/dispatch3/ResultDispatcher.
package ca;

import authinterop.TokenListener;
import ka.Emitter;

public final class StateTracker {
    public p8.TokenSource tokenSource;
    public int version;
    public Emitter<account.ProtoDocument> emitter;
    public TokenListener tokenListener;
}
