/*
 * One class serving two unrelated callbacks. The meaning of first and second depends on which
 * interface method is called: a chamber screen and a progress bar for onResponse, and the admin
 * panel for onCancel.
 */
package callbacks;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Response;

import org.json.JSONObject;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

import adapters.AppointmentAdapter;
import app.common.HospitalUtils;

/**
 * Listener of (kind, first, second): 6 takes the server's reply to a chamber booking (the
 * progress bar stops and the reply's text is shown), 8 is the remove button of a bookmark row.
 */
public final class ResponseListener implements Response.Listener<JSONObject>, AppointmentAdapter.CancelListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResponseListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The kind field is not checked, so first and second must hold the kind 6 types whenever this
     * runs.
     */
    @Override
    public final void onResponse(JSONObject response) {
        // kind 6
        ChamberAppointments chamber = (ChamberAppointments) first;
        ((ProgressBar) second).setVisibility(View.GONE);
        // When the reply has no "response" key, optString returns null and no toast is shown.
        String text = response.optString("response", null);
        if (text != null) {
            HospitalUtils.showShortToast(chamber.activity, text);
        }
    }

    @Override
    public final void onCancel(int position) {
        // kind 8: asks before the bookmark goes.
        MyAppointmentsAndAdminPanel panel = (MyAppointmentsAndAdminPanel) first;
        // The position indexes the panel's bookmarkedAppointments list, so the adapter must show
        // that same list in the same order.
        panel.confirmRemoveBookmark(panel.bookmarkedAppointments.get(position).di);
    }
}
