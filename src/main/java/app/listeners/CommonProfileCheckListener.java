/*
 * Keeps readyToDonate in step with another checkbox on CommonProfile: unchecking that box also
 * unchecks readyToDonate, while checking it leaves readyToDonate as it is.
 */
package app.listeners;

import android.widget.CompoundButton;

import org.telnovel.activity.CommonProfile;

public final class CommonProfileCheckListener  implements  CompoundButton.OnCheckedChangeListener {

	public final CommonProfile profile;

	@Override
	public final void onCheckedChanged(CompoundButton checkbox1, boolean checked) {
		if (!checked)
			this.profile.readyToDonate.setChecked(false);
	}

	public CommonProfileCheckListener(
			CommonProfile profile) {
		this.profile = profile;
	}
	
}
