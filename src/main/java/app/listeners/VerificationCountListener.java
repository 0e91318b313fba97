/*
 * Success callback that writes a "c" entry into a map owned by the caller, choosing its value from
 * the delivered DocumentSnapshot.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ValidationActivity;

public final class VerificationCountListener implements OnSuccessListener {
    public final int mode;
    /**
     * Filled in place, so the caller keeps the same map and can pass it on, as
     * ValidationClickListener2 does with hashMap3.
     */
    public final Map map;

    public VerificationCountListener(int i, Map hashMap) {
        this.mode = i;
        this.map = hashMap;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
            {
                final Map map = this.map;
                final DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                final int noFlag = BMDCVerificationSubmit.NO_FLAG;
                // When documentSnapshot.a() is true, c becomes values.FieldValues.b(1L); otherwise
                // it is the plain integer 1. Mode 0 and every other mode behave the same way.
                if (documentSnapshot.a()) {
                    map.put("c", values.FieldValues.b(1L));
                    break;
                }
                map.put("c", 1);
                break;
            }
            default:
            {
                final Map map2 = this.map;
                final DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) obj;
                final int i = ValidationActivity.DEFAULT_FLAG;
                if (documentSnapshot2.a()) {
                    map2.put("c", values.FieldValues.b(1L));
                    break;
                }
                map2.put("c", 1);
                break;
            }
        }
    }
}
