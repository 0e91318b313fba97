/*
 * Listens on one doctor's profile document. For each event it builds a row from the profile and
 * the assistant record captured at creation, appends it to a list shared with the screen, and then
 * rebuilds the adapter. Every snapshot event appends again, so a profile that changes while it is
 * being listened to adds a further row for the same doctor.
 */
package app.firestore;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;

import org.telnovel.activity.ChamberAssistantDoctorList;
import org.telnovel.modelClass.UserDataModel;

import adapters.ChamberDoctorAdapter;

/**
 * One doctor the user assists (commonProfile/me/CA/{doctor}): mode 1 adds the doctor's row to
 * the shared list once the doctor's profile arrives (name, picture, and the chamber named in the
 * assistant record) and shows the list.
 */
public final class DocumentEventHandler implements SnapshotCallback<DocumentSnapshot> {
    public final ChamberAssistantDoctorList screen;
    public final DocumentSnapshot assistantRecord;
    public final ArrayList<UserDataModel> rows;
    public final int mode;

    public DocumentEventHandler(ChamberAssistantDoctorList screen, DocumentSnapshot assistantRecord, ArrayList rows, int mode) {
        this.screen = screen;
        this.assistantRecord = assistantRecord;
        this.rows = rows;
        this.mode = mode;
    }

    @Override
    public void onEvent(DocumentSnapshot doctor, FirebaseFirestoreException error) {
        switch (mode) {
            case 1:
                // A null snapshot, as on a listener error, or a deleted profile adds nothing, and
                // the error itself is not shown.
                if (doctor == null || !doctor.exists()) {
                    return;
                }
                // Fields "1" and "2" are joined after "Dr. "; a missing field appears as the text
                // null.
                String name = "Dr. " + doctor.getString("1") + " " + doctor.getString("2");
                rows.add(new UserDataModel(name, doctor.getId(), assistantRecord.getString("n"), doctor.getString("i"), "", ""));
                screen.doctorAdapter = new ChamberDoctorAdapter(screen, rows);
                screen.doctorListView.setAdapter(screen.doctorAdapter);
                break;
        }
    }
}
