/*
 * Handles the two buttons of an emergency-room dialog in MainActivity. Kind 0 opens the common
 * profile screen and closes the dialog. Any other kind shows a progress dialog and passes both
 * dialogs to ActionSuccessListener2 with code 7 once the chained call on the current user's
 * doctors entry succeeds.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.MainActivity;

public final class EmergencyRoomClickListener implements View.OnClickListener{
	public final AlertDialog dialog;
	public final org.telnovel.activity.MainActivity activity;
	@Override
	public final void onClick(View v){
		switch(kind){
		case 0:
			activity.startActivity(new Intent(activity.context, CommonProfile.class));
			dialog.dismiss();
			break;
		default:
			ProgressDialog progressDialog = new ProgressDialog(activity.context);
			progressDialog.setMessage("Joining emergency room...");
			progressDialog.show();
			// Neither dialog is dismissed here; both are passed on to the success listener.
			activity.firestore.b("doctors").k(activity.myId).g().addOnSuccessListener(new ActionSuccessListener2(activity, progressDialog, dialog, 7));
			break;
		}
	}

	public final int kind;
	public EmergencyRoomClickListener(org.telnovel.activity.MainActivity activity, AlertDialog dialog, int kind){
		this.kind = kind;
		this.activity = activity;
		this.dialog = dialog;
	}

}
