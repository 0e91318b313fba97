/*
 * Turns a location document into doctor queries for MainActivity. For each key, it reads that
 * key's list of GeoPoints, measures each point's distance from currentLocation, and keeps the
 * entries sorted in distanceItems. The nearest searchRadius labels go into resultIds, and ids
 * already in emergencyIds are dropped. A doctors query then runs for each remaining id, with
 * filters picked by filterKey and hasFilter, and results go on to MainLocationSuccessListener mode
 * 1 and FailureListener mode 10.
 */
package app.listeners;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.telnovel.activity.MainActivity;

import handlers.FailureListener;
import app.firestore.FieldKeys;
import com.google.firebase.firestore.GeoPoint;
import app.session.LocationEntry;

public final class MainDoctorsLoadListener implements OnSuccessListener {
    public final MainActivity activity;
    public final String filterKey;
    public final boolean hasFilter;
    public final String specialty;

    /**
     * The argument order differs from the field order: specialty, filterKey, activity, hasFilter.
     */
    public MainDoctorsLoadListener(String specialty, String filterKey, MainActivity mainActivity, boolean hasFilter) {
        this.activity = mainActivity;
        this.hasFilter = hasFilter;
        this.specialty = specialty;
        this.filterKey = filterKey;
    }

    @Override
    public final void onSuccess(Object obj) {
        MainActivity mainActivity = this.activity;
        boolean hasFilter = this.hasFilter;
        String specialty = this.specialty;
        String filterKey = this.filterKey;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        // Both lists start empty on every load; with null or empty data they stay empty and
        // nothing else runs.
        mainActivity.locationItems.clear();
        mainActivity.distanceItems.clear();
        Map<String, Object> data = documentSnapshot.e();
        if (data != null && data.size() != 0) {
            Iterator<String> it = data.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String next = it.next();
                if (next != null) {
                    // locationItems is replaced by each key's list, so after the loop it holds
                    // only the last key's points, while distanceItems gathers entries from every
                    // key.
                    mainActivity.locationItems = (ArrayList) documentSnapshot.b(FieldKeys.toKey(next));
                    if (mainActivity.locationItems != null) {
                        if (mainActivity.locationItems.size() != 0) {
                            for (int i = 0; i < mainActivity.locationItems.size(); i++) {
                                GeoPoint geoPoint = mainActivity.locationItems.get(i);
                                // A point adds no entry when it is null or when there is no
                                // current location.
                                if (geoPoint != null && mainActivity.currentLocation != null) {
                                    Double distanceMeters = MainActivity.distanceMeters(new LatLng(geoPoint.latitude, geoPoint.longitude), new LatLng(mainActivity.currentLocation.latitude, mainActivity.currentLocation.longitude));
                                    if (distanceMeters != null) {
                                        double doubleValue = distanceMeters.doubleValue();
                                        mainActivity.distanceItems.add(new LocationEntry(doubleValue, next, geoPoint));
                                        // Sorting after each add keeps distanceItems ordered by
                                        // LocationEntry.SCALE at every step.
                                        Collections.sort(mainActivity.distanceItems, LocationEntry.SCALE);
                                    }
                                }
                                // geoSearchActive turns true when i equals the last index of
                                // distanceItems. For example, if the first key has 3 points and
                                // all are measured, the sizes go 1, 2, 3, so at i = 2 the size
                                // minus 1 is also 2. The flag is never set back to false here.
                                if (i == mainActivity.distanceItems.size() - 1) {
                                    mainActivity.geoSearchActive = true;
                                }
                            }
                        }
                    }
                }
            }
            if (mainActivity.geoSearchActive) {
                mainActivity.searchActive = true;
                mainActivity.refreshPending = true;
                mainActivity.isIcuSearch = false;
                mainActivity.isHospitalSearch = false;
                // The ids already queried are copied before this load adds any.
                HashSet hashSet = new HashSet(mainActivity.emergencyIds);
                if (mainActivity.distanceItems.size() != 0) {
                    // searchRadius is capped at the entry count and written back, e.g. 10 with 6
                    // entries becomes 6, so later loads start from the smaller value.
                    if (mainActivity.distanceItems.size() <= mainActivity.searchRadius) {
                        mainActivity.searchRadius = mainActivity.distanceItems.size();
                    }
                    for (int i_2 = 0; i_2 < mainActivity.searchRadius; i_2++) {
                        // resultIds is not cleared first, so ids from earlier loads stay in it
                        // until the filtering below.
                        mainActivity.resultIds.add(mainActivity.distanceItems.get(i_2).label.trim());
                    }
                }
                // Keep only ids that have not been queried yet
                HashSet hashSet2 = new HashSet(mainActivity.resultIds);
                hashSet2.removeAll(hashSet);
                mainActivity.resultIds.clear();
                mainActivity.resultIds.addAll(hashSet2);
                mainActivity.showLoadMore(hasFilter);
                for (String uid : mainActivity.resultIds) {
                    // Every id in resultIds is marked as queried so the next load drops it. With
                    // filterKey "ED", the query uses the chain with "General Practitioner (GP)"
                    // and "ED"; otherwise, hasFilter adds specialty under "G" before i(filterKey).
                    // A null filterKey throws at the equals call.
                    mainActivity.emergencyIds.addAll(mainActivity.resultIds);
                    (filterKey.equals("ED") ? FirebaseFirestore.d().b("doctors").j(uid, "U").i("General Practitioner (GP)").j("Y", "V").j("N", "x").j("Y", "C").j("Y", "ED") : hasFilter ? FirebaseFirestore.d().b("doctors").j(uid, "U").j("Y", "V").j("N", "x").j(specialty, "G").i(filterKey) : FirebaseFirestore.d().b("doctors").j(uid, "U").j("Y", "V").j("N", "x").i(filterKey)).c().addOnSuccessListener(new MainLocationSuccessListener(mainActivity, 1)).addOnFailureListener(new FailureListener(mainActivity, 10));
                    // Queries finish asynchronously, so documentIds shows only what has been added
                    // so far; once it holds exactly 4, no further queries are started.
                    if (mainActivity.documentIds.size() == 4) {
                        return;
                    }
                }
            }
        }
    }
}
