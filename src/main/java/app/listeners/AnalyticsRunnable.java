/*
 * Removes yesterday's stat entry, using the DocSitesUsage prefix for mode 0 and the DocSites
 * prefix for mode 1; any other mode does nothing.
 */
package app.listeners;

import app.common.HospitalUtils;

public final class AnalyticsRunnable implements Runnable
{
    private final int mode;

    public AnalyticsRunnable(int mode)
    {
        this.mode=mode;
    }

    @Override
    public final void run()
    {
        switch(mode)
        {
        case 0:
            HospitalUtils.removeStat(android.support.v4.media.c_2.t("DocSitesUsage").append(HospitalUtils.getYesterdayDay()).toString());
        break;

        case 1:
            HospitalUtils.removeStat(android.support.v4.media.c_2.t("DocSites").append(HospitalUtils.getYesterdayDay()).toString());
        break;
        }
    }
}
