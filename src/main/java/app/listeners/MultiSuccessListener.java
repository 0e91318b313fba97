/*
 * Handles a successful task result for five unrelated screens, choosing the branch from kind. The
 * Object fields are reused per kind: each branch casts activity, progress, secondary and tertiary
 * to the types its constructor call supplied, and a mismatch throws ClassCastException. Kinds 0
 * and 1 chain more asynchronous work, either a follow-up read or a batch commit with its own
 * listeners. Kind 2 updates chambers from a query and kind 3 finishes a button animation. Every
 * other kind checks a wallet balance before starting a call.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.BkashActivity;
import app.common.HospitalUtils;
import batch.BatchWriter;
import com.google.firebase.firestore.SetOptions;
import app.tasks.TaskResultHandler;
import app.callbacks.FailureDispatcher;

public final class MultiSuccessListener implements OnSuccessListener
{
    public final Activity activity;
    public final Object progress;
    public final Object secondary;
    public final Object tertiary;
    public final int kind;

    /**
     * General constructor: the caller must pass objects that match the branch for kind, since
     * nothing checks them here.
     */
    public MultiSuccessListener(Activity activity, Object progress, Object secondary, Object tertiary, int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.progress = progress;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public MultiSuccessListener(HospitalDoctorList activity, String chamberId, ArrayList<String> tokenList, ProgressDialog progressDialog)
    {
        this.kind = 2;
        this.activity = activity;
        this.secondary = chamberId;
        this.tertiary = tokenList;
        this.progress = progressDialog;
    }

    /**
     * The alert goes into secondary and the call type into tertiary, which is the slot order the
     * default branch reads.
     */
    public MultiSuccessListener(BkashActivity activity, ProgressDialog progressDialog, String callType, AlertDialog callAlert)
    {
        this.kind = 4;
        this.activity = activity;
        this.progress = progressDialog;
        this.tertiary = callType;
        this.secondary = callAlert;
    }

    @Override
    public final void onSuccess(Object result)
    {
        switch(kind)
        {
            case 0:
                ChatBox chatBox = (ChatBox) activity;
                ProgressDialog progressDialog = (ProgressDialog) progress;
                AlertDialog callAlert = (AlertDialog) secondary;
                FirebaseFirestore firestore = (FirebaseFirestore) tertiary;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;

                // A missing document ends the branch without any follow-up read.
                if(documentSnapshot.exists())
                {
                    chatBox.feePercent = documentSnapshot.getString("doc_charge_rate");
                    // Without an active consultation session, the doctor's OC/i status is read
                    // next; with one, the session document under C is read. Both listeners receive
                    // the same progress dialog and call alert.
                    if(chatBox.consultationSession == null)
                        firestore.collection("doctors").document(chatBox.myId).collection("OC").document("i").get().addOnSuccessListener(new MultiSuccessListener2(chatBox, progressDialog, callAlert, 2));
                    else
                        FirebaseFirestore.getInstance().collection("doctors").document(chatBox.myId).collection("C").document(chatBox.consultationSession).get().addOnSuccessListener(new TaskResultHandler(2, chatBox, progressDialog, callAlert));
                }
                break;
            case 1:
                EditProfile editProfile = (EditProfile) activity;
                BatchWriter batchEditProfile = (BatchWriter) progress;
                DocumentReference currentUserProfileReference = (DocumentReference) secondary;
                DocumentReference userDocumentReference = (DocumentReference) tertiary;
                DocumentSnapshot documentSnapshotEditProfile = (DocumentSnapshot) result;

                // Firestore update fails on a document that does not exist, so an existing profile
                // is updated and a missing one is created with a merging set. Both references
                // follow the existence of this one fetched snapshot.
                if(documentSnapshotEditProfile.exists())
                {
                    batchEditProfile.update(currentUserProfileReference, editProfile.profileData);
                    batchEditProfile.update(userDocumentReference, editProfile.profileUpdates);
                }
                else
                {
                    batchEditProfile.set(currentUserProfileReference, editProfile.profileData, SetOptions.merge());
                    batchEditProfile.set(userDocumentReference, editProfile.profileUpdates, SetOptions.merge());
                }

                // EditProfileListener mode 2 runs on a successful commit, and FailureDispatcher
                // mode 5 runs on failure.
                batchEditProfile.commit().addOnSuccessListener(new EditProfileListener(editProfile, 2)).addOnFailureListener(new FailureDispatcher(editProfile, 5));
                break;
            case 2:
                HospitalDoctorList hospitalDoctorList = (HospitalDoctorList) activity;
                String chamberId = (String) secondary;
                ArrayList<String> tokenList = (ArrayList<String>) tertiary;
                Dialog dialog = (ProgressDialog) progress;
                QuerySnapshot querySnapshot = (QuerySnapshot) result;

                // Each existing doctor in the query is passed to updateChamber with status "N" and
                // its n field; an empty result just dismisses the dialog.
                for (DocumentSnapshot documentSnapshot1 : querySnapshot.getDocuments())
                {
                    if (documentSnapshot1.exists())
                    {
                        hospitalDoctorList.updateChamber(chamberId, documentSnapshot1.getId(), "N", documentSnapshot1.getString("n"), tokenList, null);
                    }
                }
                // Dismissed once, after every document has been handled.
                dialog.dismiss();
                break;
            case 3:
                MyAppointmentsAndAdminPanel myAppointmentsAndAdminPanel = (MyAppointmentsAndAdminPanel) activity;
                CircularProgressButton circularBtn = (CircularProgressButton) progress;
                String bgColor = (String) secondary;
                EditText txt_message = (EditText) tertiary;

                // The result value is not read in this branch; reaching it is the success signal.
                HospitalUtils.showShortToast(myAppointmentsAndAdminPanel, "Success");
                // Color.parseColor throws IllegalArgumentException if bgColor is not a valid color
                // string.
                circularBtn.doneLoadingAnimation(Color.parseColor(bgColor), BitmapFactory.decodeResource(myAppointmentsAndAdminPanel.getResources(), R.drawable.ok));
                txt_message.setText(null);

                Handler handlerPatron = new Handler(Looper.getMainLooper());
                // Half a second later the button is restored on the main thread, so the done mark
                // stays visible briefly.
                handlerPatron.postDelayed(new ButtonResetRunnable(circularBtn, 0), 500L);
                break;
            default:
                BkashActivity bkashActivity = (BkashActivity) activity;
                ProgressDialog progressDialogBkash = (ProgressDialog) progress;
                String callTypeBkash = (String) tertiary;
                AlertDialog callAlertBkash = (AlertDialog) secondary;
                DocumentSnapshot balanceDocSnapshot = (DocumentSnapshot) result;

                if(balanceDocSnapshot.exists())
                {
                    progressDialogBkash.dismiss();

                    Double userBalDouble = balanceDocSnapshot.getDouble("B");
                    // A missing B field counts as a zero balance.
                    double userBal = userBalDouble!=null? userBalDouble : 0.0;
                    // Example: B = 150.0 with actualAmount "100" passes; B absent with
                    // actualAmount "50" gives 0.0 >= 50.0, which is false. A non-numeric
                    // actualAmount throws NumberFormatException.
                    boolean isBalanceSufficient = userBal>=Double.parseDouble(bkashActivity.actualAmount);

                    if(isBalanceSufficient)
                    {
                        // Only "VIDEO_CALL" opens the video screen; any other call type opens
                        // audio with the same extras.
                        if(callTypeBkash.equals("VIDEO_CALL"))
                        {
                            bkashActivity.startActivity(new Intent(bkashActivity.activityContext, SendAgoraVideo.class).putExtra("CALLER_UID", bkashActivity.uid).putExtra("RECIPIENT_UID", bkashActivity.recipientUid).putExtra("verification_status", bkashActivity.verificationStatus).putExtra("doctors_ID", bkashActivity.doctorsId).putExtra("e", bkashActivity.payerName).putExtra("DOCTORS_IMAGE_URL", bkashActivity.doctorsImageUrl).putExtra("DOCTORS_NAME", bkashActivity.doctorsName).putExtra("i", bkashActivity.userId).putExtra("n", bkashActivity.myName).putExtra("MY_PHONE", bkashActivity.userEmail));
                            if(callAlertBkash!=null) callAlertBkash.dismiss();
                        }
                        else
                        {
                            if(callAlertBkash!=null) callAlertBkash.dismiss();
                            bkashActivity.startActivity(new Intent(bkashActivity.activityContext, SendAgoraAudio.class).putExtra("CALLER_UID", bkashActivity.uid).putExtra("RECIPIENT_UID", bkashActivity.recipientUid).putExtra("verification_status", bkashActivity.verificationStatus).putExtra("doctors_ID", bkashActivity.doctorsId).putExtra("e", bkashActivity.payerName).putExtra("DOCTORS_IMAGE_URL", bkashActivity.doctorsImageUrl).putExtra("DOCTORS_NAME", bkashActivity.doctorsName).putExtra("i", bkashActivity.userId).putExtra("n", bkashActivity.myName).putExtra("MY_PHONE", bkashActivity.userEmail));
                        }
                        // The payment screen closes only after a call screen has been started.
                        bkashActivity.finish();
                    }
                    else
                    {
                        // The shortfall message shows amount, while the check itself used
                        // actualAmount.
                        bkashActivity.showPaymentMessage("Pay total "+bkashActivity.amount+" BDT");
                    }
                }
                else
                {
                    // With no balance document, the user is asked to pay actualAmount.
                    progressDialogBkash.dismiss();
                    bkashActivity.showPaymentMessage("Pay "+bkashActivity.actualAmount+" BDT");
                }
                break;
        }
    }
}
