/*
 * Routes clicks on the validation screen's views to one of five actions, chosen by mode. Two modes
 * start Firestore reads: the chamber subcollection of doctorsId, and the NameIndex document keyed
 * by nameIndex. Their results go to ChamberListDialogHandler or ValidationSuccessListener. The
 * other modes only build and show dialogs. Each dialog button gets its own listener, and those
 * listeners carry on the work.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;

public final class ValidationClickListener3 implements View.OnClickListener {

    public final ValidationActivity activity;
    public final int mode;

    public ValidationClickListener3(ValidationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                ValidationActivity validationActivity1 = activity;
                String id = validationActivity1.doctorsId;
                // Every mode above 3 lands here. It reads subcollection "C" under
                // doctors/doctorsId and hands the result to ChamberListDialogHandler mode 0.
                validationActivity1.firestore.b("doctors").k(id).d("C").c().
                        addOnSuccessListener(new ChamberListDialogHandler(validationActivity1, 0));
                break;
            case 2:
                ValidationActivity validationActivity = activity;
                // Looks up the entry named by nameIndex under NameIndex/i.
                // ValidationSuccessListener mode 1 handles the result.
                validationActivity.firestore.b("NameIndex").k("i").k(validationActivity.nameIndex).
                        addOnSuccessListener(new ValidationSuccessListener(validationActivity, 1));
                break;
            case 1:
                ValidationActivity activity1 = activity;
                int defaultFlag2 = ValidationActivity.DEFAULT_FLAG;
                // A three-way choice: Copy and Call both go to listeners in mode 0, and Cancel
                // goes to ActivityDialogClickListener 1.
                new AlertDialog.Builder(activity1.activity).setMessage("Choose action").
                        setPositiveButton("Copy", new ValidationDialogListener(activity1, 0)).
                        setNegativeButton("Call", new ValidationDialogClickListener(activity1, 0)).
                        setNeutralButton("Cancel", new ActivityDialogClickListener(1)).show();
                break;
            case 0:
                ValidationActivity activity2 = this.activity;
                int defaultFlag = ValidationActivity.DEFAULT_FLAG;
                // Only Notify carries the work on, through ValidationDialogClickListener mode 2.
                new AlertDialog.Builder(activity2.activity).setMessage("Notify that id is reported?").
                        setPositiveButton("Notify", new ValidationDialogClickListener(activity2, 2)).
                        setNegativeButton("Cancel", new ActivityDialogClickListener(3)).show();
                break;
            case 3:
                ValidationActivity activityS = this.activity;
                int defaultFlagS = ValidationActivity.DEFAULT_FLAG;
                // Built with the activity itself as context, while modes 0 and 1 use its activity
                // field.
                AlertDialog dialogS = new AlertDialog.Builder(activityS).create();
                // A null blockedStatus counts as blocked, like "Y". The message then puts "Un" in
                // front of the block string, so a string of "block" reads "Unblock " plus fullName
                // and "?". The positive button keeps the plain block label in both branches; only
                // its listener differs.
                if (activityS.blockedStatus == null || activityS.blockedStatus.equals("Y")) {
                    dialogS.setMessage("Un" + activityS.getString(R.string.block) + " " + activityS.fullName + "?");
                    dialogS.setButton(DialogInterface.BUTTON_POSITIVE, activityS.getString(R.string.block),
                            new ValidationDialogListener(activityS, 3));
                } else {
                    dialogS.setMessage(activityS.getString(R.string.block) + " " + activityS.fullName + "?");
                    dialogS.setButton(DialogInterface.BUTTON_POSITIVE, activityS.getString(R.string.block),
                            new ValidationDialogListener2(activityS, 1));
                }
                // The cancel button is the same in both states.
                dialogS.setButton(DialogInterface.BUTTON_NEGATIVE, activityS.getString(R.string.cancel),
                        new DialogClickListener3(27));
                dialogS.show();
                break;
        }
    }
}
