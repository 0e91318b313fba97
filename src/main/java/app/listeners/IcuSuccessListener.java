/*
 * Writes one field of the ICU document named by screen.icuId after a read of that document
 * succeeds. The chosen call depends on whether the snapshot exists. Only kind 1 is handled, and
 * the field name comes in type while its value comes in title.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.AddICU;

import app.common.HospitalUtils;

/**
 * Saves one edited field of a new ICU entry once its document has been read: an existing document
 * is updated, a missing one is created with the field merged in. The screen's snapshot listener
 * then shows the new value.
 */
public final class IcuSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final AddICU screen;
    public final String type;
    public final String title;
    public final int kind;

    public IcuSuccessListener(AddICU screen, String type, String title, int kind) {
        this.screen = screen;
        this.type = type;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        // Any kind other than 1 ignores the snapshot and shows no toast.
        switch (kind) {
            case 1:
                if (snapshot.exists()) {
                    screen.firestore.b("ICU").k(screen.icuId).j(title, type);
                } else {
                    // A fresh map holds the single field, with type as its key and title as its
                    // value.
                    Map<String, Object> map = new HashMap<>();
                    map.put(type, title);
                    screen.firestore.b("ICU").k(screen.icuId).u(map, SetOptions.b());
                }
                // The toast is shown right after the write calls are made. No listener waits for
                // them to finish.
                HospitalUtils.showShortToast(screen.activity, "Updated successfully");
                break;
        }
    }
}
