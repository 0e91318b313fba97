package app.listeners;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.activity.UserDue;

/**
 * One row of the dues list: once the owner's profile is read, the name, phone, bKash number and
 * formatted due are appended to the shared builder and the whole list is shown again. The rows
 * land in the order the reads finish.
 */
public final class DueProfileListener implements OnSuccessListener<DocumentSnapshot> {
    public final UserDue userDue;
    public final ProgressDialog dialog;
    public final String bkashNumber;
    public final StringBuilder builder;
    public final DocumentSnapshot walletSnapshot;
    public final String dueText;

    public DueProfileListener(UserDue userDue, ProgressDialog dialog, String bkashNumber, StringBuilder builder, DocumentSnapshot walletSnapshot, String dueText) {
        this.userDue = userDue;
        this.dialog = dialog;
        this.bkashNumber = bkashNumber;
        this.builder = builder;
        this.walletSnapshot = walletSnapshot;
        this.dueText = dueText;
    }

    @Override
    public final void onSuccess(DocumentSnapshot profile) {
        dialog.dismiss();
        String name = profile.getString("1") + " " + profile.getString("2");
        builder.append(name).append("\nPhone: ").append(walletSnapshot.getId())
                .append("\nbKash: ").append(bkashNumber)
                .append("\nDue: ").append(dueText).append("\n\n");
        userDue.balanceText.setText(builder.toString());
    }
}
