/*
 * Dispatches clicks on ICUProfile views by kind. Kinds 0 and 1 act only for an admin: 0 opens the
 * edit dialog for the second phone field, and 1 writes the profile's locations and geoUpdates maps
 * in one batch. Every other kind opens MapActivity with the current coordinates.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.MapActivity;
import batch.BatchWriter;
import app.callbacks.ChamberPackageSuccessListener;

public final class ICUProfileClickListener2
	implements View.OnClickListener {

	public final ICUProfile profile;
	public final int kind;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				ICUProfile icuProfile = this.profile;
				if (icuProfile.isAdmin) {
					icuProfile.showEditDialog(
							icuProfile.phone2View
							, "P2");
				}
				break;
			}
			case 1:
				ICUProfile profile = this.profile;
				if (profile.isAdmin) {
					BatchWriter batch = profile.firestore.a();
					DocumentReference geoRef = profile.firestore.b("IcuGeo").k("i");

					DocumentReference icuRef = profile.firestore.b("ICU").k(profile.icuId);

					// Both maps go into one commit, to the shared "IcuGeo" document and to the
					// ICU's own document; only success is handled, by
					// ChamberPackageSuccessListener kind 7.
					batch.set(geoRef, profile.locations, SetOptions.b());
					batch.set(icuRef, profile.geoUpdates, SetOptions.b());

					batch.commit().addOnSuccessListener(new ChamberPackageSuccessListener(profile, 7));
				}
				break;
			default:
				ICUProfile locProfile = this.profile;
				// Coordinates travel as strings, so a latitude of 23.5 becomes "23.5";
				// currentLocation must be non-null.
				String string = Double.toString(
						locProfile.currentLocation.latitude);
				String string2 = Double.toString(
						locProfile.currentLocation.longitude);
				locProfile.startActivity(
						new Intent(
								locProfile.activity
								, MapActivity.class)
								.putExtra(
										"map_usage"
										, "locateChamber")
								.putExtra("lat", string)
								.putExtra("lon", string2));
				break;
		}
	}

	public ICUProfileClickListener2(
			ICUProfile profile, int kind) {
		this.kind = kind;
		this.profile = profile;
	}
	
}
