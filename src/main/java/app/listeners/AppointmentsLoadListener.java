/*
 * Handles a snapshot of appointment query results for ChamberAppointments. It hides the progress
 * view and binds each returned document through bindDoctorProfile with the date. When nothing came
 * back, it instead chains the firestore calls with "commonProfile" and profileId and registers
 * ProfileSnapshotListener2 with the same progress view.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;

import app.firestore.SnapshotCallback;
import org.telnovel.activity.ChamberAppointments;

public final class AppointmentsLoadListener implements SnapshotCallback {

	// fields
	public final ChamberAppointments appointments;
	public final ProgressBar progress;
	public final String date, profileId;

	public AppointmentsLoadListener(ChamberAppointments p1, ProgressBar p2, String p3, String p4) {

		appointments = p1;

		progress = p2;

		date = p3;

		profileId = p4;

	}

	@Override
	public final void onEvent(Object objectValue, FirebaseFirestoreException error) {
		var self = appointments;
		View progress = this.progress;
		var courseId = date;
		var nameId = profileId;
		com.google.firebase.firestore.QuerySnapshot snapShot = (com.google.firebase.firestore.QuerySnapshot) objectValue;

		int defaultZero = ChamberAppointments.defaultZero;

		self.getClass();

		progress.setVisibility(View.GONE);

		// A null snapshot, which Firestore delivers alongside an error, takes the same fallback as
		// an empty one.
		if (snapShot != null && !snapShot.isEmpty()) {
			for (DocumentSnapshot doc : (ArrayList<DocumentSnapshot>) snapShot.a()) {

				if (doc != null) {

					self.bindDoctorProfile(doc, courseId);

				}

			}
		} else {

			self.firestore.b("commonProfile").k(nameId).b(new ProfileSnapshotListener2(0, self, progress));

		}

	}

}
