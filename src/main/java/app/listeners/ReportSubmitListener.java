/*
 * Runs after a report task succeeds. It confirms with a toast and sends a push notification to
 * "Admin" naming the reporter, their uid and the reported ID.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.R;
import org.telnovel.activity.NotificationActivity;

import app.common.HospitalUtils;
import app.session.DoctorData;

public final class ReportSubmitListener implements OnSuccessListener {
    public final NotificationActivity activity;
    public final int position;

    @Override
    public final void onSuccess(Object e) {
        // The reported ID is the country field of the item at position. position must still be a
        // valid index when the task completes.
        String id = activity.items.get(position).country;
        String message = activity.myName + "(" + activity.uid + ") reported ID of " + id;

        String icon = DoctorData.getInstance().imageUrl;
        HospitalUtils.showShortToast(activity.self, activity.getString(R.string.report_submitted));
        HospitalUtils.sendPushNotification(activity.self, "Admin", "ID reported", message, icon);
    }

    public ReportSubmitListener(final NotificationActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
}
