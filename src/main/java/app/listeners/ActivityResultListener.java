/*
 * Handles the success results of four unrelated tasks, with kind choosing the branch and the
 * activity field cast to the screen that branch serves. Kind 0 turns a fetched document into a
 * package-selection dialog on ChamberAppointments. Kind 1 records an uploaded image URI and saves
 * the hospital profile. Kind 2 stores a speciality on MainActivity and then runs a follow-up
 * query. Any other kind bumps a counter on Reply. Each branch also casts extra and the result
 * object, so a kind must be paired with the right activity, extra and result types.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.Reply;

public final class ActivityResultListener implements OnSuccessListener {
    public final int kind;
    public final Activity activity;
    public final Object extra;
    public final boolean flag;

    /**
     * Both constructors assign the same four fields; they differ only in parameter order.
     */
    public ActivityResultListener(Activity activity, Object extra, boolean flag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A kind paired with the wrong activity, extra or result type throws ClassCastException at
        // that branch's first cast.
        switch (this.kind) {
            case 0:
                ChamberAppointments this_ = (ChamberAppointments) this.activity;
                ProgressDialog progressDialog = (ProgressDialog) this.extra;
                boolean flag = this.flag;
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                int i = ChamberAppointments.defaultZero;
                this_.getClass();
                // The progress dialog is closed before the package dialog is built, so the two
                // never show together.
                progressDialog.dismiss();
                // The "OA" text is the default one-month price; for example "500" is shown as "500
                // BDT", and it is also copied into patientAltName.
                this_.placeholderText = snapshot.getString("OA");
                AlertDialog pendingAlert = new AlertDialog.Builder(this_.activity).create();
                // When flag is false (opened from package_info) the dialog also carries a line
                // asking to choose a package or apply a promo code above the package view.
                if (!flag) {
                    pendingAlert.setMessage(this_.getString(R.string.duration_overlap));
                }
                // Not cancelable, so it closes only through Cancel or the click listeners that
                // receive pendingAlert.
                pendingAlert.setCancelable(false);
                pendingAlert.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new FinishOrDismissClickListener(this_, flag, pendingAlert));
                View packageView = this_.getLayoutInflater().inflate(R.layout.layout_package_list, null);
                RadioButton oneMonth = packageView.findViewById(R.id.one_month);
                RadioButton threeMonth = packageView.findViewById(R.id.three_month);
                RadioButton sixMonth = packageView.findViewById(R.id.six_month);
                RadioButton nineMonth = packageView.findViewById(R.id.nine_month);
                RadioButton oneYear = packageView.findViewById(R.id.one_year);
                CircularProgressButton subscribeButton = packageView.findViewById(R.id.submit);
                TextView packageFee = packageView.findViewById(R.id.price);
                EditText customMonth = packageView.findViewById(R.id.edit_text);
                TextView applyCustom = packageView.findViewById(R.id.apply);
                this_.patientAltName = this_.placeholderText;
                packageFee.setText(this_.placeholderText + " BDT");
                // One month is the preselected package, which matches the price just shown.
                this_.packageMonths = "1";
                // Each option shares packageFee so that selecting it can rewrite the displayed
                // price; the trailing int picks the behaviour inside these shared listener
                // classes.
                oneMonth.setOnClickListener(new ChamberDiscountClickListener(this_, packageFee, 0));
                threeMonth.setOnClickListener(new ChamberFeeClickListener(this_, packageFee, 0));
                sixMonth.setOnClickListener(new ActionClickListener4(1, this_, packageFee));
                nineMonth.setOnClickListener(new ChamberDiscountClickListener(this_, packageFee, 1));
                oneYear.setOnClickListener(new ChamberFeeClickListener(this_, packageFee, 1));
                applyCustom.setOnClickListener(new DialogClickListener4(this_, customMonth, subscribeButton, pendingAlert, 0));
                subscribeButton.setOnClickListener(new ChamberDialogClickListener(this_, subscribeButton, packageFee, pendingAlert, 1));
                pendingAlert.setView(null);
                pendingAlert.setView(packageView);
                // The dialog is not shown if the activity is already finishing, because its window
                // may no longer accept a dialog.
                if (!this_.isFinishing()) {
                    pendingAlert.show();
                }
                return;
            case 1:
                HospitalProfileEdit this_2 = (HospitalProfileEdit) this.activity;
                boolean mode = this.flag;
                CircularProgressButton button = (CircularProgressButton) this.extra;
                Uri uri = (Uri) obj;
                int i2 = HospitalProfileEdit.DEFAULT_FLAG;
                this_2.getClass();
                String uriString = uri.toString();
                // The download URI is put under "i" in the pending updates before saveHospital
                // runs, so the save carries the new image link.
                this_2.updates.put("i", uriString);
                this_2.saveHospital(button, mode);
                // The image bytes are cleared only after the save call has been issued.
                this_2.imageBytes = null;
                return;
            case 2:
                MainActivity this_3 = (MainActivity) this.activity;
                Query query = (Query) this.extra;
                boolean flag2 = this.flag;
                DocumentSnapshot snapshot2 = (DocumentSnapshot) obj;
                int i3 = MainActivity.DEFAULT_ZERO;
                this_3.getClass();
                // The speciality is stored before the query starts, so it is already on the
                // activity when VerifyDoctorsListener (kind 1) handles the query result.
                this_3.pendingSpeciality = snapshot2.getString("s");
                query.get().addOnSuccessListener(new VerifyDoctorsListener(this_3, flag2, 1));
                return;
            default:
                Reply this_4 = (Reply) this.activity;
                boolean flag3 = this.flag;
                String str = (String) this.extra;
                // The result carries no data; success alone triggers incrementCounter with the
                // stored string and flag.
                Void v2 = (Void) obj;
                int i4 = Reply.defaultIndex;
                this_4.incrementCounter(str, flag3);
                return;
        }
    }

    public ActivityResultListener(Activity activity, boolean flag, Object extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
        this.extra = extra;
    }
}
