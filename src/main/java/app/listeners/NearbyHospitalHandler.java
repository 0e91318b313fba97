/*
 * Turns a document of named GeoPoints into nearby-place lookups for MainActivity, or finishes a
 * comment deletion for Reply. Modes 0 and 1 follow one path: they measure each point's distance
 * from currentLocation, sort the entries with LocationEntry.SCALE, take up to limit labels, drop
 * any already in emergencyIds and start one follow-up read per remaining id. Mode 0 reads under
 * "ICU" with MainLoadSuccessListener mode 1, and mode 1 reads under "Hospital" with
 * MainLoadSuccessListener mode 0. The second constructor fixes mode 2, which updates Reply's UI
 * after a delete. State lives in MainActivity's resultIds and emergencyIds, so each call builds on
 * what earlier calls left there.
 */
package app.listeners;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import app.common.HospitalUtils;
import app.dispatch2.DrawableResources;
import app.session.LocationEntry;
import com.google.firebase.firestore.GeoPoint;
import org.telnovel.R;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.Reply;

public final class NearbyHospitalHandler implements OnSuccessListener {
    public final int mode;
    public final Activity activity;
    /**
     * The count cap for modes 0 and 1, or the removed comment's adapter position in mode 2.
     */
    public final int limit;
    /**
     * Holds a ProgressBar for modes 0 and 1 and a String for mode 2, and each branch casts it
     * back.
     */
    public final Object progressBar;

    public NearbyHospitalHandler(MainActivity mainActivity, int currentHospitalsNumber, ProgressBar progressBar, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.limit = currentHospitalsNumber;
        this.progressBar = progressBar;
    }


    /**
     * This constructor always sets mode 2, the Reply path, and stores position and text in limit
     * and progressBar.
     */
    public NearbyHospitalHandler(int position, String text, Reply reply) {
        this.activity = reply;
        this.progressBar = text;
        this.limit = position;
        this.mode = 2;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) activity;
                int currentHospitalsNumber = this.limit;
                ProgressBar progressBar = (ProgressBar) this.progressBar;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                int i = MainActivity.REQUEST_RSA_KEY;
                mainActivity.getClass();
                // A missing document, or one with no fields, ends the call before resultIds or
                // emergencyIds change.
                if (!documentSnapshot.exists()) {
                    return;
                }
                ArrayList entries = new ArrayList();
                Map data = documentSnapshot.getData();
                if (data == null || data.size() == 0) {
                    return;
                }
                ArrayList keys = new ArrayList(data.keySet());
                int i2 = 0;
                if (keys.size() != 0) {
                    // A field whose g lookup gives null, or any field while currentLocation is
                    // null, adds no entry. With no current location the entry list stays empty.
                    for (int i3 = 0; i3 < data.size(); i3++) {
                        GeoPoint location = documentSnapshot.g((String) keys.get(i3));
                        if (location != null && mainActivity.currentLocation != null) {
                            LatLng latLng = new LatLng(location.latitude, location.longitude);
                            GeoPoint current = mainActivity.currentLocation;
                            Double distanceMeters = MainActivity.distanceMeters(latLng, new LatLng(current.latitude, current.longitude));
                            if (distanceMeters != null) {
                                entries.add(new LocationEntry(distanceMeters.doubleValue(), (String) keys.get(i3), location));
                                // Sorting runs after each add, so the list is in
                                // LocationEntry.SCALE order whenever the loop ends.
                                Collections.sort(entries, LocationEntry.SCALE);
                            }
                        }
                    }
                }
                // Copies the ids already seen, before this call adds any.
                HashSet previousIds = new HashSet(mainActivity.emergencyIds);
                if (entries.size() != 0) {
                    // Up to limit labels are taken, trimmed, from the front of the sorted list.
                    // For example, with limit 5 and 3 entries, min is 3 and all three labels are
                    // added.
                    int min = Math.min(currentHospitalsNumber, entries.size());
                    for (int i4 = 0; i4 < min; i4++) {
                        mainActivity.resultIds.add(((LocationEntry) entries.get(i4)).label.trim());
                    }
                }

