/*
 * Sets the chosen package on a chamber appointments screen and shows its price in the given text
 * view. Mode 0 picks one month at the base price. Any other mode picks nine months at nine times
 * the base price, less 300.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import org.telnovel.activity.ChamberAppointments;

public final class ChamberDiscountClickListener implements View.OnClickListener
{
    public final int mode;
    public final ChamberAppointments appointments;
    public final TextView view;

    public ChamberDiscountClickListener(ChamberAppointments appointments, TextView view, int mode)
    {
        this.mode = mode;
        this.appointments = appointments;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                appointments.packageMonths = "1";
                appointments.patientAltName = appointments.placeholderText;
                view.setText(appointments.patientAltName + " BDT");
                break;
            default:
                appointments.packageMonths = "9";
                // placeholderText must parse as an int or this throws NumberFormatException; for
                // example, "500" gives 500 * 9 - 300 = 4200, shown as "4200 BDT" plus the discount
                // line.
                appointments.patientAltName = "" + ((Integer.parseInt(appointments.placeholderText) * 9) - 300);
                view.setText(appointments.patientAltName + " BDT" + "\nDiscount: 300 BDT");
                break;
        }
    }
}
