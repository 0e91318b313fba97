/*
 * Handles Firestore success results for MainActivity in three modes. Mode 0 shows a reset dialog
 * when the snapshot's a() check fails. Mode 1 reads named geo points from a document, keeps those
 * under 3000 m from the current location in SCALE order, takes up to searchRadius of them that
 * were not shown before, and runs a doctors query for each. Mode 2 is the success listener for
 * those queries: it hides the progress bar and passes the results to addNearbyDoctors.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.session.LocationEntry;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.telnovel.activity.MainActivity;

public final class MainSnapshotListener implements OnSuccessListener
{
    private final MainActivity activity;
    private final int mode;

    public MainSnapshotListener(MainActivity activity, int mode)
    {
        this.mode=mode;
        this.activity=activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        switch(mode)
        {
        case 0:
            MainActivity activity_=this.activity;
            DocumentSnapshot snapshot=(DocumentSnapshot) data;

            //Offer an app reset if the document does not exist
            if (!snapshot.a())
            {
                // The dialog cannot be cancelled, so the only way out is Reset App, which is
                // handled by MainMenuClickListener2 in mode 2.
                new AlertDialog.Builder(activity_.context).setMessage(android.support.v4.media.c_2.t("An app reset is necessary! All data will be cleared. Please login again using: \n")
                    .append(activity_.myId).toString()).setCancelable(false).setPositiveButton("Reset App", new MainMenuClickListener2(activity_, 2)).show();
            }
        break;

        case 1:
            MainActivity activity__=this.activity;
            DocumentSnapshot snapshot_=(DocumentSnapshot) data;
            // Both lists are emptied before the map check, so an empty or missing map leaves them
            // empty and skips everything below.
            activity__.locationItems.clear();
            activity__.distanceItems.clear();
            Map<String, Object> map=snapshot_.e();

            if (map==null || map.size()==0)
            {
                break;
            }

            for (String location : map.keySet())
            {
                if (location==null)
                {
                    continue;
                }
                // Each key of the map is read back through g; keys for which g gives null are
                // skipped, and without a current location no entry is added.
                com.google.firebase.firestore.GeoPoint geoPoint=snapshot_.g(location);

                if (geoPoint!=null)
                {
                    if (activity__.currentLocation!=null)
                    {
                        Double dist= activity__.distanceMeters(new LatLng(geoPoint.a, geoPoint.b), new LatLng(activity__.currentLocation.a,
                            activity__.currentLocation.b));

                        if (dist==null)
                        {
                            continue;
                        }

                        if (dist<3000)
                        {
                            LocationEntry item=new LocationEntry(dist, location, geoPoint);
                            activity__.distanceItems.add(item);
                            // The list is sorted again after each add, so it stays in SCALE order
                            // the whole time.
                            Collections.sort(activity__.distanceItems, LocationEntry.SCALE);
                        }
                    }
                }
            }
            //Reset all states
            activity__.searchActive=true;
            activity__.refreshPending=true;
            activity__.isIcuSearch=false;
            activity__.isHospitalSearch=false;

            //This is the previous list
            HashSet<String> previousShownDoctors=new HashSet<>(activity__.emergencyIds);

            if (activity__.distanceItems.size()!=0)
            {
                // searchRadius drops to the list size when fewer entries exist, and it stays
                // lowered for later runs. Example: with 2 entries and a radius of 5, it becomes 2
                // and both labels are taken.
                if (activity__.distanceItems.size() <= activity__.searchRadius)
                {
                    activity__.searchRadius= activity__.distanceItems.size();
                }

                for (int i=0; i< activity__.searchRadius; i++)
                {
                    activity__.resultIds.add( activity__.distanceItems.get(i).label.trim());
                }
            }

            //New list excluding all previous items
            Set<String> filteredCandidates=new HashSet<>(activity__.resultIds);
            // Example: if resultIds holds A and B and A was shown before, only B is left to query.
            filteredCandidates.removeAll(previousShownDoctors);

            activity__.resultIds.clear();
            activity__.resultIds.addAll(filteredCandidates);
            activity__.showLoadMore(false);
            Iterator<String> r= activity__.resultIds.iterator();

            while (r.hasNext())
            {
                String region=r.next();
                // On each pass, all current ids are added to emergencyIds, so a later mode 1 run
                // treats them as already shown.
                activity__.emergencyIds.addAll(activity__.resultIds);
                FirebaseFirestore.d().b("doctors").j(region, "U").j("Y", "V").j("N", "x").c()
                    .addOnSuccessListener(new MainSnapshotListener(activity__, 2)).addOnFailureListener(
                    new MainActivityFailureListener(activity__, 2));
                // No more queries are issued once documentIds holds 4 entries.
                if ( activity__.documentIds.size()==4)
                {
                    break;
                }
            }
        break;

        default:
            MainActivity activity_2=this.activity;
            com.google.firebase.firestore.QuerySnapshot snapshots=(com.google.firebase.firestore.QuerySnapshot) data;
            activity_2.progressBar.setVisibility(View.GONE);
            activity_2.addNearbyDoctors(snapshots);
        break;
        }
    }
}
