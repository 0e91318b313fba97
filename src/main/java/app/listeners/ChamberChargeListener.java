/*
 * Runs a two-step payment check before a chamber booking: mode 0 reads the appointment charge, and
 * mode 1 reads the user's wallet and decides what to show next. Mode 0 stores the charge string on
 * the ChamberAppointments screen. Unless that charge is "N" or absent, it registers a new listener
 * of this class in mode 1 that carries the same dialog, bar, container and slot. The progress
 * dialog stays open across both steps, and every mode-1 path dismisses it before a menu, prompt or
 * dialog opens.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.activity.ChamberAppointments;

public final class ChamberChargeListener implements OnSuccessListener {
    // 0: the appointment charge was loaded, otherwise: the wallet was loaded
    public final int mode;
    public final ChamberAppointments chamber;
    public final ProgressDialog dialog;
    public final String doctorId;
    public final ProgressBar progressBar;
    public final RelativeLayout container;
    public final int position;

    public ChamberChargeListener(
            ChamberAppointments chamber,
            ProgressDialog dialog,
            String doctorId,
            ProgressBar progressBar,
            RelativeLayout container,
            int position,
            int mode
    ) {
        this.mode = mode;
        this.chamber = chamber;
        this.dialog = dialog;
        this.doctorId = doctorId;
        this.progressBar = progressBar;
        this.container = container;
        this.position = position;
    }

    private void onChargeLoaded(Object obj) {
        ChamberAppointments chamber = this.chamber;
        ProgressDialog dialog = this.dialog;
        String doctorId = this.doctorId;
        ProgressBar progressBar = this.progressBar;
        RelativeLayout container = this.container;
        int position = this.position;
        DocumentSnapshot snap = (DocumentSnapshot) obj;
        int i = ChamberAppointments.defaultZero;
        // The charge is kept in doctorLastName because the mode-1 listener reads it from there,
        // not from a field of its own.
        chamber.doctorLastName = snap.getString("appointment_charge");
        String charge = chamber.doctorLastName;
        if (charge != null) {
            // "N" means the appointment is free of charge
            if (charge.equals("N")) {
                dialog.dismiss();
                chamber.showBookingMenu(doctorId, progressBar, container, position);
                return;
            }
            // The dialog is not dismissed here; the mode-1 listener created below closes it once
            // the wallet result arrives.
            chamber.firestore.b("wallet").k(chamber.myId).g()
            .addOnSuccessListener(
            new ChamberChargeListener(
                chamber,
                dialog,
                doctorId,
                progressBar,
                container,
                position,
            1)
            );
        } else {
            // With no charge field, the dialog closes and nothing else opens.
            dialog.dismiss();
        }
    }

    private void onWalletLoaded(Object obj) {
        ChamberAppointments chamber = this.chamber;
        Dialog dialog = this.dialog;
        String doctorId = this.doctorId;
        ProgressBar progressBar = this.progressBar;
        RelativeLayout container = this.container;
        int position = this.position;
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        int i = ChamberAppointments.defaultZero;
        Double amount = 0.0;
        // An existing wallet document sets isPaidOnce; a missing one clears it below.
        if (snapshot.exists()) {
            chamber.isPaidOnce = true;
            Double balance = snapshot.getDouble("B");
            String bkash = snapshot.getString("b");
            dialog.dismiss();
            if (bkash != null) {
                if (balance != null) {
                    // The charge must parse as a double here, or parseDouble throws
                    // NumberFormatException. With balance 500.0 and charge "300" the menu opens;
                    // with balance 200.0 the payment prompt shows 200.0 against "300". An equal
                    // balance counts as enough.
                    if (balance >= Double.parseDouble(chamber.doctorLastName)) {
                        chamber.showBookingMenu(doctorId, progressBar, container, position);
                    } else {
                        chamber.showPaymentPrompt(balance, chamber.doctorLastName, position);
                    }
                } else {
                    // The wallet has "b" but no "B", so the prompt treats the balance as 0.0.
                    chamber.showPaymentPrompt(amount, chamber.doctorLastName, position);
                }
            } else {
                // Without "b", the dialog opens with the balance if present, else 0.0, whatever
                // the charge.
                if (balance != null) {
                    amount = balance;
                }
                chamber.showBkashDialog(amount, chamber.doctorLastName, position);
            }
        } else {
            dialog.dismiss();
            chamber.isPaidOnce = false;
            chamber.showBkashDialog(amount, chamber.doctorLastName, position);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Any mode other than 0 is treated as the wallet step.
        switch (mode) {
            case 0:
                onChargeLoaded(obj);
                break;
            default:
                onWalletLoaded(obj);
                break;
        }
    }
}
