/*
 * Carries three unrelated callbacks in one object: a Volley JSON reply, a row cancel from
 * AppointmentAdapter2 and a site click from DocSitesAdapter. Each callback acts only when kind
 * matches one of its cases. The objects passed at construction are cast without checks, so a wrong
 * kind or argument order fails with ClassCastException when the callback runs.
 */
package actions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.Forum;
import org.telnovel.activity.GazetteActivity;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.modelClass.UserDataModel;

import adapters.AppointmentAdapter2;
import adapters.DocSitesAdapter;
import app.common.HospitalUtils;
import values.FieldValues;

/**
 * One listener for several screens; kind picks the branch and the types first, second and third
 * are cast to: 2 and 5 take the server's reply to an appointment post, 3 unblocks a forum user,
 * 4 opens a gazette archive entry.
 */
public final class ActionRunnable implements Response.Listener<JSONObject>, AppointmentAdapter2.CancelListener, DocSitesAdapter.SiteClickListener {
    /**
     * Selects the branch; a callback whose switch has no case for this kind does nothing.
     */
    public final int kind;
    /**
     * Untyped targets. Which slot holds which type depends on kind, and kind 5 never reads third.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch (kind) {
            case 2: {
                ChamberAppointments chamber = (ChamberAppointments) first;
                ProgressDialog progressDialog = (ProgressDialog) third;
                // Dismissing first closes the dialog on every reply that reaches this listener,
                // whatever the reply contains.
                progressDialog.dismiss();
                // Prefers the reply's response text and falls back to status. For example,
                // {"status":"ok"} shows ok, and a reply with neither key shows an empty toast.
                HospitalUtils.showShortToast(chamber.activity, response.optString("response", response.optString("status")));
                break;
            }
            case 5: {
                AppointmentPayBkash payBkash = (AppointmentPayBkash) first;
                // Unlike kind 2, the dialog is held in second here.
                ProgressDialog progressDialog = (ProgressDialog) second;
                progressDialog.dismiss();
                HospitalUtils.showShortToast(payBkash.activity, response.optString("response", response.optString("status")));
                break;
            }
        }
    }

    @Override
    public final void onCancel(int position) {
        switch (kind) {
            case 3: {
                // The row's id is the blocked user's key in ForumInfo/x.
                Forum forum = (Forum) first;
                ArrayList<UserDataModel> blocked = (ArrayList<UserDataModel>) second;
                AppointmentAdapter2 adapter = (AppointmentAdapter2) third;
                Map<String, Object> update = new HashMap<>();
                // A single-entry update whose value is the delete marker, so only this user's
                // field is removed from the document.
                update.put(blocked.get(position).getId(), FieldValues.delete());
                forum.firebaseFirestore.b("ForumInfo").k("x").k(update);
                // The row is dropped from the local list right after the write is issued, without
                // waiting for the write's result.
                blocked.remove(position);
                // A full refresh, because the removal moves every later row up by one.
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onSiteClick(int position) {
        switch (kind) {
            case 4: {
                GazetteActivity gazette = (GazetteActivity) first;
                Activity activity = (Activity) second;
                ArrayList<UserDataModel> entries = (ArrayList<UserDataModel>) third;
                gazette.progressBar.setVisibility(View.VISIBLE);
                // The entry's image field becomes the gazette's url before the reload starts.
                gazette.url = entries.get(position).getImage();
                gazette.reloadResults(activity, gazette.progressBar, gazette.resultList, gazette.results, gazette.resultAdapter);
                break;
            }
        }
    }
}
