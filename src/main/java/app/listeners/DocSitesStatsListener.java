/*
 * Reads today's usage counters for the DocSites page from a realtime record and writes a
 * three-line summary into the activity's statistics view. The keys are built from the current day
 * of the month; on the 7th, for example, they are DocSitesUsage7 and DocSites7.
 */
package app.listeners;

import java.util.Calendar;

import org.telnovel.activity.DocSites;

import app.common.HospitalUtils;
import app.realtime.MessageData;
import app.realtime.MessageListener;

public final class DocSitesStatsListener implements MessageListener {
    public final DocSites activity;

    @Override
    public final void onDataChange(MessageData dataSnapshot) {
        Long daily_usage = dataSnapshot.child("DocSitesUsage" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).getValue(Long.class);
        Long daily_open = dataSnapshot.child("DocSites" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).getValue(Long.class);
        // Nothing is shown until both counters exist for today.
        if (daily_usage != null && daily_open != null) {
            // Integer division drops the remainder. Example: a total of 1000 over 3 opens gives an
            // average of 333.
            long daily_average = daily_usage / daily_open;

            String stats = "Total open today: "
                    + daily_open
                    + "\ntotal time by all user: "
                    + HospitalUtils.formatDuration(Long.toString(daily_usage))
                    + "\nDaily average stay on page: "
                    + HospitalUtils.formatDuration(Long.toString(daily_average));

            activity.statisticsView.setText(stats);
        }
    }

    @Override
    public final void onCancelled() {

    }

    public DocSitesStatsListener(final DocSites activity) {
        this.activity = activity;
    }
}
