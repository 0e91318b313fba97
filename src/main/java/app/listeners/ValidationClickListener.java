/*
 * Dispatches clicks on the doctor validation screen by the action code given at construction.
 * Codes 0 and 3 open the image viewer with a shared-element transition, on the verification image
 * or the profile image. Code 4 opens the doctor's profile, 5 asks whether to request a passport
 * photo, 2 saves the joined speciality list, and 1 opens one search dialog per id in unused_list.
 * Any other code shows a confirm dialog that validates or invalidates the doctor, depending on
 * verifiedStatus.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.common.HospitalUtils;
import compat.TransitionOptions;
import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.ImageViewer;
import org.telnovel.activity.ValidationActivity;
import util.ValuePair;

public final class ValidationClickListener implements View.OnClickListener {
public final int action;
public final ValidationActivity activity;

public ValidationClickListener(ValidationActivity activity, int n) {
    this.action = n;
    this.activity = activity;
}

@Override
public final void onClick(View view) {
    int n = this.action;

    switch (n) {
        default: {
            ValidationActivity validationActivity = this.activity;
            AlertDialog dialog = new AlertDialog.Builder(validationActivity).create();
            String approvalFlag = validationActivity.verifiedStatus;
            // "Y" offers invalidation and any other non-null status offers validation; a null
            // status leaves the dialog with only a Cancel button.
            if (approvalFlag != null) {
                if (!approvalFlag.equals("Y")) {
                    // Validation sets both verifyMode and verifyResult to "VM", while invalidation
                    // sets only verifyMode, to "IVM".
                    validationActivity.verifyMode = "VM";
                    validationActivity.verifyResult = "VM";
                    dialog.setMessage(validationActivity.getString(R.string.validate) + " " + validationActivity.fullName + "?");
                    dialog.setButton(-1, validationActivity.getString(R.string.validate), new ValidationDialogListener2(validationActivity, 2));
                } else {
                    validationActivity.verifyMode = "IVM";
                    dialog.setMessage(validationActivity.getString(R.string.in_validate) + " " + validationActivity.fullName + "?");
                    dialog.setButton(-1, validationActivity.getString(R.string.in_validate), new ValidationDialogListener(validationActivity, 4));
                }
            }
            // -1 and -2 are the positive and negative button ids; the Cancel button is added on
            // every path.
            dialog.setButton(-2, validationActivity.getString(R.string.cancel), new DialogClickListener3(28));
            dialog.show();
            return;
        }
        case 5: {
            ValidationActivity validationActivity = this.activity;
            new AlertDialog.Builder(validationActivity.activity).setMessage("Request for passport photo?").setPositiveButton("Send", new ValidationDialogListener(validationActivity, 1)).setNegativeButton("Cancel", new DialogClickListener3(25)).show();
            return;
        }
        case 4: {
            ValidationActivity validationActivity = this.activity;
            validationActivity.startActivity(new Intent(validationActivity, DoctorProfile.class).putExtra("doctors_ID", validationActivity.doctorsId));
            return;
        }
        case 3: {
            ValidationActivity validationActivity = this.activity;
            // The transition name must match the name given to TransitionOptions so the image
            // animates into the viewer; "doctors" is the bucket for this image, while "verify"
            // serves the verification image.
            validationActivity.profileImage.setTransitionName("transition");
            Intent intent = new Intent(validationActivity, ImageViewer.class);
            intent.putExtra("i", validationActivity.doctorsId);
            intent.putExtra("IMAGE_BUCKET", "doctors");
            validationActivity.startActivity(intent, TransitionOptions.forSharedElement(validationActivity, validationActivity.profileImage, "transition").toBundle());
            return;
        }
        case 2: {
            ValidationActivity validationActivity = this.activity;
            HashMap<String, Object> map = new HashMap<>();
            // HospitalUtils.joinList joins the speciality list, which is passed with "verify" and
            // doctorsId to the firestore chain; ValidationSuccessListener with code 0 handles the
            // success.
            map.put("SPT", HospitalUtils.joinList(validationActivity.specialityTypes));
            validationActivity.firestore.b("verify").k(validationActivity.doctorsId).k(map).addOnSuccessListener(new ValidationSuccessListener(validationActivity, 0));
            return;
        }
        case 1: {
            ValidationActivity validationActivity = this.activity;
            // One dialog is built and shown per id, so an empty list shows nothing and several ids
            // stack several dialogs.
            for (String doctorId : validationActivity.unused_list) {
                AlertDialog alertDialog = new AlertDialog.Builder(validationActivity).create();
                View dialogView = validationActivity.getLayoutInflater().inflate(R.layout.layout_search_dialogue, null);
                ((TextView)dialogView.findViewById(R.id.heading)).setText(validationActivity.getString(R.string.add_doctor));
                RecyclerView recyclerView = (RecyclerView)dialogView.findViewById(R.id.search_suggestion);
                // Orientation 1 gives a vertical, non-reversed list.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
                ((EditText)dialogView.findViewById(R.id.input)).setVisibility(View.GONE);
                // The lookup with "doctors" and the id fills this dialog's recycler through
                // ActionSuccessListener2, which also receives the id.
                android.support.v4.media.c_2.g(validationActivity.firestore, "doctors", doctorId).addOnSuccessListener(new ActionSuccessListener2(validationActivity, doctorId, recyclerView, 10));
                alertDialog.setView(null);
                alertDialog.setView(dialogView);
                alertDialog.show();
            }
            return;
        }
        case 0: 
    }

    // Action 0 falls through to here and shows the verification image from the "verify" bucket.
    ValidationActivity validationActivity = this.activity;
    validationActivity.showImage.setTransitionName("transition");
    Intent intent = new Intent(validationActivity, ImageViewer.class);
    intent.putExtra("i", validationActivity.doctorsId);
    intent.putExtra("IMAGE_BUCKET", "verify");
    // The single image-and-name pair is held as a ValuePair and converted to an android Pair in
    // the one-pass loop, because forSharedElements takes an array of android Pairs.
    ValuePair[] transitionPairs = new ValuePair[1];
    ImageView sharedView = validationActivity.showImage;
    transitionPairs[0] = new ValuePair<>(sharedView, "transition");
    Pair[] pairs = new Pair[1];

    for (n = 0; n < 1; ++n) {
        ValuePair transitionPair = transitionPairs[n];
        pairs[n] = Pair.create((View)transitionPair.first, (String)transitionPair.second);
    }

    validationActivity.startActivity(intent, TransitionOptions.forSharedElements(validationActivity, pairs).toBundle());
}

}
