/*
 * Turns a doctor search result into map markers and, when nothing qualifies, reports that and may
 * offer to delete the search entry. Before adding markers it calls c on the cluster manager and b
 * on the map. Each document field whose name contains "geo" then adds one name to displayedNames
 * and one marker through addDoctorMarker.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Map;

import app.common.HospitalUtils;
import org.telnovel.activity.MainActivity;

public final class MainSuccessListener implements OnSuccessListener {

    public final MainActivity activity;
    public final int position;

    public MainSuccessListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object o) {

        MainActivity temp = activity;
        int position = this.position;

        QuerySnapshot set = (QuerySnapshot) o;
        temp.clusterManager.c();
        temp.googleMap.b();
        ArrayList<DocumentSnapshot> names = (ArrayList<DocumentSnapshot>) set.getDocuments();
        for (DocumentSnapshot d : names) {
            Map<String, Object> data = d.getData();
            if (data != null) {
                for (String key : data.keySet()) {
                    // A document with two "geo" fields yields two names and two markers, and one
                    // with none adds nothing.
                    if (!key.contains("geo")) {
                        continue;
                    }
                    // Built from fields "1" and "2", so a missing field appears as "null".
                    String name = "Dr. " + d.getString("1") + " " + d.getString("2");
                    temp.displayedNames.add(name);
                    temp.addDoctorMarker(d.g(key), HospitalUtils.decodeKey(name),
                            d.getId(), d.getString("i"), "doctors");
                }
            }
        }

        // With no names collected, the entry label joins the trimmed mi and g of searchResults at
        // position with a colon. A delete prompt for it appears only when sentFlag is set.
        if (temp.displayedNames.size() == 0) {
            temp.googleMap.b();
            HospitalUtils.showShortToast(temp.context, "No result found");
            String name = temp.searchResults.get(position).mi.trim()
                    + ":" + temp.searchResults.get(position).g.trim();
            if (temp.sentFlag) {
                new AlertDialog.Builder(temp.context).setMessage("Delete " + name + " from list?")
                        .setPositiveButton("Delete", new DialogConfirmListener(2, temp, name))
                        .show();
            }
            temp.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
