/*
 * Sets a package price on the appointments screen when one of two options is clicked. Mode 0 picks
 * 3 months less 100 BDT, and any other mode picks 12 months less 400 BDT, both from the monthly
 * fee held in placeholderText.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import org.telnovel.activity.ChamberAppointments;

public final class ChamberFeeClickListener implements View.OnClickListener {

    public final TextView priceView;
    public final ChamberAppointments appointments;
    public final int mode;

    public ChamberFeeClickListener(ChamberAppointments appointments, TextView priceView, int mode) {
        this.mode = mode;
        this.appointments = appointments;
        this.priceView = priceView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                appointments.packageMonths = "3";
                // placeholderText must parse as an int. For a monthly fee of 500, mode 0 gives
                // 500*3-100 = 1400, and the other mode gives 500*12-400 = 5600. The total is kept
                // as a string in patientAltName next to packageMonths.
                appointments.patientAltName = "" + (Integer.parseInt(appointments.placeholderText) * 3 - 100);
                priceView.setText(appointments.patientAltName + " BDT\nDiscount: 100 BDT");
                break;
            default:
                appointments.packageMonths = "12";
                appointments.patientAltName = "" + (Integer.parseInt(appointments.placeholderText) * 12 - 400);
                priceView.setText(appointments.patientAltName + " BDT\nDiscount: 400 BDT");
        }
    }
}
