/*
 * Handles clicks on the doctor profile's popup menus, with menuType choosing the menu. Type 0
 * starts a call or sends a call request, type 1 opens a second popup of four report reasons, and
 * any other value files a report with the chosen reason. The report popup built under type 1 gets
 * a new listener of type 2, so both report steps chain through this one class. Every branch
 * returns true, so the click counts as handled even when the item id matches no case.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.PopupMenu;

import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;

public final class DoctorMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int menuType;
    public final DoctorProfile profile;
    public final String target;

    public DoctorMenuItemClickListener(DoctorProfile profile, String target, int menuType) {
        this.menuType = menuType;
        this.profile = profile;
        this.target = target;

    }
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (menuType){
            case 0:{
                DoctorProfile dp=profile;
                String target=this.target;
                switch (item.getItemId()) {
                    case 0:
                        // For item 0 only the exact value "AUDIO_CALL" starts an audio call; any
                        // other target starts a video call.
                        if (target.equals("AUDIO_CALL")) {
                            dp.startAudioCall();
                        } else {
                            dp.startVideoCall();
                        }
                        break;
                    case 1:
                        dp.sendCallRequest(target);
                        break;
                }
                return true;
            }
            case 1:{
                DoctorProfile dp=profile;
                String target=this.target;
                switch (item.getItemId()){
                    case 0 :
                        // The popup is anchored on the profile's report button. Its item ids 0 to
                        // 3 are the ones the default branch below maps to report codes.
                        PopupMenu popupMenu= new PopupMenu(dp.activity,dp.reportButton);
                        popupMenu.getMenuInflater().inflate(R.menu.blank_pop_up_menu,popupMenu.getMenu());
                        popupMenu.getMenu().add(0, 0, 0, dp.getString(R.string.fraud));
                        popupMenu.getMenu().add(1, 1, 1, dp.getString(R.string.false_bmdc));
                        popupMenu.getMenu().add(2, 2, 2, dp.getString(R.string.false_degree));
                        popupMenu.getMenu().add(3, 3, 3, dp.getString(R.string.false_speciality));
                        popupMenu.setOnMenuItemClickListener(new DoctorMenuItemClickListener(dp,target,2));
                        popupMenu.show();
                        break;
                }
                return true;
            }
            default:{
                DoctorProfile dprc=profile;
                String target=this.target;
                switch (item.getItemId()){
                    case 0 :
                        // Each report code is the item id plus one, e.g. item 2 (false degree)
                        // sends "3".
                        dprc.reportProfile(target,"1");
                        break;
                    case 1:
                        dprc.reportProfile(target,"2");
                        break;
                    case 2 :
                        dprc.reportProfile(target,"3");
                        break;
                    case 3:
                        dprc.reportProfile(target,"4");
                        break;
                }
                return true;
            }
        }
    }
}
