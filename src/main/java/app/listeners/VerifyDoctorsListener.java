/*
 * Two-step doctor verification lookup for the main screen. Mode 0 takes the values j returns for
 * "N" and "B" from a document and builds two "verify" queries, one on both values and one on "N"
 * only. It then reads doctors/myId and passes ActivityResultListener mode 2 the query chosen by
 * matchBirth. Other modes walk a query result and, for each document, read doctors/<its id>,
 * handing the id, its "B" value, the activity and the flag to DocumentSuccessHandler.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

import org.telnovel.activity.MainActivity;

public final class VerifyDoctorsListener implements OnSuccessListener {
    public final int mode;
    public final MainActivity activity;
    public final boolean matchBirth;


    public VerifyDoctorsListener(MainActivity activity, boolean matchBirth, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.matchBirth = matchBirth;
    }

    @Override
    public final void onSuccess(Object __unused) {
        switch (mode) {
            case 0:
                MainActivity recurse = this.activity;
                boolean matchBirtnhday = this.matchBirth;
                final DocumentSnapshot unused = (DocumentSnapshot) __unused;

                String registrationid = unused.j("N");
                String birthday = unused.j("B");

                // Both queries are built on every call, but only one is used: matchBirth true
                // selects the one filtered on both values.
                Query regInBothRef = recurse.firestore.b("verify").j(registrationid, "N").j(birthday, "B");
                Query regOnlyRef = recurse.firestore.b("verify").j(registrationid, "N");

                if (matchBirtnhday) {
                    recurse.firestore.b("doctors").k(recurse.myId).g().addOnSuccessListener(new ActivityResultListener(recurse, regInBothRef, true, 2));
                } else {
                    recurse.firestore.b("doctors").k(recurse.myId).g().addOnSuccessListener(new ActivityResultListener(recurse, regOnlyRef, false, 2));
                }
                return;

            default:
                MainActivity dialogOnlineStatus1 = this.activity;
                boolean mb = this.matchBirth;
                final com.google.firebase.firestore.QuerySnapshot documentSnapshots = (com.google.firebase.firestore.QuerySnapshot) __unused;
                // One doctors read is started per result document, and an empty result starts
                // none. The reads complete independently, in no guaranteed order.
                for (DocumentSnapshot snapshot : documentSnapshots.a()) {


                    String executedIndex = snapshot.h();
                    final String degreeId1 = snapshot.j("B");

                    dialogOnlineStatus1.firestore.b("doctors").k(executedIndex).g().addOnSuccessListener(new DocumentSuccessHandler(degreeId1, executedIndex, dialogOnlineStatus1, mb));
                }
        }
    }
}
