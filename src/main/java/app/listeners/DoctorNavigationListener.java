/*
 * Handles the result of a query started from MainActivity and opens DoctorProfile for each
 * non-null document when the collection name is "doctors". The progress dialog is dismissed once
 * results arrive, unless MainActivity is finishing. Mode 0 launches from the stored context
 * activity. Any other mode launches from MainActivity and adds the extra "n" set to "Y". The
 * result object must be a QuerySnapshot.
 */
package app.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MainActivity;

public final class DoctorNavigationListener implements OnSuccessListener {

    public final int mode;
    public final MainActivity mainActivity;
    public final ProgressDialog dialog;
    public final String collection;
    public final Activity context;

    public DoctorNavigationListener(MainActivity mainActivity, ProgressDialog dialog, String str, Activity activity, int i) {
        this.mode = i;
        this.mainActivity = mainActivity;
        this.dialog = dialog;
        this.collection = str;
        this.context = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        MainActivity activity=this.mainActivity;
        ProgressDialog progressDialog=this.dialog;
        String id=this.collection;
        Activity activity2=this.context;

        switch (mode){
            case 0:
            com.google.firebase.firestore.QuerySnapshot snapshot=(com.google.firebase.firestore.QuerySnapshot) object;
            int defaultZero=MainActivity.DEFAULT_ZERO;
            // Each non-null element starts its own activity, so several matches open several
            // profiles. An empty result starts nothing and only dismisses the dialog.
            for (DocumentSnapshot snapshot1:snapshot.a()){
                if (snapshot1==null){
                    continue;
                }
                if (!activity.isFinishing()) {
                    // The dialog is dismissed before the first launch. The later dismiss calls
                    // find it already closed.
                    progressDialog.dismiss();
                }
                // h() supplies the value sent as doctors_ID. For any collection name other than
                // "doctors" no activity starts, but the dialog is still dismissed.
                String name= snapshot1.h();
                boolean klass=id.equals("doctors");
                if (klass){
                    Intent intent = new Intent(activity2, DoctorProfile.class).putExtra("doctors_ID", name);
                    activity2.startActivity(intent);
                }
            }
            if (!activity.isFinishing()) {
                progressDialog.dismiss();
            }
            break;

            default:
                // In this branch dismiss runs only inside the loop, so only a non-null document
                // closes the dialog.
                snapshot=(com.google.firebase.firestore.QuerySnapshot) object;
                int defaultZero1=MainActivity.DEFAULT_ZERO;
                for (DocumentSnapshot snapshot1:snapshot.a()){
                    if (snapshot1==null){
                        continue;
                    }
                    if (!activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    String name= snapshot1.h();
                    boolean klass=id.equals("doctors");
                    if (klass){
                        Intent intent1 = new Intent(activity2, DoctorProfile.class)
                                .putExtra("doctors_ID", name)
                                .putExtra("n","Y");
                        // The only differences from mode 0 are the launching activity and the
                        // extra "n" set to "Y".
                        activity.startActivity(intent1);
                    }
                }
        }
    }
}
