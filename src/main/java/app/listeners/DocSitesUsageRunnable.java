/*
 * Runnable that records DocSites usage: when run, it calls HospitalUtils.incrementStat with a key
 * ending in the current day of the month (1 to 31, from the default calendar) and the timestamp
 * given at construction.
 */
package app.listeners;

import java.util.Calendar;

import app.common.HospitalUtils;
import org.telnovel.activity.DocSites;

public final class DocSitesUsageRunnable implements Runnable {

    /**
     * Passed through unchanged, so a delayed run still reports the moment captured at
     * construction.
     */
    public final long timestamp;

    @Override
    public final void run() {

        long timestamp = this.timestamp;
        int defaultState = DocSites.DEFAULT_STATE;
        // Stat key is suffixed with the current day of the month
        HospitalUtils.incrementStat(android.support.v4.media.c_2.t("DocSitesUsage").append(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).toString(), timestamp);

    }

    public DocSitesUsageRunnable(long timestamp) {

        this.timestamp = timestamp;

    }

}
