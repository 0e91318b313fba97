/*
 * Runs when a MainActivity dialog is dismissed: every kind re-registers the activity's callback,
 * and kind 0 first slides the panels back in.
 */
package app.listeners;

import android.content.DialogInterface;

import org.telnovel.activity.MainActivity;

public final class MainActivityDismissListener
	implements DialogInterface.OnDismissListener {

	public final MainActivity activity;
	public final int kind;

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		switch (this.kind) {
			case 0:
				// The panels slide in before the callback is registered.
				this.activity.slideInPanels();
				this.activity.registerCallback();
				break;
			default:
				this.activity.registerCallback();
				break;
			
		}
	}

	public MainActivityDismissListener(
			MainActivity mainActivity, int kind) {
		this.kind = kind;
		this.activity = mainActivity;
	}
	
}
