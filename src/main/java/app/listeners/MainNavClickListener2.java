/*
 * Click handler for MainActivity's navigation controls, where kind, fixed at construction, selects
 * the action. Kinds 2, 3 and 5 to 8 forward straight to activity methods or screens. Kinds 0, 1
 * and 4 open the wallet, history or notification screens only when myId is set; otherwise they
 * clear profileDialogShown and show the registration options. Any kind outside 0 to 8 opens the
 * navigation drawer.
 */
package app.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.bkash.MyWallet;

public final class MainNavClickListener2 implements View.OnClickListener
{
    public final int kind;
    public final MainActivity activity;

    public MainNavClickListener2(MainActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        int $;

        switch(kind)
        {
            case 5:
            {
                MainActivity mainActivity = activity;
                $ = MainActivity.DEFAULT_ZERO;
                mainActivity.startEmergencySearch();
            }
            break;

            case 6:
            {
                MainActivity mainActivity = activity;
                $ = MainActivity.DEFAULT_ZERO;
                mainActivity.showNameSearch();
            }
            break;

            case 7:
            {
                MainActivity mainActivity = activity;
                $ = MainActivity.DEFAULT_ZERO;
                mainActivity.showSecondList();
            }
            break;

            case 8:
            {
                MainActivity mainActivity = activity;
                $ = MainActivity.DEFAULT_ZERO;
                mainActivity.startActivity(new Intent(mainActivity.context, DoctorProfile.class));
            }
            break;

            case 0:
            {
                if(activity.myId != null)
                {
                    activity.startActivity(new Intent(activity.context, MyWallet.class));
                }
                else
                {
                    // profileDialogShown is cleared before showRegistrationOptions runs, so that
                    // method sees the flag as false on every click by a user without myId.
                    activity.profileDialogShown = false;
                    activity.showRegistrationOptions();
                }
            }
            break;

            case 1:
            {
                if(activity.myId != null)
                {
                    activity.startActivity(new Intent(activity.context, HistoryActivity.class));
                }
                else
                {
                    activity.profileDialogShown = false;
                    activity.showRegistrationOptions();
                }
            }
            break;

            case 2:
            {
                MainActivity mainActivity = activity;
                $ = MainActivity.DEFAULT_ZERO;
                // Here checkVerification is always called with false.
                mainActivity.checkVerification(false);
            }
            break;

            case 3:
            {
                MainActivity mainActivity = activity;
                $ = MainActivity.DEFAULT_ZERO;
                // Location updates restart and the reset-location text is hidden in the same
                // click, so the control disappears once used.
                mainActivity.startLocationUpdates();
                mainActivity.resetLocationText.setVisibility(View.GONE);
            }
            break;

            case 4:
            {
                if(activity.myId != null)
                {
                    // The intent carries a "usage" extra set to "N", and the same myId gate
                    // applies as for the wallet and history screens.
                    activity.startActivity(new Intent(activity.context, NotificationActivity.class).putExtra("usage", "N"));
                }
                else
                {
                    activity.profileDialogShown = false;
                    activity.showRegistrationOptions();
                }
            }
            break;

            default:
            {
                DrawerLayout drawer = activity.drawerLayout;
                // Gravity.LEFT is an absolute edge, not the layout-relative start edge.
                int gravity = Gravity.LEFT;
                $ = gravity;
                drawer.openDrawer($);
            }
        }
    }
}
