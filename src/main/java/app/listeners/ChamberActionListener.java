/*
 * Handles a button on a dialog shown from ChamberAppointments, choosing by the kind fixed at
 * construction: kind 0 opens a mail chooser for an advertisement request, kind 1 opens the wallet
 * screen, and any other kind opens the common profile screen. The index of the clicked button is
 * not used.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.CommonProfile;
import org.telnovel.bkash.MyWallet;

public final class ChamberActionListener implements DialogInterface.OnClickListener{
	public final org.telnovel.activity.ChamberAppointments activity;

	@Override
	public final void onClick(DialogInterface dialog, int which){
		switch(kind){
		case 0:
			Intent intent = new Intent("android.intent.action.SENDTO");
			// Each part of the mailto URI is encoded on its own, so the spaces and newlines in the
			// subject and body, and the user id, stay intact as query values.
			intent.setData(Uri.parse(new StringBuilder("mailto:").append(Uri.encode("business@mail.example")).append("?subject=").append(Uri.encode("Advertisement request")).append("&body=").append(Uri.encode("Write here:\n\n\nUser ID: " + activity.myId)).toString()));
			activity.startActivity(Intent.createChooser(intent, "Send mail..."));
			break;
		case 1:
			activity.startActivity(new Intent(activity.activity, org.telnovel.bkash.MyWallet.class));
			break;
		default:
			activity.startActivity(new Intent(activity.activity, org.telnovel.activity.CommonProfile.class));
			break;
		}
	}

	public final int kind;
	public ChamberActionListener(org.telnovel.activity.ChamberAppointments activity, int kind){
		this.kind = kind;
		this.activity = activity;
	}

}
