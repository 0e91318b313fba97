/*
 * Success callback for Play services tasks. The constructor used fixes the mode and decides what
 * the shared source and button fields hold. Mode 0 follows a finished profile step by fetching the
 * hospital's storage child, and an ActivityResultListener handles that fetch. Mode 1 turns a
 * fetched DocumentSnapshot into doctor results on MainActivity, optionally filtered by speciality.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import app.tasks.ProfileData;
import app.tasks.StorageRef;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;

public final class DocumentSuccessHandler implements OnSuccessListener {
    public final int mode;
    public final Activity owner;
    public final boolean checkMatch;
    /**
     * Holds the StorageRef in mode 0 and the specialty string in mode 1. The button field below
     * holds the CircularProgressButton or the email in the same way, and the casts in onSuccess
     * rely on this pairing.
     */
    public final Comparable source;
    public final Object button;

    public DocumentSuccessHandler(HospitalProfileEdit host, StorageRef ref, boolean res, CircularProgressButton button) {
        mode = 0;
        owner = host;
        source = ref;
        checkMatch = res;
        this.button = button;
    }

    public DocumentSuccessHandler(String specialty, String email, MainActivity host, boolean res) {
        mode = 1;
        owner = host;
        checkMatch = res;
        source = specialty;
        button = email;
    }

    @Override
    public void onSuccess(Object arg) {
        switch (mode) {
            case 0: {
                HospitalProfileEdit host = (HospitalProfileEdit) owner;
                StorageRef ref = (StorageRef) source;
                boolean res = checkMatch;
                CircularProgressButton button = (CircularProgressButton) this.button;
                ProfileData task = (ProfileData) arg;
                // The fetch is keyed by the host's hospitalId. The flag and the button pass
                // unchanged to an ActivityResultListener in its mode 1.
                ref.child(host.hospitalId)
                        .fetch()
                        .addOnSuccessListener(new ActivityResultListener(host, res, button, 1));
                return;
            }
            default: {
                MainActivity host2 = (MainActivity) owner;
                boolean res = checkMatch;
                String specialty = (String) source;
                String email = (String) button;
                DocumentSnapshot value = (DocumentSnapshot) arg;
                int i = MainActivity.DEFAULT_ZERO;
                String status = value.getString("s");
                Map<String, Object> map = value.getData();
                // A document with no data gives a null map, so no result is added and the progress
                // bar keeps its current state.
                if (map != null) {
                    for (String state : map.keySet()) {
                        host2.progressBar.setVisibility(View.INVISIBLE);
                        if (state.contains("geo")) {
                            // With checkMatch set, a result is added only when field s equals
                            // pendingSpeciality. Otherwise each key containing geo adds one
                            // result, so a document with two geo keys adds two.
                            if (res) {
                                if (status != null && status.equals(host2.pendingSpeciality)) {
                                    host2.addDoctorResult(value,
                                            specialty, email, state);
                                }
                            } else {
                                host2.addDoctorResult(value,
                                        specialty, email, state);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
