package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;

/**
 * Handles one dialog button: mode 0 marks the records with "Y", mode 1 opens CommonProfile, and
 * any other mode writes the chamber data below.
 */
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
            case 0:    DoctorProfile.markDoctorRecords(profile.hostActivity, "Y", profile.myId);
                break;
            case 1:
               profile.hostActivity.startActivity(new Intent(profile.hostActivity, CommonProfile.class));break;
            default:
                // Despite the variable's name, the key is the recipient uid, not profile.myId.
                String myID = profile.recipientUid;
                batch.BatchWriter batch = profile.firestore.a();
                Map<String, Object> doctorGeoMap = new HashMap<>();
                Map<String, Object> myMap = new HashMap<>();
                // currentRecord is added only to an empty list, so it is never added twice.
                // secondaryRecord is appended on every call.
                if (profile.currentRecord != null && profile.chamberItems.size() == 0) profile.chamberItems.add(profile.currentRecord);
                if (profile.secondaryRecord != null) profile.chamberItems.add(profile.secondaryRecord);
                DocumentReference iRef = profile.firestore.b("docGeo").k("i");
                // The same doctorGeoMap instance, keyed by that uid and holding the whole chamber
                // list, goes to every reference below.
                doctorGeoMap.put(myID, profile.chamberItems);
                for (int i = 0; i < profile.bannerUrls.size(); i++) {
                    DocumentReference ref = profile.firestore.b("docGeo").k(profile.bannerUrls.get(i));
                    // When pendingValue is null, nothing is written per banner url and only iRef
                    // is written. "M" selects docGeoM; any other value selects docGeoF.
                    if (profile.pendingValue != null) {
                        DocumentReference identifiedGeoRef = profile.pendingValue.equals("M") ? profile.firestore.b("docGeoM").k(profile.bannerUrls.get(i)) : profile.firestore.b("docGeoF").k(profile.bannerUrls.get(i));
                        batch.o(identifiedGeoRef, doctorGeoMap);
                        batch.o(ref, doctorGeoMap);
                    }
                }
                // myMap uses currentRecord first, then the first chamber item. If neither exists,
                // it stays empty and is still written.
                if (profile.currentRecord != null){
                    myMap.put(myID,profile.currentRecord);
                }
                else if (profile.chamberItems.size()!=0){
                    myMap.put(myID, profile.chamberItems.get(0));
                }
                batch.o(iRef, myMap);
                batch.e().addOnSuccessListener(new DoctorProfileSuccessListener2(profile, 3)).addOnFailureListener(new DoctorProfileFailureListener(profile, 0));
                break;
        }

    }
}
