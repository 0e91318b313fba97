/*
 * Posted work for HospitalDoctorList. Kind 0 opens the speciality spinner as if it had been
 * tapped, and any other kind resets the submit button's text to the search string resource.
 */
package app.listeners;

import org.telnovel.R;
import org.telnovel.activity.HospitalDoctorList;

public final class HospitalListRunnable implements Runnable{
	public final org.telnovel.activity.HospitalDoctorList list;
	@Override
	public final void run(){
		switch(kind){
		case 0:
			list.specialitySpinner.performClick();
			break;
		default:
			list.submitButton.setText(list.getString(R.string.search));
			break;
		}
	}

	public final int kind;
	public HospitalListRunnable(org.telnovel.activity.HospitalDoctorList list, int kind){
		this.kind = kind;
		this.list = list;
	}

}