                // Ids seen before are removed: resultIds [A, B] with emergencyIds {A} leaves [B].
                // Rebuilding through a HashSet also drops duplicates and does not keep the
                // distance order.
                HashSet newIds = new HashSet(mainActivity.resultIds);
                newIds.removeAll(previousIds);
                mainActivity.resultIds.clear();
                mainActivity.resultIds.addAll(newIds);
                // showLoadMore(false) runs even when no new ids remain.
                mainActivity.showLoadMore(false);
                // Each id gets its own read. Every pass also adds the whole new resultIds to
                // emergencyIds, so these ids count as seen on the next call.
                while (i2 < mainActivity.resultIds.size()) {
                    String trim = mainActivity.resultIds.get(i2).trim();
                    mainActivity.emergencyIds.addAll(mainActivity.resultIds);
                    // Mode 0 reads under "ICU" and passes MainLoadSuccessListener mode 1, the
                    // reverse of the pairing in the next branch.
                    android.support.v4.media.c_2.g(mainActivity.firestore, "ICU", trim).addOnSuccessListener(new MainLoadSuccessListener(mainActivity, progressBar, trim, 1));
                    i2++;
                }
                return;

            case 1:
                MainActivity mainActivity2 = (MainActivity) activity;
                int currentHospitalsNumber1 = this.limit;
                ProgressBar progressBar2 = (ProgressBar) this.progressBar;
                DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) result;
                int i5 = MainActivity.REQUEST_RSA_KEY;
                mainActivity2.getClass();
                if (!documentSnapshot2.exists()) {
                    return;
                }
                ArrayList entries2 = new ArrayList();
                Map data2 = documentSnapshot2.getData();
                if (data2 == null || data2.size() == 0) {
                    return;
                }
                ArrayList keys2 = new ArrayList(data2.keySet());
                int i6 = 0;
                if (keys2.size() != 0) {
                    for (int i7 = 0; i7 < data2.size(); i7++) {
                        GeoPoint location2 = documentSnapshot2.g((String) keys2.get(i7));
                        if (location2 != null && mainActivity2.currentLocation != null) {
                            LatLng latLng2 = new LatLng(location2.latitude, location2.longitude);
                            GeoPoint current2 = mainActivity2.currentLocation;
                            Double distanceMeters2 = MainActivity.distanceMeters(latLng2, new LatLng(current2.latitude, current2.longitude));
                            if (distanceMeters2 != null) {
                                entries2.add(new LocationEntry(distanceMeters2.doubleValue(), (String) keys2.get(i7), location2));
                                Collections.sort(entries2, LocationEntry.SCALE);
                            }
                        }
                    }
                }
                HashSet previousIds2 = new HashSet(mainActivity2.emergencyIds);
                if (entries2.size() != 0) {
                    int min2 = Math.min(currentHospitalsNumber1, entries2.size());
                    for (int i8 = 0; i8 < min2; i8++) {
                        mainActivity2.resultIds.add(((LocationEntry) entries2.get(i8)).label.trim());
                    }
                }
                HashSet newIds2 = new HashSet(mainActivity2.resultIds);
                newIds2.removeAll(previousIds2);
                mainActivity2.resultIds.clear();
                mainActivity2.resultIds.addAll(newIds2);
                mainActivity2.showLoadMore(false);
                while (i6 < mainActivity2.resultIds.size()) {
                    String trim2 = mainActivity2.resultIds.get(i6).trim();
                    mainActivity2.emergencyIds.addAll(mainActivity2.resultIds);
                    // The same steps as mode 0, but the read is under "Hospital" with
                    // MainLoadSuccessListener mode 0.
                    android.support.v4.media.c_2.g(mainActivity2.firestore, "Hospital", trim2).addOnSuccessListener(new MainLoadSuccessListener(mainActivity2, progressBar2, trim2, 0));
                    i6++;
                }
                return;

            default:
                Reply reply = (Reply) this.activity;
                String text = (String) this.progressBar;
                int position = this.limit;
                Void voidResult = (Void) result;
                // extraText takes the text passed at construction before the UI is updated.
                reply.extraText = text;
                HospitalUtils.showShortToast(reply.activity, "Comment deleted");
                // Only the removed row is notified, at the position given at construction.
                reply.commentAdapter.notifyItemRemoved(position);
                // The scroll position is saved in extras under "ARTICLE_SCROLL_POSITION" as {x,
                // y}.
                reply.extras.putIntArray("ARTICLE_SCROLL_POSITION", new int[]{reply.scrollView.getScrollX(), reply.scrollView.getScrollY()});
                // For a viewer who does not own the post, deleting the last comment (commentIds
                // empty) turns notifyEnabled on and shows the notification_off icon. The post
                // owner's state is left as it is.
                if (!reply.postOwnerId.equals(reply.userId) && reply.commentIds.size() == 0) {
                    reply.notifyEnabled = true;
                    ImageView imageView = reply.notifyIcon;
                    ThreadLocal<TypedValue> threadLocal = DrawableResources.typedValueCache;
                    imageView.setImageDrawable(DrawableResources.Loader.getDrawable(reply.getResources(), R.drawable.notification_off, null));
                    return;
                }
                return;
        }
    }
}
