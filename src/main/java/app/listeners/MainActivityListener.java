/*
 * Forwards three kinds of `MainActivity` events: the result of a location-picking activity, clicks
 * on the user-data item list, and navigation drawer selections. The location result is moved onto
 * the map and stored as the activity's current location. List clicks pick a category by the item's
 * name, clear the previous search results, and start a new geo search or screen. Drawer items open
 * the matching screen after closing the drawer. All state is read from and written to the one
 * `MainActivity` passed in.
 */
package app.listeners;

import android.content.Intent;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.navigation.NavigationView;

import org.telnovel.R;
import org.telnovel.activity.ConsultationStatus;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.RevenueStatistics;
import org.telnovel.auth.GoogleAuth;
import org.telnovel.bkash.MyWallet;

import adapters.AppointmentAdapter2;

public final class MainActivityListener implements AppointmentAdapter2.ItemClickListener, ActivityResultCallback, NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        MainActivity mainActivity = activity;
        ActivityResult result = (ActivityResult) o;
        int i = MainActivity.DEFAULT_ZERO;
        mainActivity.getClass();
        // -1 is `Activity.RESULT_OK`. Cancelled or failed picks leave the map and the current
        // location unchanged.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (!(data == null || data.getExtras() == null)) {
                String la = data.getExtras().getString("la");
                String lo = data.getExtras().getString("lo");
                // `"la"` and `"lo"` must be present and numeric. A missing extra or a non-number
                // makes `parseDouble` throw.
                double doubleLa = Double.parseDouble(la);
                double doubleLo = Double.parseDouble(lo);

                f6.a_2 map = mainActivity.googleMap;
                g.t_2 bitmapDescriptorFactory = b8.b_2.P(new LatLng(doubleLa, doubleLo));
                map.getClass();
                try {
                    map.a.w((z5.b_2) bitmapDescriptorFactory.b);
                } catch (RemoteException e) {
                    // Wraps the checked `RemoteException` from the map call in the unchecked
                    // `RuntimeRemoteException`, so `onActivityResult` needs no `throws`.
                    throw new RuntimeRemoteException(e);
                }
                mainActivity.resetLocationText.setVisibility(View.VISIBLE);
                // The same coordinates also go into `currentLocation` as a Firestore `GeoPoint`.
                mainActivity.currentLocation = new com.google.firebase.firestore.GeoPoint(doubleLa, doubleLo);
            }
        }
    }


    @Override
    public void onItemClick(int position, RelativeLayout view) {
        /* BEGINNING OF USER-DATA ITEM CLICK */

        MainActivity mainActivity = activity;
        // Matching is by the item's display name against upper-case literals, so a name must be
        // exactly upper case, such as `"DOCTORS"`, to match. The checks are separate `if`s, but
        // the names differ, so at most one runs.
        String clickedTxt = mainActivity.userDataItems.get(position).getName();
        if (clickedTxt.equals("QR SCAN".toUpperCase())) {
            // Clears this flag before showing the popup.
            mainActivity.drawerCloseRequested = false;

            PopupMenu popup = new PopupMenu(mainActivity.context, mainActivity.popAnchor);

            popup.getMenuInflater().inflate(R.menu.blank_pop_up_menu, popup.getMenu());
            // Item 0 opens the camera and item 1 picks an image from the gallery.
            // `ImagePickerMenuListener` receives the chosen item.
            popup.getMenu().add(0, 0, 0, mainActivity.getString(R.string.open_camera));
            popup.getMenu().add(1, 1, 1, mainActivity.getString(R.string.qr_scan_gallery));
            popup.setOnMenuItemClickListener(new ImagePickerMenuListener(mainActivity));
            popup.show();
        }


        if (clickedTxt.equals("Doctors".toUpperCase())) {
            // Each search category first clears the cluster items, the old result and emergency
            // ids, and the map. It also hides "load more" and resets the radius to 4 before the
            // new search, so results do not mix with an earlier search.
            mainActivity.clusterManager.c();
            mainActivity.resultIds.clear();
            mainActivity.googleMap.b();

            mainActivity.searchRadius = 4;

            mainActivity.loadMoreButton.setVisibility(View.INVISIBLE);
            mainActivity.emergencyIds.clear();
            mainActivity.searchDocGeo();
        }

        if (clickedTxt.equals("Hospital".toUpperCase())) {
            mainActivity.clusterManager.c();
            mainActivity.resultIds.clear();
            mainActivity.googleMap.b();

            mainActivity.loadMoreButton.setVisibility(View.INVISIBLE);
            mainActivity.emergencyIds.clear();

            mainActivity.searchRadius = 4;
            mainActivity.searchHospitalGeo(4);
        }

        if (clickedTxt.equals("ICU".toUpperCase())) {
            mainActivity.clusterManager.c();
            mainActivity.resultIds.clear();
            mainActivity.googleMap.b();

            mainActivity.loadMoreButton.setVisibility(View.INVISIBLE);
            mainActivity.emergencyIds.clear();

            mainActivity.searchRadius = 4;
            mainActivity.searchIcuGeo(4);
        }

        // Opens the `DocSites` screen and leaves the map state as it is.
        if (clickedTxt.equals("DocSites".toUpperCase())) {
            mainActivity.startActivity(new Intent(mainActivity.context, DocSites.class));
        }
    }

    /** The navigation drawer's items (menus navigation_drawer_menu_*): each opens its screen. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity mainActivity = activity;
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.nav_my_appointments) {
            intent = new Intent(mainActivity.context, MyAppointmentsAndAdminPanel.class).putExtra("usage", "1");
        } else if (id == R.id.nav_book_marks) {
            intent = new Intent(mainActivity.context, MyAppointmentsAndAdminPanel.class).putExtra("usage", "2");
        } else if (id == R.id.nav_consultation_status) {
            intent = new Intent(mainActivity.context, ConsultationStatus.class);
        } else if (id == R.id.nav_purchase_status) {
            intent = new Intent(mainActivity.context, MyWallet.class);
        } else if (id == R.id.nav_revenue_statistics) {
            intent = new Intent(mainActivity.context, RevenueStatistics.class);
        } else if (id == R.id.nav_notification) {
            intent = new Intent(mainActivity.context, NotificationActivity.class).putExtra("usage", "N");
        } else if (id == R.id.nav_sign_in) {
            intent = new Intent(mainActivity.context, GoogleAuth.class);
        } else {
            // Unknown ids return false without closing the drawer, so the item is not shown as
            // selected.
            return false;
        }
        // `drawerLayout` may be null, so it is checked before the drawer is closed.
        if (mainActivity.drawerLayout != null) {
            mainActivity.drawerLayout.closeDrawers();
        }
        mainActivity.startActivity(intent);
        return true;
    }
}
