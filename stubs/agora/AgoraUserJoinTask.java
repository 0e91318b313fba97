// Stand-in for Firestore internal LocalStore release-target transaction step (misnamed by the renamer), named only by merged library branches of app/dispatch2/DispatchRunnable.
package agora;

import com.google.firebase.firestore.local.LocalStore;

public final class AgoraUserJoinTask implements Runnable {
    public final int targetId;
    public final int kind;
    public final LocalStore localStore;

    public AgoraUserJoinTask(int targetId, int kind, LocalStore localStore) {
        this.targetId = targetId;
        this.kind = kind;
        this.localStore = localStore;
    }

    /**
     * Does nothing in this stub; in Firestore's LocalStore this step releases the target's data
     * from local persistence.
     */
    @Override
    public void run() {
    }
}
