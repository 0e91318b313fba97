/*
 * Serves ChamberAppointments as both the adapter's cancel callback and a Volley error listener.
 * Cancel requests open the activity's cancel dialog when the device is online, and request errors
 * are shown as a short toast.
 */
package app.listeners;

import com.android.volley.VolleyError;

import adapters.AppointmentAdapter;
import app.common.HospitalUtils;
import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;

public final class ChamberAppointmentsCallback implements AppointmentAdapter.CancelListener, com.android.volley.Response.ErrorListener {

	public final ChamberAppointments appointments;

	public ChamberAppointmentsCallback(ChamberAppointments p1) {

		appointments = p1;

	}

	@Override
	public final void onCancel(int index2) {

		var self = appointments;
		// True only for a viewer who is not in doctor view and is not the doctor whose chamber
		// this is.
		boolean cancelAsSchedulee = !self.isDoctorView && !self.myId.equals(self.doctorId);

		if (HospitalUtils.isNetworkConnected(self)) {

			// The session code "m" or "e" follows isMorning, and the clicked position is passed as
			// both index arguments.
			if (self.isMorning) {

				self.showCancelDialog("m", self.myId, index2, index2, self.getString(R.string.cancel_schedule), null, true, false, cancelAsSchedulee);

			} else {

				self.showCancelDialog("e", self.myId, index2, index2, self.getString(R.string.cancel_schedule), null, true, false, cancelAsSchedulee);

			}

		} else {

			// Offline clicks open no dialog; the snackbar is anchored to the appointment layout.
			HospitalUtils.showOfflineSnackbar(self, self.findViewById(R.id.appointment_constraint));

		}

	}

	@Override
	public final void onErrorResponse(VolleyError p1) {

		var self = appointments;
		var error = p1;

		int defaultZero = ChamberAppointments.defaultZero;

		self.getClass();

		if (error != null && error.getMessage() != null) {
			HospitalUtils.showShortToast(self.activity, error.getMessage());
		}

	}

}
