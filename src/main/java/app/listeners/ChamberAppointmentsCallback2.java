/*
 * Reacts to taps on the ad list of ChamberAppointments and to failed Volley requests from that
 * screen. An ad with a link opens in Browser, and one without a link asks whether to place a paid
 * ad instead; errors become short toasts.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.telnovel.activity.Browser;
import org.telnovel.activity.ChamberAppointments;
import adapters.DrugAdAdapter;
import app.common.HospitalUtils;

public final class ChamberAppointmentsCallback2
	implements DrugAdAdapter.ItemClickListener, Response.ErrorListener{

	public final ChamberAppointments screen;

	@Override
	public final void onItemClick(int position) {
		// position must be a valid index into adItems, or get throws.
		String link = this.screen.adItems.get(position).link;
		if (link != null) {
			this.screen.startActivity(
					new Intent(this.screen.activity, Browser.class)
							.putExtra("value", link));
		} else {
			// Proceed hands off to ChamberActionListener kind 0 and Cancel to
			// ActivityClickDispatcher kind 5.
			new AlertDialog.Builder(this.screen.activity)
					.setMessage("If you want to place paid advertisement of your company product/ chamber ads to patient, mail us "
					)
					.setPositiveButton("Proceed"
							, new ChamberActionListener(this.screen, 0))
					.setNegativeButton("Cancel"
							, new ActivityClickDispatcher(5)).show();
		}
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		ChamberAppointments appointments = this.screen;
		int flag = ChamberAppointments.defaultZero;
		appointments.getClass();
		// A null error, or one without a message, shows nothing.
		if (volleyError != null && volleyError.getMessage() != null) {
			HospitalUtils.showShortToast(
					appointments.activity
					, volleyError.getMessage());
		}
	}

	public ChamberAppointmentsCallback2(
			ChamberAppointments appointments) {
		this.screen = appointments;
	}

}
