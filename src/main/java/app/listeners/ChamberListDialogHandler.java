/*
 * Handles two kinds of success for ValidationActivity. Mode 0 turns a query of chamber documents
 * into ChamberSlot items and shows them in a horizontally scrolling list inside an AlertDialog,
 * with a click listener built from the activity and the same list. Any other mode takes an
 * UploadSnapshot and, when it has a URL, stores it as the activity's profileLink and makes the
 * view_profile control visible.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Iterator;

import adapters.DrugAdAdapter;
import app.session.ChamberSlot;
import storage.UploadSnapshot;
import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;

public final class ChamberListDialogHandler implements OnSuccessListener {
    public final int mode;
    public final ValidationActivity activity;

    public ChamberListDialogHandler(ValidationActivity validationActivity, int i) {
        this.mode = i;
        this.activity = validationActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                ValidationActivity validationActivity = this.activity;
                com.google.firebase.firestore.QuerySnapshot querySnapshot = (com.google.firebase.firestore.QuerySnapshot) result;
                int i = ValidationActivity.DEFAULT_FLAG;
                validationActivity.getClass();
                final ArrayList<ChamberSlot> arrayList = new ArrayList<>();

                // An empty query builds no list and shows no dialog.
                if (!querySnapshot.isEmpty()) {
                    Iterator it = querySnapshot.a().iterator();
                    while (it.hasNext()) {
                        DocumentSnapshot snapshot = (DocumentSnapshot) it.next();
                        String name = snapshot.getString("n");
                        String id = snapshot.getId();
                        // A slot takes the chamber's id and "n"; its other two fields are empty
                        // strings.
                        arrayList.add(new ChamberSlot(id, "", name, ""));
                    }

                    AlertDialog create = new AlertDialog.Builder(validationActivity).create();
                    create.setTitle(validationActivity.getString(R.string.chambers));
                    View inflate = validationActivity.getLayoutInflater().inflate(R.layout.chamber_card_viewer, (ViewGroup) null);
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
                    new androidx.recyclerview.widget.t_2().a(recyclerView);
                    // Orientation 0 is LinearLayoutManager's horizontal layout, not reversed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                    DrugAdAdapter drugAdAdapter = new DrugAdAdapter(validationActivity, arrayList);
                    // The listener is given the same arrayList object that the adapter holds.
                    drugAdAdapter.clickListener = new androidx.fragment.app.g_2(13, validationActivity, arrayList);
                    recyclerView.setAdapter(drugAdAdapter);
                    // The dialog's view is cleared and then set to the inflated layout that holds
                    // the RecyclerView.
                    create.setView(null);
                    create.setView(inflate);
                    // The dialog is shown only while the activity is not finishing; otherwise it
                    // is built and dropped.
                    if (!validationActivity.isFinishing()) {
                        create.show();
                        return;
                    }
                    return;
                }
                return;

            default:
                ValidationActivity validationActivity2 = this.activity;
                UploadSnapshot uploadSnapshot = (UploadSnapshot) result;
                int i2 = ValidationActivity.DEFAULT_FLAG;
                validationActivity2.getClass();
                // Without a URL nothing changes, so profileLink keeps its earlier value and
                // view_profile keeps its visibility.
                if (uploadSnapshot.getUrl() != null) {
                    validationActivity2.profileLink = uploadSnapshot.getUrl().toString();
                    validationActivity2.view_profile.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
