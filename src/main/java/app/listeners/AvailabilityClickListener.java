/*
 * Toggles a doctor's availability for one topic in Firestore when a view is clicked. The online
 * flag is the current state and the click flips it: the doctor's OC/i document gets the new Y or N
 * value under the topic key. For the ED topic, a search counter, a geo map and the doctor document
 * are changed as well. All writes are queued on one batch and sent with a single commit, whose
 * result is not observed here.
 */
package app.listeners;

import android.view.View;

import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.HashMap;

import org.telnovel.activity.DoctorProfile;
import batch.BatchWriter;
import values.FieldValues;

public final class AvailabilityClickListener implements View.OnClickListener
{
    public final DoctorProfile doctor;
    public final boolean online;
    public final String topic;

    public AvailabilityClickListener(DoctorProfile doctor, boolean online, String topic)
    {
        this.doctor = doctor;
        this.online = online;
        this.topic = topic;
    }

    @Override
    public final void onClick(View view)
    {
        DoctorProfile profile = this.doctor;
        boolean isOnline = this.online;
        String topic = this.topic;
        // Online now means going offline, so the stored value is "N"; offline gives "Y".
        String speciality = isOnline ? "N" : "Y";

        DocumentReference onCallRef   = profile.firebaseFirestore.collection("doctors").document(profile.myId).collection("OC").document("i");
        DocumentReference topicRef    = profile.firebaseFirestore.collection("searchTopic").document("i");
        DocumentReference doctorRef   = profile.firebaseFirestore.collection("doctors").document(profile.myId);
        DocumentReference docGeoRef   = profile.firebaseFirestore.collection("docGeo").document("ED");

        BatchWriter batch = profile.firebaseFirestore.batch();

        if(topic.equals("ED"))
        {
            HashMap<String, Object> geoUpdate  = new HashMap<>();
            HashMap<String, Object> topicUpdate = new HashMap<>();
            HashMap<String, Object> onlineStatus = new HashMap<>();
            ArrayList<Object> geoList = new ArrayList<>();
            geoList.add(profile.latLngFirst);
            // Example: with online true, searchTopic/i field ED gains -1 and this uid's entry is
            // deleted from docGeo/ED; with online false it gains 1 and the entry becomes a
            // one-item list holding latLngFirst.
            topicUpdate.put(topic, FieldValues.increment(isOnline ? -1L : 1L));
            onlineStatus.put("ED", speciality);
            if(isOnline) geoUpdate.put(profile.myUid, FieldValues.DELETE);
            else        geoUpdate.put(profile.myUid, geoList);
            batch.update(topicRef, topicUpdate);
            batch.update(docGeoRef, geoUpdate);
            batch.update(doctorRef, onlineStatus);
        }
        batch.updateField(onCallRef, topic, speciality);
        batch.commit();
    }
}
