/*
 * Routes taps on MainActivity's menu items by kind. Kinds 0 and 3 need a user id: when myId is
 * null, they clear profileDialogShown and show the registration options instead of opening history
 * or notifications. Kind 2 asks for confirmation before a custom location is chosen. Any kind
 * above 6 opens the appointments panel.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NotificationActivity;

public final class MainMenuClickListener implements View.OnClickListener{
	public final org.telnovel.activity.MainActivity activity;

	@Override
	public final void onClick(View v){
		switch(kind){
		case 0:
			if(activity.myId != null){
				activity.startActivity(new Intent(activity.context, HistoryActivity.class));
			}else{
				activity.profileDialogShown = false;
				activity.showRegistrationOptions();
			}
			break;
		case 1:
			activity.checkVerification(true);
			break;
		case 2:
			// Choose goes to MainMenuClickListener2 with kind 0, and Cancel goes to
			// ActivityClickDispatcher with code 23.
			new AlertDialog.Builder(activity.context).setMessage(activity.getString(R.string.custom_location)).setPositiveButton("Choose", new MainMenuClickListener2(activity, 0)).setNegativeButton("Cancel", new ActivityClickDispatcher(23)).show();
			break;
		case 3:
			if(activity.myId != null){
				// The notifications screen gets the usage extra "N", while the appointments panel
				// in the default case gets "1".
				activity.startActivity(new Intent(activity.context, NotificationActivity.class).putExtra("usage", "N"));
			}else{
				activity.profileDialogShown = false;
				activity.showRegistrationOptions();
			}
			break;
		case 4:
			activity.showNameSearch();
			break;
		case 5:
			activity.showDoctorSearch();
			break;
		case 6:
			activity.startEmergencySearch();
			break;
		default:
			activity.startActivity(new Intent(activity.context, MyAppointmentsAndAdminPanel.class).putExtra("usage", "1"));
			break;
		}
	}

	public final int kind;
	public MainMenuClickListener(org.telnovel.activity.MainActivity activity, int kind){
		this.kind = kind;
		this.activity = activity;
	}

}
