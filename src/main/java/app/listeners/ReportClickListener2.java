/*
 * On a click in NotificationActivity, asks for confirmation before reporting a profile as a false
 * batch-mate claim. Confirm passes the profile id and position to ReportClickListener with code 1,
 * so the report runs only after a second tap. Cancel goes to ActivityClickDispatcher with code 27.
 * The dialog uses the activity's self field as its context.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import org.telnovel.activity.NotificationActivity;

public final class ReportClickListener2 implements View.OnClickListener {
    public final NotificationActivity activity;
    public final String profileId;
    public final int position;

    public ReportClickListener2(NotificationActivity activity, String profileId, int position) {
        this.activity = activity;
        this.profileId = profileId;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        final NotificationActivity self= activity;
        final String now= profileId;
        final int subject= position;
        final int j=NotificationActivity.UNSET;
        new AlertDialog.Builder(self.self)
                .setMessage("You are about to report this profile as false batch mate claim.")
                .setPositiveButton("Confirm",new ReportClickListener(self,now,subject,1))
                .setNegativeButton("Cancel",new ActivityClickDispatcher(27))
                .show();
    }
}
