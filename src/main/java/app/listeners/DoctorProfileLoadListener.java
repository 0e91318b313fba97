/*
 * Handles successful Firestore reads for DoctorProfile. In branch 0, each document's "T" value,
 * together with the profile's verification status and session id, decides whether that document's
 * image, "cd" value, name and gender become a ChamberSlot. The collected slots are shuffled, and
 * if there are any, the banner adapter is attached and scrollThread starts. Any other branch only
 * confirms a saved bookmark.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Collections;
import java.util.List;

import app.common.HospitalUtils;

import app.session.ChamberSlot;

import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileLoadListener implements OnSuccessListener {
    public final int branch;
    public final DoctorProfile profile;

    @Override
    public void onSuccess(Object data) {
        switch (branch) {
            case 0: {
                QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) data;
                int DEFAULT_FLAG = DoctorProfile.DEFAULT_FLAG;
                String onlineFlag, SPT, imageUrl, D, name, gender;
                List<DocumentSnapshot> list = (List<DocumentSnapshot>) queryDocumentSnapshots.a();
                // Slots are appended to profile.slotList, which is not cleared here, so repeated
                // calls add to what is already there.
                for (DocumentSnapshot documentSnapshot : list) {
                    onlineFlag = "N";
                    SPT = documentSnapshot.j("T");
                    String DGR = documentSnapshot.j("DT");
                    String id = documentSnapshot.j("id");
                    imageUrl = documentSnapshot.j("i");
                    D = documentSnapshot.j("cd");
                    name = documentSnapshot.j("n");
                    gender = documentSnapshot.j("G");
                    // A null "T" skips the switch and leaves the flag at "N", so that document is
                    // dropped.
                    if (SPT != null)
                        switch (SPT) {
                            case "A":
                                onlineFlag = "Y";
                                break;
                            case "D":
                                // With a verified profile, a missing "DT" includes the slot, a
                                // "DT" of "B" includes it only when sessionId is "BDS", and any
                                // other "DT" includes it only when sessionId is not "BDS". An
                                // unverified profile never includes a "D" document.
                                if (profile.verificationStatus != null && profile.verificationStatus.equals("Y"))
                                    if (DGR != null) {
                                        if (DGR.equals("B")) {
                                            if (profile.sessionId.equals("BDS"))
                                                onlineFlag = "Y";
                                        } else {
                                            if (!profile.sessionId.equals("BDS"))
                                                onlineFlag = "Y";
                                        }
                                    } else onlineFlag = "Y";
                                break;
                            default:
                                // Other types are included only when the profile's status is set
                                // but not "Y"; a null status excludes them.
                                if (profile.verificationStatus != null && !profile.verificationStatus.equals("Y"))
                                    onlineFlag = "Y";
                                break;
                        }
                    if (onlineFlag.equals("Y")) {
                        profile.slotList.add(new ChamberSlot(imageUrl, D, name, gender));
                    }
                }

                // When nothing qualified, the adapter is not attached and scrolling never starts.
                if (profile.slotList.size() != 0) {
                    Collections.shuffle(profile.slotList);

                    profile.bannerRV.setAdapter(profile.bannerAdapter);
                    profile.scrollThread();
                }

            }
            break;
            default:
                Void unused = (Void) data;
                HospitalUtils.showShortToast(profile.activity, "Bookmark saved");
                break;
        }

    }

    public DoctorProfileLoadListener(DoctorProfile profile, int branch) {
        this.branch = branch;
        this.profile = profile;
    }
}
