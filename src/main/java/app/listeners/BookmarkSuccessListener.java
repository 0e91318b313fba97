/*
 * Shows a short toast on HospitalProfile once a bookmark write succeeds. The mode passed at
 * construction picks the text: mode 0 reports a removal and every other mode reports a save. The
 * result object is ignored.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import app.common.HospitalUtils;
import org.telnovel.activity.HospitalProfile;

public final class BookmarkSuccessListener implements OnSuccessListener {
    public final int mode;
    public final HospitalProfile profile;

    public BookmarkSuccessListener(HospitalProfile profile, int mode) {
        this.profile = profile;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object object) {
        HospitalProfile activity=this.profile;
        switch (mode){
            default:
                HospitalUtils.showShortToast(activity.hostActivity,"Bookmark saved");
                return;
            case 0:
                HospitalUtils.showShortToast(activity.hostActivity,"Bookmark removed");
                return;
        }
    }
}
