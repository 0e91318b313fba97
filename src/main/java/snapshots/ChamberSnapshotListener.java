/*
 * Rebuilds the doctor profile's chamber list on each snapshot of the doctor's chamber collection,
 * filling one ItemData per chamber document. It writes straight into the profile's chamberList and
 * chamberIds and uses the profile's parseSchedule, which leaves its result in fields on the
 * profile. The adapter is notified once, after the whole list is rebuilt.
 */
package snapshots;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import org.telnovel.activity.DoctorProfile;

import app.firestore.SnapshotCallback;
import app.session.ItemData;

/**
 * Keeps the doctor profile's chamber cards in step with doctors/{doctor}/C: mode 2 rebuilds the
 * list from the chamber documents, with the fields the chamber editor writes ("n" name, "R" room,
 * "F" floor, "N"/"O"/"r" fees, "a" status, "A_C" online appointments, "aA" start, "CCS"/"CCE" the
 * closed period, "geo"/"div" the location, "m"/"e" and their day fields the schedules), keeps each
 * chamber's division in chamberIds, and ends the owner's list with the add-chamber row (no name).
 */
public final class ChamberSnapshotListener implements SnapshotCallback<QuerySnapshot> {
    public final int mode;
    public final DoctorProfile profile;
    public final String doctorId;

    public ChamberSnapshotListener(int mode, DoctorProfile profile, String doctorId) {
        this.mode = mode;
        this.profile = profile;
        this.doctorId = doctorId;
    }

    @Override
    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
        // Only mode 2 acts; any other mode ignores every event.
        switch (mode) {
            case 2:
                // A null snapshot comes with an error, and the current lists are then left as they
                // are.
                if (snapshot == null) {
                    return;
                }
                // Both lists are cleared together and filled in the same loop, so chamberIds stays
                // index-aligned with the chamber entries.
                profile.chamberList.clear();
                profile.chamberIds.clear();
                for (DocumentSnapshot chamber : snapshot.getDocuments()) {
                    ItemData item = new ItemData(chamber.getId(), doctorId, chamber.getString("n"), null, null);
                    // A missing name becomes "" here, while the constructor above received the raw
                    // value, which may be null.
                    item.chamberName = chamber.getString("n") != null ? chamber.getString("n") : "";
                    item.doctorId = doctorId;
                    item.roomNo = chamber.getString("R");
                    item.floorNo = chamber.getString("F");
                    item.newPatientFee = chamber.getString("N");
                    item.oldPatientFee = chamber.getString("O");
                    item.reportShowFee = chamber.getString("r");
                    item.snippet = chamber.getString("a");
                    item.onlineAppointment = chamber.getString("A_C");
                    item.chamberStarted = chamber.getString("aA");
                    Long closeStart = chamber.getLong("CCS");
                    Long closeEnd = chamber.getLong("CCE");
                    // The closed period rides in createdAt and updatedAt, and is 0 when "CCS" or
                    // "CCE" is absent. ValuePool kind 6 sorts ItemData by createdAt.
                    item.createdAt = closeStart != null ? closeStart : 0;
                    item.updatedAt = closeEnd != null ? closeEnd : 0;
                    // owner takes the chamber's GeoPoint, which is null when "geo" is missing.
                    item.owner = chamber.getGeoPoint("geo");
                    // parseSchedule leaves its result on the profile, so the fields must be read
                    // right after the call, before the next chamber's parse replaces them. Without
                    // "m", the morning fields keep ItemData's defaults.
                    if (chamber.getString("m") != null) {
                        profile.parseSchedule(chamber, "m");
                        item.morningDays = profile.morning_schedule;
                        item.morningSchedules = profile.morning_hours;
                    }
                    if (chamber.getString("e") != null) {
                        profile.parseSchedule(chamber, "e");
                        item.eveningDays = profile.evening_schedule;
                        item.eveningSchedules = profile.evening_hours;
                    }
                    profile.chamberList.add(item);
                    // "div" is added even when it is null, so the ids never fall out of step with
                    // the chamber entries.
                    profile.chamberIds.add(chamber.getString("div"));
                }
                // Only on the signed-in doctor's own profile does a trailing row with null id and
                // name follow. There chamberList ends one entry longer than chamberIds.
                if (doctorId.equals(profile.myId)) {
                    profile.chamberList.add(new ItemData(null, doctorId, null, null, null));
                }
                // A full refresh, because the list was rebuilt from scratch.
                profile.chamberAdapter.notifyDataSetChanged();
                break;
        }
    }
}
