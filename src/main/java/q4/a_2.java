/*
 * A Runnable whose mode chooses the clean-up step: mode 1 removes yesterday's "Y" and "N" day
 * stats, and any other mode does nothing.
 */
package q4;

import app.common.HospitalUtils;

/**
 * MainActivity's stat clean-up, posted after today's visit is counted: mode 1 drops yesterday's
 * day counters of both verification states ("Y"/"N" plus the day).
 */
public final class a_2 implements Runnable {
    public final int mode;

    public a_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                HospitalUtils.removeStat("Y" + HospitalUtils.getYesterdayDay());
                HospitalUtils.removeStat("N" + HospitalUtils.getYesterdayDay());
                break;
        }
    }
}
