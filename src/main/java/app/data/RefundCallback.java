/*
 * Serves two unrelated callbacks from the same three fields, whose types depend on which interface
 * method runs. As a database function it executes one statement, walks the rows of a query, then
 * purges events with 16 or more attempts. As a Volley listener it turns a refund reply into a
 * refund alert or a cancellation toast.
 */
package app.data;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;

import androidx.fragment.app.q0_2;

import app.common.HospitalUtils;
import app.listeners.DialogActionHandler;

import com.android.volley.Response;

import data.CursorUtil;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.json.JSONException;
import org.json.JSONObject;

public final class RefundCallback implements CursorUtil.DatabaseFunction, Response.Listener {
    /**
     * Callers must pass values that match the callback they will trigger, since each method casts
     * the fields without checks.
     */
    public RefundCallback(Object owner, String action, Object extra) {
        this.owner = owner;
        this.action = action;
        this.extra = extra;
    }
    @Override
    public final Object apply(Object operand) {
        CursorUtil cursorUtil = (CursorUtil) owner;
        String sql  = action;
        String query = (String) extra;
        SQLiteDatabase db = (SQLiteDatabase) operand;
        // Throws NullPointerException here if owner is null, before any SQL runs.
        cursorUtil.getClass();
        db.compileStatement(sql).execute();
        Cursor cursor = db.rawQuery(query, null);
        CursorUtil.forEachRow(cursor, new q0_2(cursorUtil, 8));
        // Drop events that have failed too many times
        String deleteFailed = "DELETE FROM events WHERE num_attempts >= 16";
        // Runs after the row pass, so rows already at the limit are still visited once before they
        // are removed.
        db.compileStatement(deleteFailed).execute();
        return null;
    }
    @Override
    public final void onResponse(Object response) {
        MyAppointmentsAndAdminPanel panel = (MyAppointmentsAndAdminPanel) owner;
        String type = action;
        Dialog dialog = (ProgressDialog) extra;
        JSONObject json = (JSONObject) response;
        int x = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
        panel.getClass();
        try {
            // A missing or JSON-null status leaves the progress dialog open and shows nothing.
            if (!json.isNull("status")) {
                json.getString("status");
                String s1 = "Payment is refunded according to Refund Policy-";
                AlertDialog.Builder builder = new AlertDialog.Builder(panel.activity);
                AlertDialog alert_send_refundResponse = builder.create();
                // Types 1 and 2 get their number appended, so type 1 gives "...Refund Policy-1";
                // any other type keeps the bare text.
                if (type.equals("1")) {
                    s1 = s1 + type;
                } else if (type.equals("2")) {
                    s1 = s1 + type;
                }
                alert_send_refundResponse.setMessage(s1);
                alert_send_refundResponse.setButton(-1, "Cash Out", new DialogActionHandler(panel, 7));
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Type 0 only shows a toast; for other types the alert is skipped while the
                // activity is finishing.
                if (!type.equals("0")) {
                    if (!panel.isFinishing()) {
                        alert_send_refundResponse.show();
                    }
                } else {
                    HospitalUtils.showCustomToast(panel.activity, "Appointment cancelled",
                            -1, Gravity.BOTTOM);
                }
            }
        } catch (JSONException e) {
            String message = e.getMessage();
            HospitalUtils.showShortToast(panel.activity, message);
        }
    }

    public final Object owner;

    public final String action;

    public final Object extra;
}
