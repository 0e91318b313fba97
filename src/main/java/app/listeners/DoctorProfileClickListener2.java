/*
 * Runs one of three actions when a DoctorProfile dialog button is pressed: mode 0 reports the
 * device as rooted with "Y", mode 1 opens CommonProfile, and any other mode sends the doctor's
 * chamber locations through one batch. The batch path rebuilds chamberSlotList from latLngFirst
 * and latLongSec and keys it by recipientUid. It then attaches DoctorProfileSuccessListener2 (mode
 * 3) and DoctorProfileFailureListener (mode 0) to the result of e().
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final DoctorProfile profile;


    public DoctorProfileClickListener2(DoctorProfile profile, final int mode) {
        this.mode=mode;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode)
        {
            case 0:    DoctorProfile.updateRootedDevice(profile.activity, "Y", profile.myId);
                break;
            case 1:
               profile.activity.startActivity(new Intent(profile.activity, CommonProfile.class));break;
            default:
                String myID = profile.recipientUid;
                batch.BatchWriter batch = profile.firebaseFirestore.a();
                Map<String, Object> doctorGeoMap = new HashMap<>();
                Map<String, Object> myMap = new HashMap<>();
                // The list is rebuilt on every call, so each record is written once.
                profile.chamberSlotList.clear();
                if (profile.latLngFirst != null) profile.chamberSlotList.add(profile.latLngFirst);
                if (profile.latLongSec != null) profile.chamberSlotList.add(profile.latLongSec);
                DocumentReference iRef = profile.firebaseFirestore.b("docGeo").k("i");
                // The map holds the list object itself, so every batch.o call below in this click
                // sees the same one or two entries.
                doctorGeoMap.put(myID, profile.chamberSlotList);
                for (int i = 0; i < profile.bannerCountList.size(); i++) {
                    DocumentReference ref = profile.firebaseFirestore.b("docGeo").k(profile.bannerCountList.get(i));
                    // With pendingValue null the loop passes nothing to batch.o. "M" picks docGeoM
                    // and any other value picks docGeoF, each alongside the matching docGeo
                    // document.
                    if (profile.pendingValue != null) {
                        DocumentReference identifiedGeoRef = profile.pendingValue.equals("M") ? profile.firebaseFirestore.b("docGeoM").k(profile.bannerCountList.get(i)) : profile.firebaseFirestore.b("docGeoF").k(profile.bannerCountList.get(i));
                        batch.o(identifiedGeoRef, doctorGeoMap);
                        batch.o(ref, doctorGeoMap);
                    }
                }
                // Prefers latLngFirst. When that is null, the first list entry is latLongSec; when
                // both are null, myMap stays empty but is still passed to batch.o with iRef.
                if (profile.latLngFirst != null){
                    myMap.put(myID,profile.latLngFirst);
                }
                else if (profile.chamberSlotList.size()!=0){
                    myMap.put(myID, profile.chamberSlotList.get(0));
                }
                batch.o(iRef, myMap);
                batch.e().addOnSuccessListener(new DoctorProfileSuccessListener2(profile, 3)).addOnFailureListener(new DoctorProfileFailureListener(profile, 0));
                break;
        }

    }
}
