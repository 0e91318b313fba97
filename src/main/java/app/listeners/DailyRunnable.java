/*
 * Runs one of two statistics chores chosen by mode. Mode 0 adds 1 to the DocSites counter for the
 * current day of the month. Any other mode removes the stat whose key is the day returned by
 * HospitalUtils.getYesterdayDay.
 */
package app.listeners;

import java.util.Calendar;

import app.common.HospitalUtils;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.MainActivity;

public final class DailyRunnable implements Runnable {
    public final int mode;

    public DailyRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                int defaultState= DocSites.DEFAULT_STATE;
                // The key has no leading zero. On the 7th it is "DocSites7" and on the 21st it is
                // "DocSites21".
                String counterNode="DocSites"+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                HospitalUtils.incrementStat(counterNode,1.0);
                break;
            default:
                int defaultZero = MainActivity.DEFAULT_ZERO;
                String str = HospitalUtils.getYesterdayDay();
                HospitalUtils.removeStat(str);
                break;
        }
    }
}
