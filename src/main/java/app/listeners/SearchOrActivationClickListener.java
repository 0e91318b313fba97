/*
 * Click handler built through one of two constructors, each fixing kind and what the shared
 * textView and view fields hold. Kind 0 runs a prefix query on "doctors" from the dialog's edit
 * text and passes the results to MultiResultListener with the recycler view and dialog. Kind 1
 * shows a progress dialog on PackageActivationBkash and leaves the outcome of the g() task on
 * "wallet"/myId to PaymentSuccessListener mode 1.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import validation.AmountValidator;
import app.wallet.ui.PaymentSuccessListener;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.bkash.PackageActivationBkash;

public final class SearchOrActivationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    /**
     * Holds the EditText for kind 0 or the CircularProgressButton for kind 1.
     */
    public final TextView textView;
    /**
     * Holds the RecyclerView for kind 0 or a TextView for kind 1.
     */
    public final View view;
    public final int kind;

    // pushes search result into recycler view
    public SearchOrActivationClickListener(HospitalDoctorList activity, EditText editText, RecyclerView recyclerView, AlertDialog dialog) {
        this.kind = 0;
        this.activity = activity;
        this.textView = editText;
        this.view = recyclerView;
        this.dialog = dialog;
    }

    public SearchOrActivationClickListener(PackageActivationBkash activity, AlertDialog dialog, CircularProgressButton circularProgressButton, TextView textView) {
        this.kind = 1;
        this.activity = activity;
        this.dialog = dialog;
        this.textView = circularProgressButton;
        this.view = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 :
                HospitalDoctorList hospitalDoctorList = (HospitalDoctorList) this.activity;
                EditText searchEditText = (EditText) this.textView;
                RecyclerView recyclerView = (RecyclerView) this.view;
                AlertDialog alertDialog = this.dialog;

                int defaultSpinnerIndex = HospitalDoctorList.defaultSpinnerIndex;
                // A null or zero-length entry does nothing. Typing "Ra", for example, starts a
                // query on "doctors" with prefix "Ra" and "e" as the last argument.
                if (!(searchEditText.getText() == null || AmountValidator.textLength(searchEditText) == 0)) {
                    hospitalDoctorList.submitButton.c();
                    String prefix = searchEditText.getText().toString();
                    // doctorData is replaced with a new list before the query, so it starts empty
                    // for this search.
                    hospitalDoctorList.doctorData = new ArrayList<>();
                    (AmountValidator.prefixQuery(hospitalDoctorList.firestore, "doctors", prefix, "e")).addOnSuccessListener(new MultiResultListener(hospitalDoctorList, recyclerView, alertDialog, prefix));
                    return;
                }
                return;
            default :
                PackageActivationBkash packageActivationBkash = (PackageActivationBkash) this.activity;
                // The last two arguments make the dialog indeterminate and cancelable; it is
                // passed to PaymentSuccessListener, which decides when it closes.
                ProgressDialog progressDialog = ProgressDialog.show(packageActivationBkash.activity, "", "Checking requirements...", true, true);
                progressDialog.show();
                FirebaseFirestore.d().b("wallet").k(packageActivationBkash.myId).g().addOnSuccessListener(new PaymentSuccessListener(packageActivationBkash, progressDialog, 1));
                return;
        }
    }
}
