/*
 * Bridges two MainActivity callbacks through one object that holds the activity and an untyped
 * payload: the map's cluster-item click and the emergency list's row click. The payload passed in
 * decides which path can run, since only the row click casts it to the doctors list.
 */
package q4;

import android.app.ProgressDialog;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.telnovel.activity.MainActivity;
import org.telnovel.modelClass.UserDataModel;

import adapters.AppointmentAdapter2;
import app.session.MapMarker;

/**
 * MainActivity's listener over (activity, data): as the map's cluster-item listener (data the
 * category) a tap only selects the marker, so its info window opens; as the emergency list's row
 * listener (data the doctors) a tap opens the doctor's profile.
 */
public final class f implements zb.c_2.b_2<MapMarker>, AppointmentAdapter2.ItemClickListener {
    public final MainActivity activity;
    public final Object data;

    public f(MainActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final boolean onClusterItemClick(MapMarker item) {
        // Returning false reports the tap as not handled, so the library goes on with its own
        // handling; data is not read on this path.
        return false;
    }

    @Override
    public final void onItemClick(int position, RelativeLayout layout) {
        // The cast holds only when data was built as the doctors list, and position indexes it
        // directly, so it must follow the adapter's current order.
        ArrayList<UserDataModel> users = (ArrayList<UserDataModel>) data;
        // A row's id is the doctor's uid ("U"), not his document id.
        activity.progressDialog = ProgressDialog.show(activity.context, "", "Getting profile...", true, true);
        // The new dialog is stored on the activity and also handed to openProfile, so both refer
        // to the same instance.
        activity.openProfile("doctors", users.get(position).getId(), activity.context, activity.progressDialog);
    }
}
