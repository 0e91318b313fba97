/*
 * Success callbacks for the chat screen, chosen by kind. Kind 0 loads pending text from a
 * document. Kind 1 dismisses the progress dialog, then reads the consultation document to decide
 * whether the doctor is the patient's last prescriber, which controls the fee controls. Any other
 * kind follows a completed write: it hides the fee button, cancels the notification and removes
 * the stored "c" preference.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import app.common.HospitalUtils;
import org.telnovel.activity.ChatBox;

public final class ChatBoxSuccessListener implements OnSuccessListener {

    public final int kind;
    public final ChatBox chatBox;

    @Override
    public final void onSuccess(Object result) {

        switch (kind) {

            case 0:

                DocumentSnapshot snapshot2 = (DocumentSnapshot) result;
                int DEFAULT_FLAG = ChatBox.DEFAULT_FLAG;

                chatBox.getClass();

                // pendingText is assigned only when the document exists; otherwise the earlier
                // value stays.
                if (snapshot2.exists()) {

                    chatBox.pendingText = snapshot2.getString("b");

                }

                break;

            case 1:

                DocumentSnapshot nameSnapshot = (DocumentSnapshot) result;
                // The dialog is dismissed before the existence check, so it closes even when the
                // document is missing.
                chatBox.progressDialog.dismiss();

                if (nameSnapshot.exists()) {

                    chatBox.lastPrescriptionUserId = nameSnapshot.getString("PP");
                    chatBox.consultationSession = nameSnapshot.getString("CS");
                    String isEmergency = nameSnapshot.getString("ED");

                    if (isEmergency != null && isEmergency.equals("Y")) {

                        // Only an exact "Y" sets isEmergency. It is never reset to false here.
                        chatBox.isEmergency = true;

                    }

                    // Doctor-patient mode needs PP to match doctorUserId exactly, and a null PP
                    // fails the match. text_holder is shown in this branch but not hidden in the
                    // other, so it keeps whatever visibility it had before.
                    if (chatBox.lastPrescriptionUserId != null && chatBox.lastPrescriptionUserId.equals(chatBox.doctorUserId)) {

                        chatBox.text_holder.setVisibility(View.VISIBLE);
                        chatBox.charge_fee.setVisibility(View.VISIBLE);
                        chatBox.isDoctorPatient = true;

                    } else {

                        chatBox.charge_fee.setVisibility(View.GONE);
                        chatBox.isDoctorPatient = false;

                    }

                    // This uses isDoctorPatient as it was just set above, so the order of these
                    // two blocks matters.
                    if (chatBox.messages.size() == 0 && !chatBox.isDoctorPatient) {

                        chatBox.unusedFlagT = true;

                    }

                }

                break;

            default:

                Void nothing = (Void) result;
                chatBox.charge_fee.setVisibility(View.GONE);

                HospitalUtils.cancelNotification(chatBox.context);

                // Removes the "c" entry from the private preferences file also named "c"; apply
                // writes it asynchronously.
                chatBox.getSharedPreferences("c", Context.MODE_PRIVATE)
                        .edit().remove("c").apply();

                break;

        }

    }

    public ChatBoxSuccessListener(ChatBox chatBox, int kind) {

        this.kind = kind;
        this.chatBox = chatBox;

    }

}
