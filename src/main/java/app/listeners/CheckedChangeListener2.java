/*
 * Reacts to a toggle in one of two ways, chosen by kind. Kind 0 records the request flag on a
 * DoctorProfile and shows or hides a TextView. Any other kind saves the new state into
 * SharedPreferences under the key passed as extra. The object and extra arguments must match the
 * kind, because they are cast without checks.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.telnovel.activity.DoctorProfile;

public final class CheckedChangeListener2 implements android.widget.CompoundButton.OnCheckedChangeListener{
	public final Object object;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		switch(kind){
			case 0:
				((org.telnovel.activity.DoctorProfile)object).isRequested = isChecked;
				if(((org.telnovel.activity.DoctorProfile)object).isPaid && isChecked){
					// The text shows only when paid, checked, calling and finished all hold;
					// turning the switch off always hides it.
					if(((org.telnovel.activity.DoctorProfile)object).isCalling && ((org.telnovel.activity.DoctorProfile)object).isFinished)((TextView)extra).setVisibility(View.VISIBLE);else ((TextView)extra).setVisibility(View.GONE);
				}else{
					((TextView)extra).setVisibility(View.GONE);
				}
				break;
			default:
				((SharedPreferences)object).edit().putBoolean((String)extra, isChecked).apply();
				break;
		}
	}

	public final Object extra;
	public final int kind;
	public CheckedChangeListener2(int kind, Object object, Object extra){
		this.object = object;
		this.extra = extra;
		this.kind = kind;
	}

}
