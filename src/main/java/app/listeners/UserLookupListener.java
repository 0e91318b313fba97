/*
 * Handles successful user lookups for two screens, with kind set by the constructor. For
 * AddChamber it turns each matching document into an AppointmentInfoModel and adds it to the
 * chamber's list unless it is already there, toasting misses when notifyMissing is set. For
 * MainActivity it goes on to fetch the user's "U" entry under "commonProfile" and hands the result
 * to ReferralChatListener. Each path either dismisses the progress dialog itself or passes it on.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.MainActivity;
import org.telnovel.modelClass.AppointmentInfoModel;
import app.common.HospitalUtils;
import validation.AmountValidator;

public final class UserLookupListener implements OnSuccessListener {

	public final Activity host;
	public final String query;
	/**
	 * key goes into each model in kind 0 and names the commonProfile document fetched in kind 1;
	 * query is the search text shown in the not-found toast and passed on in kind 1.
	 */
	public final String key;
	public final boolean notifyMissing;
	public final ProgressDialog dialog;
	public final int kind;

	@Override
	public final void onSuccess(Object result) {

		switch (this.kind) {
			case 0:
				AddChamber addChamber = (AddChamber) this.host;
				String documentId = this.key;
				boolean showToast = this.notifyMissing;
				Dialog dialog1 = this.dialog;
				String textView = this.query;
				QuerySnapshot snapshots = (QuerySnapshot) result;
				int i = AddChamber.REQUEST_LOCATION;

				if (!snapshots.isEmpty()) {

					for (DocumentSnapshot doc
							: (ArrayList<DocumentSnapshot>) snapshots.a()) {
						// The display name joins the values for "1" and "2" with a space, so "A"
						// and "B" give "A B"; it also names the duplicate in the toast.
						String string = doc.j("1")
								+ " " + doc.j("2");
						String string1 = doc.j("i");

						// The model carries key, field "i", the document's h() value, the current
						// time in milliseconds as text and field "C"; the other slots are empty
						// strings.
						AppointmentInfoModel model
								= new AppointmentInfoModel(
						string, documentId
								, ""
								, string1, ""
								, doc.h(), ""
								, android.support.v4.media.c_2.t("")
								.append(System.currentTimeMillis())
								.toString(), "", ""
								, "", doc.j("C"));
						// pendingDivisions holds one entry per document id, so a repeated search never
						// adds the same user twice; with notifyMissing set, the duplicate is
						// reported instead.
						if (!addChamber.pendingDivisions.contains(
								doc.h())) {
							addChamber.pendingDivisions
									.add(
											doc.h());
							addChamber.appointments.add(
									model);

							// The adapter is re-attached and notified for every added document, so
							// the list updates row by row during the loop.
							addChamber.assistantRecycler.setAdapter(
													addChamber.appointmentAdapter);
							addChamber.appointmentAdapter
									.notifyDataSetChanged();
						} else if (showToast) {
							HospitalUtils.showShortToast(
									addChamber.chamberActivity
									, string + " already added");
						}
					}
				} else if (showToast) {
					HospitalUtils.showShortToast(
							addChamber.chamberActivity
							, "No user found with "
									+ textView);
				}
				// Dismissal runs once the result has been handled, whether or not it is empty.
				if (dialog1 != null) {
					dialog1.dismiss();
				}
				break;
			default: {


				MainActivity mainActivity = (MainActivity) this.host;
				String str = this.key;
				ProgressDialog dialog1_1 = this.dialog;
				boolean notifyUser = this.notifyMissing;
				String querytxt = this.query;
				DocumentSnapshot doc1 = (DocumentSnapshot) result;
				int i2 = MainActivity.DEFAULT_ZERO;
				mainActivity.getClass();
				// The dialog is dismissed here when a() is false or PP is absent; otherwise it is
				// passed on to ReferralChatListener.
				if (doc1.a()) {
					if (doc1.j("PP") != null) {
						AmountValidator.fetchCollection(
								mainActivity.firestore
								, "commonProfile", str, "U")
								.addOnSuccessListener(
										new ReferralChatListener(mainActivity, dialog1_1
												, notifyUser, querytxt));
					} else {
						// In kind 1 the dialog must be non-null, since unlike kind 0 there is no
						// null check.
						dialog1_1.dismiss();
					}
				} else {
					dialog1_1.dismiss();
				}
				break;
			}
		}
	}

	public UserLookupListener(AddChamber addChamber, String string
			, boolean notifyMissing, ProgressDialog dialog1, String string2) {
		this.kind = 0;
		this.host = addChamber;
		this.key = string;
		this.notifyMissing = notifyMissing;
		this.dialog = dialog1;
		this.query = string2;
	}

	/**
	 * The dialog and the flag swap places compared with the AddChamber constructor.
	 */
	public UserLookupListener(MainActivity mainActivity, String string
			, ProgressDialog dialog1, boolean notifyMissing, String string2) {
		this.kind = 1;
		this.host = mainActivity;
		this.key = string;
		this.dialog = dialog1;
		this.notifyMissing = notifyMissing;
		this.query = string2;
	}
	
}
