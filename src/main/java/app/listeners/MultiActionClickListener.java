/*
 * Serves four click actions chosen by the branch fixed at construction, and casts owner, first and
 * second to whatever that branch needs. Branch 0 starts verification submission from
 * DoctorProfile, branch 1 shows a QR dialog for a doctor, branch 2 saves a rendered hospital view
 * to the gallery, and any other branch writes an entered amount for a MyWallet wallet.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.clicks.ClickActionListener;

import app.session.GalleryUtils;

import app.wallet.ui.WalletLoadListener;

import validation.AmountValidator;

import batch.BatchWriter;

import org.telnovel.R;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.bkash.MyWallet;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int branch;
    public final Activity owner;
    public final Object first;
    public final Object second;

    @Override
    public void onClick(View view) {

        switch (branch) {
            case 0: {
                DoctorProfile this_ = (DoctorProfile) owner;
                ArrayList<String> SPTL = (ArrayList<String>) first;
                ArrayList<String> DW = (ArrayList<String>) second;
                int DEFAULT_FLAG = DoctorProfile.DEFAULT_FLAG;
                // Both lists travel as serializable extras, along with the profile's onlineFlag as
                // "verification_status" and extraString as "C".
                this_.startActivity(new Intent(this_.activity, BMDCVerificationSubmit.class).putExtra("SPT", SPTL).putExtra("DGR", DW).putExtra("verification_status", this_.onlineFlag).putExtra("C", this_.extraString));
            }
            break;
            case 1: {
                DoctorProfile this_ = (DoctorProfile) owner;
                String qRcodeValue = (String) first;
                String doc_name = (String) second;

                Bitmap bitmap = GalleryUtils.createQrBitmap(this_.activity, qRcodeValue);
                // The bitmap is stored on the profile even when it is null, replacing any earlier
                // one; the dialog is built only for a non-null bitmap.
                this_.sharedBitmap = bitmap;
                if (bitmap != null) {
                    String i = this_.doctorImageUrl;

                    AlertDialog builder = new AlertDialog.Builder(this_.activity).create();
                    Window window = builder.getWindow();
                    // If the dialog has no window, requireNonNull throws here, before any view is
                    // inflated.
                    Objects.requireNonNull(window);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    /* Inflating layout */
                    LayoutInflater inflater = this_.activity.getLayoutInflater();
                    // Inflated with a null parent, because the dialog supplies its container
                    // through setView below.
                    View customTitleLayout = inflater.inflate(R.layout.layout_qr_generator, null);
                    ImageView imageViewBitmap = (ImageView) customTitleLayout.findViewById(R.id.imageViewBitmap);
                    ImageView profile = (ImageView) customTitleLayout.findViewById(R.id.profile);
                    TextView doctor_name = (TextView) customTitleLayout.findViewById(R.id.doctor_name);

                    imageViewBitmap.setImageBitmap(bitmap);
                    TextView save = customTitleLayout.findViewById(R.id.save);//save button
                    TextView share = customTitleLayout.findViewById(R.id.share);//share button
                    ConstraintLayout getView = customTitleLayout.findViewById(R.id.qr_holder);
                    //setting data
                    doctor_name.setText(doc_name);
                    // The profile picture is loaded only when a doctor image URL is known;
                    // otherwise the view keeps its layout default.
                    if (i != null)
                        com.bumptech.glide.b_2.e(this_.activity.getApplicationContext()).m(i).s(profile);

                    // Save and share both receive the qr_holder layout rather than the bitmap,
                    // each with selector 3.
                    save.setOnClickListener(new ActionClickListener4(3, this_, getView));
                    share.setOnClickListener(new ClickActionListener(3, this_, getView));

                    builder.setView(customTitleLayout);
                    // Skipped once the activity is finishing, so no dialog is shown over a closing
                    // activity.
                    if (!this_.isFinishing()) {
                        builder.show();
                    }
                }
            }
            break;
            case 2: {
                HospitalProfile this_ = (HospitalProfile) owner;
                ConstraintLayout getView = (ConstraintLayout) first;
                TextView hospital_name = (TextView) second;
                // When the check returns false, nothing is saved on this click.
                if (GalleryUtils.ensureStoragePermission(this_.hostActivity, 1)) {

                    getView.setDrawingCacheEnabled(true);
                    // The drawing cache is enabled first so that getDrawingCache renders the
                    // layout; a null bitmap skips the save.
                    Bitmap bitmap = getView.getDrawingCache();
                    if (bitmap != null) {
                        // Passes the hospital name text and the current time in milliseconds as
                        // the string arguments.
                        GalleryUtils.saveToGallery(this_.hostActivity, bitmap, hospital_name.getText().toString(), "" + System.currentTimeMillis());
                    }
                }

            }
            break;
            default: {
                MyWallet this_ = (MyWallet) owner;
                EditText editText = (EditText) first;
                Dialog alertDialog = (AlertDialog) second;
                this_.progressBar.setVisibility(View.VISIBLE);

                // The write happens only when the field has text of non-zero length; otherwise the
                // dialog stays open.
                if (editText.getText() != null)
                    if (AmountValidator.length(editText) != 0) {
                        HashMap amount = android.support.v4.media.c_2.z("b", editText.getText().toString());
                        com.google.firebase.firestore.DocumentReference ap = this_.firestore.b("wallet").k(this_.myId);
                        BatchWriter bw = this_.firestore.a();
                        // isLoaded chooses between update and set on the wallet reference for
                        // myId.
                        if (this_.isLoaded) {
                            bw.update(ap, amount);
                        } else
                            bw.set(ap, amount);
                        // The dialog is dismissed right after commit is started, without waiting
                        // for the success callback to WalletLoadListener branch 1.
                        bw.commit().addOnSuccessListener(new WalletLoadListener(this_, 1));
                        alertDialog.dismiss();
                    }

            }
            break;
        }
    }

    public MultiActionClickListener(Activity owner, Object first, Object second, int branch) {
        this.branch = branch;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
}
