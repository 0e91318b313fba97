/*
 * Click handler shared by several controls on MainActivity, with mode picking the action: opening
 * the forum, sharing text, showing an admin popup, toggling the bottom sheet, switching lists,
 * restarting the location search, showing a region dialog, or opening the common profile. Each
 * branch reads or resets state held on the activity. The popup passes the chosen item to
 * MainMenuItemListener, whose item ids must match the ones added here.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.telnovel.R;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.MainActivity;
import app.common.HospitalUtils;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 7 have their own cases, and any other value opens
     * CommonProfile.
     */
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            {
                final MainActivity activity = this.activity;
                final int mainActivity1 = MainActivity.DEFAULT_ZERO;
                activity.getClass();
                // The forum screen learns which collection to use from the forum_collection extra.
                activity.startActivity(new Intent(activity.context, Forum.class).putExtra("forum_collection", "DocForum"));
                break;
            }
            case 1:
            {
                final MainActivity activity2 = this.activity;
                final int mainActivity2 = MainActivity.DEFAULT_ZERO;
                activity2.getClass();
                // Builds a plain-text ACTION_SEND intent carrying pendingTitle as its text, then
                // wraps it in a chooser so the user picks the receiving app.
                final Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", activity2.pendingTitle);
                activity2.startActivity(Intent.createChooser(intent, "Share app link"));
                break;
            }
            case 2:
            {
                final MainActivity activity3 = this.activity;
                // The popup is anchored to the admin_access view and starts from an inflated menu
                // resource; its entries are then added in code.
                final PopupMenu popupMenu = new PopupMenu(activity3.context, activity3.findViewById(R.id.admin_access));
                popupMenu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, popupMenu.getMenu());
                // Items 0 to 2 are always added. Each item uses the same number for group, id and
                // order, and that id is what MainMenuItemListener switches on.
                popupMenu.getMenu().add(0, 0, 0, activity3.getString(R.string.verification_list));
                popupMenu.getMenu().add(1, 1, 1, activity3.getString(R.string.promotion_request));
                popupMenu.getMenu().add(2, 2, 2, activity3.getString(R.string.doctor_list));
                final boolean f = activity3.sentFlag;
                // Items 3 to 12 are added only when sentFlag is true, so with the flag off the
                // popup holds three entries.
                if (f) {
                    popupMenu.getMenu().add(3, 3, 3, activity3.getString(R.string.user_list));
                    popupMenu.getMenu().add(4, 4, 4, activity3.getString(R.string.general_server_side_config));
                    popupMenu.getMenu().add(5, 5, 5, activity3.getString(R.string.new_feature));
                    popupMenu.getMenu().add(6, 6, 6, activity3.getString(R.string.promo));
                    popupMenu.getMenu().add(7, 7, 7, activity3.getString(R.string.stat_revenue));
                    popupMenu.getMenu().add(8, 8, 8, "Prescription");
                    popupMenu.getMenu().add(9, 9, 9, "Show user due");
                    popupMenu.getMenu().add(10, 10, 10, "Hospital");
                    popupMenu.getMenu().add(11, 11, 11, "Create Hospital");
                    popupMenu.getMenu().add(12, 12, 12, "DocSites");
                }
                popupMenu.setOnMenuItemClickListener(new MainMenuItemListener(activity3));
                popupMenu.show();
                break;
            }
            case 3:
            {
                // Toggle the bottom sheet: expanded (3) collapses to 4, collapsed (4) or half-expanded (6) expands
                final BottomSheetBehavior bottomSheet = this.activity.bottomSheetBehavior;
                // States other than 3, 4 and 6, such as dragging, settling or hidden, leave the
                // sheet unchanged.
                final int state = bottomSheet.getState();
                if (state == 3) {
                    bottomSheet.setState(4);
                } else if (state == 4 || state == 6) {
                    bottomSheet.setState(3);
                }
                break;
            }
            case 4:
            {
                final MainActivity activity7 = this.activity;
                final int mainActivity5 = MainActivity.DEFAULT_ZERO;
                activity7.showDoctorSearch();
                break;
            }
            case 5:
            {
                final MainActivity activity8 = this.activity;
                final int mainActivity6 = MainActivity.DEFAULT_ZERO;
                activity8.showSecondList();
                break;
            }
            case 6:
            {
                final MainActivity activity4 = this.activity;
                final int mainActivity3 = MainActivity.DEFAULT_ZERO;
                activity4.getClass();
                // Resets the search before restarting it: displayedNames, resultIds and
                // emergencyIds are cleared, clusterManager.c(), googleMap.b() and clearMap run,
                // and searchRadius goes back to 5, all ahead of startLocationUpdates so new
                // results build on empty state.
                HospitalUtils.updateStat("L_D", true);
                activity4.displayedNames.clear();
                activity4.clusterManager.c();
                activity4.googleMap.b();
                activity4.searchRadius = 5;
                activity4.drawerCloseRequested = false;
                activity4.dialogShownFlag = true;
                activity4.resultIds.clear();
                activity4.emergencyIds.clear();
                activity4.clearMap();
                activity4.startLocationUpdates();
                // The progress bar is shown at once, and MainActivityRunnable with mode 3 runs on
                // the main thread 400 ms later.
                activity4.progressBar.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(activity4, 3), 400L);
                break;
            }
            case 7:
            {
                final MainActivity activity5 = this.activity;
                final String selectedRegion = activity5.selectedRegion;
                final AlertDialog create = new AlertDialog.Builder(activity5.context).create();
                create.setMessage(selectedRegion);
                // The platform constant -2 is the negative button, which hands off to
                // MainMenuDialogListener in mode 4; -1 is the positive OK button.
                create.setButton(-2, "Change Donor Status", new MainMenuDialogListener(activity5, 4));
                create.setButton(-1, "OK", new ActivityConstantDialogClickListener(21));
                create.show();
                break;
            }
            default:
            {
                final MainActivity activity6 = this.activity;
                final int mainActivity4 = MainActivity.DEFAULT_ZERO;
                activity6.getClass();
                activity6.startActivity(new Intent(activity6.context, CommonProfile.class));
                break;
            }
        }
    }
}
