/*
 * Receives the successful result of Firestore tasks started by DoctorProfile, with kind picking
 * the reaction. Kind 0 gets a DocumentSnapshot and opens EditProfile when its a() is false. Kinds
 * 1 and 2 confirm that a bookmark was removed or saved, and any other kind records when the
 * location was updated.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import app.common.HospitalUtils;

public final class DoctorProfileSuccessListener2
	implements OnSuccessListener {

	public final DoctorProfile profile;
	public final int kind;

	@Override
	public final void onSuccess(Object result) {
		switch (this.kind) {
			
			case 0:
				DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
				if (!documentSnapshot.a()) {
					this.profile
							.startActivity(
									new Intent(this.profile.activity
											, EditProfile.class));
				}
				break;
			case 1:
				Void aVoid4 = (Void) result;
				HospitalUtils.showShortToast(
						this.profile.activity
						, "Bookmark removed");
				break;
			case 2:
				Void aVoid3 = (Void) result;
				HospitalUtils.showShortToast(
						profile.activity
						, "Bookmark saved");
				break;
			default:
				Void aVoid1 = (Void) result;
				// Stores the formatted current time under key "L" in the preferences file "L";
				// apply writes asynchronously, and the toast and the clearing of
				// updateLocationButton's animation follow.
				this.profile.getSharedPreferences(
						"L"
						, Context.MODE_PRIVATE)
						.edit()
						.putString(
								"L"
								, HospitalUtils
										.formatDate(
												System.currentTimeMillis()))
						.apply();
				HospitalUtils.showShortToast(
						this.profile.activity
						, "Success");
				this.profile.updateLocationButton
						.setAnimation(null);
				break;
			
		}
	}

	public DoctorProfileSuccessListener2(
			DoctorProfile profile, int kind) {
		this.kind = kind;
		this.profile= profile;
	}
	
}
