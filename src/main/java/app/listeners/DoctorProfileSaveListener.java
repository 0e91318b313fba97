/*
 * Handles a successful step of the doctor profile save in two modes. Mode 0 receives a
 * DocumentSnapshot and writes values through the chain that starts with "commonProfile" and myId.
 * It ends in k or h depending on the snapshot's a() result, and each ending has its own success
 * listener. Any other mode fills values with the profile's fields and writes them through the
 * chain with emergencyFlag and gotMyNumber.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileSaveListener implements OnSuccessListener {
    public final int mode;
    public final DoctorProfile profile;
    public final Map values;

    @Override
    public final void onSuccess(Object obj) {
        if (this.mode != 0) {
            DoctorProfile doctorProfile = this.profile;
            Map map = this.values;
            // Keys o, i, V, n and U receive the fixed "R", the icon URL, the verification status,
            // the name and the uid.
            map.put("o", "R");
            map.put("i", doctorProfile.iconUrl);
            map.put("V", doctorProfile.verificationStatus);
            map.put("n", doctorProfile.myName);
            map.put("U", doctorProfile.myUid);
            android.support.v4.media.c_2.i(doctorProfile.database, "i", "C").e(doctorProfile.emergencyFlag).e(doctorProfile.gotMyNumber).h(map);
            // values is the caller's map object, so removing V after the write also removes it for
            // anyone still holding that map.
            map.remove("V");
            return;
        }
        DoctorProfile doctorProfile2 = this.profile;
        Map map2 = this.values;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        if (documentSnapshot.a()) {
            doctorProfile2.firebaseFirestore.b("commonProfile").k(doctorProfile2.myId).d("B").k("i").k(map2).addOnSuccessListener(new DoctorProfileSuccessListener2(doctorProfile2, 2));
        } else {
            doctorProfile2.firebaseFirestore.b("commonProfile").k(doctorProfile2.myId).d("B").k("i").h(map2).addOnSuccessListener(new DoctorProfileLoadListener(doctorProfile2, 1));
        }
    }

    public DoctorProfileSaveListener(DoctorProfile doctorProfile, Map map, int i) {
        this.mode = i;
        this.profile = doctorProfile;
        this.values = map;
    }
}
