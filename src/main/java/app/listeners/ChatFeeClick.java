/*
 * Dialog button handler in ChatBox. With payFee set, it shows a progress dialog and starts a
 * Firestore read built from "searchTopic" and "i", whose result goes to MultiSuccessListener mode
 * 0 together with both dialogs. Otherwise it configures the image cropper and closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.canhub.cropper.CropImageView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.telnovel.activity.ChatBox;

public final class ChatFeeClick implements View.OnClickListener {

    public final ChatBox owner;
    public final boolean payFee;
    public final AlertDialog dialog;

    public ChatFeeClick(ChatBox owner, boolean payFee, AlertDialog dialog) {
        this.owner = owner;
        this.payFee = payFee;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ChatBox owner = this.owner;
        boolean payFee = this.payFee;
        Dialog dialog = this.dialog;
        int defaultFlag = ChatBox.DEFAULT_FLAG;
        if (payFee) {
            FirebaseFirestore firestore = FirebaseFirestore.d();
            Dialog progressDialog = ProgressDialog.show(owner.context, "", "Processing fee...", true, true);
            progressDialog.show();
            // Neither dialog is dismissed in this branch; both are handed to the success listener.
            firestore.b("searchTopic").k("i").g().addOnSuccessListener(new MultiSuccessListener(owner, progressDialog, dialog, firestore, 0));
        } else {
            com.canhub.cropper.c_2.a_2 cropOptions = com.canhub.cropper.c_2.a();
            CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
            com.canhub.cropper.CropImageOptions options = cropOptions.a;
            options.guidelines = guidelines;
            // Crop guidelines are always drawn and auto zoom is disabled before cropOptions is
            // invoked with the owner.
            options.autoZoomEnabled = false;
            cropOptions.a(owner);
            dialog.dismiss();
        }
    }
}
