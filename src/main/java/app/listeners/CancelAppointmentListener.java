/*
 * Cancels a booked appointment when the user confirms the dialog: it shows progress, then deletes
 * the slot document under "doctors" and the user's entry under "commonProfile" for the panel's
 * myId, keyed by extra joined with str. Both deletes go into one batch and one commit. Success
 * goes to MultiResultListener with ageStr and the progress dialog; failure goes to
 * ProfileSaveFailureListener and to a lambda that closes that dialog.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import batch.BatchWriter;

public final class CancelAppointmentListener
	implements  DialogInterface.OnClickListener {

	public final MyAppointmentsAndAdminPanel pullToRefresh;
	public final String extra;
	public final String date;
	public final String messageId;
	public final String forumId;
	public final String str;
	public final String ageStr;

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		MyAppointmentsAndAdminPanel panel = this.pullToRefresh;
		String doctorId = this.extra;
		String slotId = this.date;
		String doctorCategory = this.messageId;
		String doctorAge = this.forumId;
		String slotName = this.str;
		String doctorLocation = this.ageStr;
		panel.progressBar.setVisibility(View.VISIBLE);
		ProgressDialog dcDialog = ProgressDialog.show(panel.activity, ""
				, "Cancelling...", true, false);
		// For the slot key built next, a forumId of "3" means the number appended is 2; a
		// non-numeric forumId makes parseInt throw before anything is queued.
		BatchWriter writeBatch = panel.firestore.a();
		// the stored slot key is one below the given slot number
		DocumentReference docRef = panel.firestore.b("doctors")
				.k(slotName).d("C")
				.k(doctorId).d(slotId)
				.k(android.support.v4.media.c_2.t(doctorCategory)
						.append(Integer.parseInt(doctorAge)
								- 1).toString());

		DocumentReference delRef = panel.firestore.b("commonProfile")
				.k(panel.myId).d("T")
				.k(doctorId + slotName);

		writeBatch.delete(docRef);
		writeBatch.delete(delRef);
		writeBatch.commit()
				.addOnSuccessListener(
						new MultiResultListener(panel, doctorId
								, doctorLocation, dcDialog))
				.addOnFailureListener(
						new ProfileSaveFailureListener(panel, doctorId, slotName))
				.addOnFailureListener(e -> dcDialog.dismiss());
	}

	/**
	 * The second parameter is str, not extra, so the arguments do not follow the field order.
	 */
	public CancelAppointmentListener(MyAppointmentsAndAdminPanel pullToRefresh
			, String str, String extra, String date, String messageId
			, String forumId, String ageStr) {
		this.pullToRefresh = pullToRefresh;
		this.extra = extra;
		this.date = date;
		this.messageId = messageId;
		this.forumId = forumId;
		this.str = str;
		this.ageStr = ageStr;
	}

}
