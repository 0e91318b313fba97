/*
 * Snapshot callbacks for the main screen, chosen by kind, each rebuilding a piece of MainActivity
 * state from one document; the error argument is not read. Kind 0 compares the forum notification
 * count with the last seen count kept in preferences to decide whether to show the badge. Kind 1
 * refills the specialist spinner list from the document's keys. Any other kind refills
 * appointmentItems by splitting each key into a name and an id.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.HospitalUtils;
import app.firestore.SnapshotCallback;
import validation.AmountValidator;
import org.telnovel.activity.MainActivity;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class MainActivityFirestoreListener implements SnapshotCallback {

    public final int kind;
    public final MainActivity activity;

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {

        switch (kind) {

            case 0:

                // Executes on retrieving forum notification count
                DocumentSnapshot notificationCountDoc = (DocumentSnapshot) value;
                int DEFAULT_ZERO = MainActivity.DEFAULT_ZERO;

                activity.getClass();

                if (notificationCountDoc != null) {

                    // A null document or a missing c leaves both badges untouched.
                    Long postStatus = notificationCountDoc.getLong("c");

                    if (postStatus != null) {

                        // If status is changed, its value is shown, else not
                        if (postStatus > 0) {

                            // The seen count is kept as a string, so it is compared with
                            // postStatus converted to a string. For example, c = 5 with stored "5"
                            // hides the badge, stored "3" shows "5", and no stored value shows
                            // "5".
                            String seenCount = activity.getSharedPreferences("FORUM_NOTIFICATION_COUNT", Context.MODE_PRIVATE)
                                    .getString("FORUM_NOTIFICATION_COUNT", null);
                            String countString = "" + postStatus;

                            if (seenCount != null) {

                                // If status value is changed
                                if (!seenCount.equals(postStatus.toString())) {

                                    // Only show, if status is changed
                                    activity.notificationForum.setVisibility(View.VISIBLE);
                                    activity.notificationForum.setText(countString);

                                } else activity.notificationForum.setVisibility(View.INVISIBLE);

                            } else {

                                // Always show, if no  value is stored
                                activity.notificationForum.setVisibility(View.VISIBLE);
                                activity.notificationForum.setText(countString);

                            }

                        } else activity.notificationCount.setVisibility(View.INVISIBLE);

                    }

                }

                break;

            case 1:

                // Executes on getting list of specialists
                DocumentSnapshot queryDocumentSnapshot = (DocumentSnapshot) value;

                // "Loading..." is added as a placeholder at index 0. If the snapshot is null, the
                // list stays as just that placeholder.
                activity.spinnerItems.clear();
                activity.spinnerItems.add("Loading...");

                if (queryDocumentSnapshot != null) {

                    Map<String, Object> doc = queryDocumentSnapshot.getData();

                    if (doc != null) {

                        activity.spinnerItems.addAll(doc.keySet());

                    }

                    // This removes the placeholder before sorting, so it is not sorted in with the
                    // keys. Keys {Neuro, Cardio} become ["Select Specialist", "Cardio", "Neuro"].
                    activity.spinnerItems.remove(0);

                    // Sorting the spinner speciality list
                    Collections.sort(activity.spinnerItems);

                    activity.spinnerItems.add(0, "Select Specialist");

                }

                break;

            default:

                // Executes on getting registered doctors
                DocumentSnapshot docs = (DocumentSnapshot) value;

                // The list is cleared on every event, so a null snapshot or null data leaves it
                // empty.
                activity.appointmentItems.clear();
                String doctorInformationName = "";
                String docIdExtract = "";

                if (docs != null) {

                    Map<String, Object> doc = docs.getData();

                    if (doc != null) {

                        List<String> elements = new ArrayList<>(doc.keySet());

                        // Each key holds the doctor name and id separated by ':'
                        String uiName, uiId;
                        int decodeStartLength;

                        // elements holds the same keys as doc, so j stays within bounds. Each key
                        // is split at its last ':'.
                        for (int j = 0; j < doc.size(); j++) {

                            decodeStartLength = 0;
                            doctorInformationName = "";

                            for (int i = 0; i < elements.get(j).length(); i++) {

                                // Each ':' found moves decodeStartLength forward, so after the
                                // loop it holds the last colon's index. A key with no colon keeps
                                // 0, which gives an empty name.
                                if (Character.toString(elements.get(j).charAt(i)).equals(":")) {

                                    decodeStartLength = i;

                                }

                                // Re-evaluated on every character, and the final pass decides the
                                // value. For "ab:cd:12" the last colon is at 5, giving "ab:cd"; an
                                // empty key leaves the name as "".
                                doctorInformationName = elements.get(j).substring(0, decodeStartLength);

                            }

                            uiName = HospitalUtils.decodeKey(doctorInformationName);

                            decodeStartLength = 0;
                            docIdExtract = "";

                            for (int i = 0; i < elements.get(j).length(); i++) {

                                if (Character.toString(elements.get(j).charAt(i)).equals(":")) {

                                    // Here the start is one past the colon, so the id excludes it.
                                    // "ab:cd:12" gives "12", and a key with no colon gives the
                                    // whole key as the id.
                                    decodeStartLength = i + 1;

                                }

                                docIdExtract = elements.get(j).substring(decodeStartLength);

                            }

                            uiId = HospitalUtils.decodeKey(docIdExtract);
                            String displayBoth = AmountValidator.concat(uiName, " ", uiId);
                            // Each entry uses the snapshot's own id and fixed defaults for every
                            // other field, with the name and decoded id joined by a space as the
                            // display text.
                            activity.appointmentItems.add(new AppointmentInfoModel(uiName, uiId, displayBoth, "", "0", docs.getId(), "", "0", "0", "", "", ""));

                        }

                    }

                }

                break;

        }

    }

    public MainActivityFirestoreListener (MainActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;

    }

}
