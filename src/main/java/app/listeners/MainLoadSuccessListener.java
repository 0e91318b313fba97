/*
 * Success callback that places a map marker on MainActivity for a fetched DocumentSnapshot. Mode 0
 * uses the document's "i" field as the marker icon and tags the marker "Hospital", while any other
 * mode uses a fixed image and tags it "ICU". Both read the name from field "1" and the position
 * from "geo", and both hide the progress bar only when the document exists. A missing document
 * leaves the bar visible and adds no marker.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.activity.MainActivity;

public final class MainLoadSuccessListener implements OnSuccessListener {
    public final MainActivity activity;
    public final ProgressBar progressBar;
    public final String id;
    public final int mode;

    public MainLoadSuccessListener(MainActivity activity, ProgressBar progressBar, String id, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.progressBar = progressBar;
        this.id = id;
    }

    @Override
    public final void onSuccess(Object t) {
        switch (mode) {
            case 0: {
                final MainActivity activity = this.activity;
                final ProgressBar progressBar = this.progressBar;
                final String id = this.id;
                final DocumentSnapshot documentSnapshot = (DocumentSnapshot) t;
                if (documentSnapshot.exists()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    final String iconUrl = documentSnapshot.getString("i");
                    final String name = documentSnapshot.getString("1");
                    // The id passed on is the one given at construction, not read from the
                    // snapshot, so the caller must supply the id of the document it fetched.
                    activity.addDoctorMarker(documentSnapshot.g("geo"), name, id, iconUrl, "Hospital");
                }
                break;
            }
            default: {
                final MainActivity activity = this.activity;
                final ProgressBar progressBar = this.progressBar;
                final String id = this.id;
                final DocumentSnapshot documentSnapshot = (DocumentSnapshot) t;
                if (documentSnapshot.exists()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    final String name = documentSnapshot.getString("1");
                    // The icon here is a fixed address rather than a field of the document.
                    activity.addDoctorMarker(documentSnapshot.g("geo"), name, id, "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/UI%2Fccu.png?alt=media&token=YOUR_TOKEN", "ICU");
                }
                break;
            }
        }
    }
}
