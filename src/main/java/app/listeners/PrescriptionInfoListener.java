/*
 * Handles successful Firestore reads for two screens, and each screen has its own constructor that
 * fixes the branch. Branch 0, for MyAppointmentsAndAdminPanel, reads field "U" from a document and
 * then fetches the doctor's data for a hospital, passing everything on to
 * AppointmentCancelListener2. Branch 1, for Prescription, fills the patient name, gender and age
 * fields from a query result and reveals the form.
 */
package app.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.Prescription;
import app.common.HospitalUtils;

public final class PrescriptionInfoListener implements OnSuccessListener {
    public final int branch;
    public final Activity owner;
    public final Object first;
    public final Object second;
    /**
     * Typed as KeyEvent.Callback because it holds a ProgressDialog in branch 0 and an EditText in
     * branch 1, and both implement that interface.
     */
    public final KeyEvent.Callback third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    @Override
    public void onSuccess(Object data) {

        switch (branch) {
            case 0: {
                MyAppointmentsAndAdminPanel this_ = (MyAppointmentsAndAdminPanel) owner;
                String doc = (String) first;
                String hos = (String) second;
                ProgressDialog progressDialog = (ProgressDialog) third;
                String user_name = (String) fourth;
                String age = (String) fifth;
                String gender = (String) sixth;
                DocumentSnapshot document = (DocumentSnapshot) data;
                int INITIAL_INDEX = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                // The "U" value may be null, and it is passed on unchecked.
                String C = document.j("U");
                // Follows "doctors", the doctor id, "C" and the hospital id, and hands the
                // progress dialog, the patient details and C to the next listener.
                this_.firestore.b("doctors").k(doc).d("C").k(hos).g().addOnSuccessListener(new AppointmentCancelListener2(this_,progressDialog,user_name,age,gender,doc,hos, C
                ));
                
            }
            break;
            default: {
                Prescription this_ = (Prescription) owner;
                ProgressBar progressBar = (ProgressBar) first;
                RelativeLayout relativeLayout = (RelativeLayout) second;
                EditText user_name = (EditText) fourth;
                RadioButton male = (RadioButton) fifth;
                RadioButton female = (RadioButton) sixth;
                EditText age = (EditText) third;
                QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) data;
                int UNSET = Prescription.UNSET;
                // An empty result shows a toast, then still hides the progress bar and reveals the
                // form.
                if (!queryDocumentSnapshots.isEmpty()) {
                    List<DocumentSnapshot> list = (List<DocumentSnapshot>) queryDocumentSnapshots.a();
                    // Every document with a first name overwrites the fields, so the last such
                    // document wins; documents without one change nothing.
                    for (DocumentSnapshot documentSnapshot : list) {
                        String firstName = documentSnapshot.j("1"), surName = documentSnapshot.j("2");
                        String verified = documentSnapshot.j("V");
                        String AGE = documentSnapshot.j("A");
                        String GENDER = documentSnapshot.j("G");
                        if (firstName != null) {
                            progressBar.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            String D = firstName + " " + surName;
                            // "Dr. " is prefixed only when "V" equals "Y".
                            if (verified != null && verified.equals("Y"))
                                D = "Dr. " + D;
                            user_name.setText(D);
                            if (GENDER != null) {
                                // Any gender value other than "M" checks the female button.
                                if (GENDER.equals("M")) male.setChecked(true);
                                else female.setChecked(true);
                            }
                            if (AGE != null) {
                                // "A" is treated as an instant in epoch milliseconds; a
                                // non-numeric value makes parseLong throw.
                                Long age_millis = Long.parseLong(AGE);
                                long ageInMillis = System.currentTimeMillis() - age_millis;
                                // Divides by a 365-day year of 31,536,000,000 ms and truncates, so
                                // an instant 946,080,000,000 ms ago shows "30 years".
                                age_millis = ageInMillis / (1000L * 60 * 60 * 24 * 365);
                                age.setText(age_millis + " years");
                            }
                        }
                    }
                } else {

                    HospitalUtils.showShortToast(this_.self, "No previous info found");
                    progressBar.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public PrescriptionInfoListener(MyAppointmentsAndAdminPanel owner, String first, String second, ProgressDialog third, String fourth, String fifth, String sixth) {
        this.branch = 0;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * The parameter order puts the age field last, although it is stored as third.
     */
    public PrescriptionInfoListener(Prescription owner, ProgressBar first, RelativeLayout second, EditText fourth, RadioButton fifth, RadioButton sixth, EditText third) {
        this.branch = 1;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.third = third;
    }
}
