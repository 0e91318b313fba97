/*
 * Handles the result of a Firestore read in one of two flows, picked by which constructor built
 * the listener. In the main-screen flow it reads one profile document and, when `a()` returns
 * true, writes an appointment entry keyed by the user. Otherwise it dismisses the progress dialog
 * and asks the user to register. In the bKash flow it reads a query result and builds a
 * `PostAppointment` from the last matching document, or from the activity's `serviceName` when
 * nothing matched. It then passes that appointment to `saveAppointment` on the activity.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.telnovel.activity.MainActivity;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.modelClass.PostAppointment;

import app.common.HospitalUtils;
import app.tasks.TaskResultHandler;

/**
 * The fields are typed loosely because the two constructors store different objects in them.
 * `onSuccess` casts them back according to `kind`, so a field's meaning depends on which
 * constructor filled it.
 */
public final class AppointmentSuccessListener implements OnSuccessListener {
    /**
     * Set to 0 only by the `MainActivity` constructor and to 1 only by the `AppointmentPayBkash`
     * constructor. `onSuccess` sends 0 to the profile flow and every other value to the bKash
     * flow.
     */
    public final int kind;
    public final Activity activity;
    public final Object extra;
    public final Object input;
    public final ProgressDialog progress;
    public final AlertDialog dialog;

    /**
     * Use this constructor only on a task whose result is a `DocumentSnapshot`, because
     * `onSuccess` casts the result to that type when `kind` is 0.
     */
    public AppointmentSuccessListener(MainActivity mainActivity, DocumentSnapshot data, String dept, ProgressDialog progress, AlertDialog confirmDialog) {
        this.kind = 0;
        this.activity = mainActivity;
        this.extra = data;
        this.input = dept;
        this.progress = progress;
        this.dialog = confirmDialog;
    }

    /**
     * Use this constructor only on a task whose result is a `QuerySnapshot`. The bKash dialog goes
     * into `extra` and the phone field goes into `input`.
     */
    public AppointmentSuccessListener(AppointmentPayBkash payBkash, AlertDialog confirmDialog, ProgressDialog progress, AlertDialog bkashDialog, TextInputEditText phoneInput) {
        this.kind = 1;
        this.activity = payBkash;
        this.dialog = confirmDialog;
        this.progress = progress;
        this.extra = bkashDialog;
        this.input = phoneInput;
    }

    @Override
    public void onSuccess(Object o) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                DocumentSnapshot data = (DocumentSnapshot) this.extra;
                String str = (String) this.input;
                Dialog dialog = this.progress;
                AlertDialog alertDialog = this.dialog;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
                int i = MainActivity.DEFAULT_ZERO;
                mainActivity.getClass();
                // The write below runs only when `a()` on the fetched profile returns true. The
                // `else` path stops the flow with a registration prompt.
                if (documentSnapshot.a()) {
                    String nameText = documentSnapshot.j("N");
                    ArrayList appointmentData = new ArrayList();
                    // The entry is a list of four strings in this order: the `"i"` value of the
                    // passed document, the current time in milliseconds, the department, and the
                    // profile's `"N"` value.
                    appointmentData.add(data.j("i"));
                    appointmentData.add("" + System.currentTimeMillis());
                    appointmentData.add(str);
                    appointmentData.add(nameText);
                    HashMap hashMap = new HashMap<>();
                    hashMap.put(mainActivity.userKey, appointmentData);
                    // The progress and confirm dialogs are handed on to `TaskResultHandler` (kind
                    // 6) together with the activity, so the write's success handler receives them.
                    mainActivity.firestore.b("e4").k("i").k(hashMap).addOnSuccessListener(new TaskResultHandler(6, mainActivity, dialog, alertDialog));
                    return;
                }
                // Only the progress dialog is dismissed here; the confirm dialog passed in is left
                // as it is.
                dialog.dismiss();
                new AlertDialog.Builder(mainActivity.context).setMessage("Get registered in online consultancy first").setPositiveButton("Register now", new MainMenuDialogListener(mainActivity, 5)).setNegativeButton("Cancel", new ActivityConstantDialogClickListener(23)).show();
                return;
            default:
                AppointmentPayBkash payBkashActivity = (AppointmentPayBkash) this.activity;
                AlertDialog confirmDialog = this.dialog;
                ProgressDialog progress = this.progress;
                AlertDialog payDialog = (AlertDialog) this.extra;
                TextInputEditText textInputEditText = (TextInputEditText) this.input;
                QuerySnapshot querySnapshot = (QuerySnapshot) o;
                int flag = AppointmentPayBkash.DEFAULT_FLAG;
                payBkashActivity.getClass();
                // A non-empty query builds the appointment from its documents. An empty one falls
                // back to a direct appointment without a doctor id.
                if (!querySnapshot.isEmpty()) {
                    PostAppointment aptPost = null;
                    // Each pass overwrites `paymentTitle`, `accountNumber` and `aptPost`. After
                    // the loop they hold the values from the last document, and only that
                    // appointment is saved.
                    Iterator<DocumentSnapshot> it = querySnapshot.a().iterator();
                    while (it.hasNext()) {
                        DocumentSnapshot documentSnapshot2 = it.next();
                        payBkashActivity.paymentTitle = validation.AmountValidator.concat(documentSnapshot2.j("1"), " ", documentSnapshot2.j("2"));
                        String doctorId = documentSnapshot2.j("i");
                        payBkashActivity.accountNumber = documentSnapshot2.h();
                        // Takes the first eight decimal digits of the timestamp, for example
                        // 1700000000000 gives "17000000". A timestamp with fewer than eight digits
                        // makes `substring` throw.
                        String dateStamp = Long.toString(payBkashActivity.timestamp).substring(0, 8);
                        aptPost = new PostAppointment(payBkashActivity.paymentTitle, payBkashActivity.myId, payBkashActivity.altPaymentKey, doctorId, payBkashActivity.userId, dateStamp, Integer.toString(payBkashActivity.position), null);
                        Integer.toString(payBkashActivity.position);
                    }
                    // Stays null only if the iterator yields nothing. In that case no save is
                    // made, but the pay dialog is still dismissed.
                    if (aptPost != null) {
                        payBkashActivity.saveAppointment(aptPost, payBkashActivity.position, confirmDialog, progress);
                    }
                    payDialog.dismiss();
                    return;
                } else if (textInputEditText.getError() == null && payBkashActivity.serviceName != null) {
                    String dateStamp2 = Long.toString(payBkashActivity.timestamp).substring(0, 8);
                    PostAppointment directAppt = new PostAppointment(payBkashActivity.serviceName, payBkashActivity.myId, payBkashActivity.altPaymentKey, null, payBkashActivity.userId, dateStamp2, Integer.toString(payBkashActivity.position), null);
                    Integer.toString(payBkashActivity.position);
                    payBkashActivity.saveAppointment(directAppt, payBkashActivity.position, confirmDialog, progress);
                    payDialog.dismiss();
                    return;
                } else {
                    // The dialogs stay open on this path so the user can correct the input and try
                    // again.
                    HospitalUtils.showShortToast(payBkashActivity, "Incomplete information");
                    return;
                }
        }
    }
}
