/*
 * Turns a query of doctor documents into chat screens after a referral. For each document that
 * exists, it dismisses the waiting dialog and builds a display name, prefixed with "Dr. " when
 * field V is "Y". It then starts ChatBox with the doctor's fields, the emergency flag and the call
 * source as extras.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.telnovel.activity.ChatBox;
import org.telnovel.activity.MainActivity;
import validation.AmountValidator;

public final class ReferralChatListener implements OnSuccessListener
{
    public final MainActivity activity;
    public final ProgressDialog dialog;
    public final boolean emergency;
    public final String callSource;


    public ReferralChatListener(MainActivity activity, ProgressDialog dialog, boolean emergency, String callSource)
    {
        this.activity   = activity;
        this.dialog     = dialog;
        this.emergency  = emergency;
        this.callSource = callSource;
    }

    @Override
    public final void onSuccess(Object result)
    {
        MainActivity activity               = this.activity;
        Dialog       dialog                 = this.dialog;
        boolean      isEmergencyReferral    = this.emergency;
        String       referralSource         = this.callSource;
        QuerySnapshot querySnapshot = (QuerySnapshot) result;

        // Every existing document starts its own ChatBox; an empty result starts none and leaves
        // the dialog showing.
        for (DocumentSnapshot qDocSnapshot : querySnapshot.getDocuments())
        {
            if (qDocSnapshot.exists())
            {
                // On later documents the dialog is already dismissed, and dismissing it again has
                // no further effect.
                dialog.dismiss();

                String docName  = qDocSnapshot.getString("1");
                String docLName = qDocSnapshot.getString("2");
                String docV     = qDocSnapshot.getString("V");
                String docI     = qDocSnapshot.getString("i");
                String docU     = qDocSnapshot.getString("U");
                String docE     = qDocSnapshot.getString("e");
                String docId    = qDocSnapshot.getId();

                String docNotatedName;
                if(docV!=null && docV.equals("Y")) docNotatedName = AmountValidator.formatDoctorName("Dr. ", docName, " ", docLName);
                else docNotatedName = AmountValidator.formatName(docName, " ", docLName);

                // REFERRED_FROM_CALL is always "Y" here and ED carries the emergency flag.
                // FLAG_ACTIVITY_SINGLE_TOP only reuses a ChatBox that is already on top of the
                // task.
                activity.startActivity(new Intent(activity.context, ChatBox.class).putExtra("DOCTORS_NAME", docNotatedName).putExtra("i", docI).putExtra("U", docU).putExtra("CALL_SENDER_ID", docId).putExtra("e", docE).putExtra("V", docV).putExtra("ED", isEmergencyReferral).putExtra("REFERRED_FROM_CALL", "Y").putExtra("CS", referralSource).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        }
    }
}
