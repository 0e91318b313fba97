/*
 * Handles the positive button of several confirmation dialogs, and the branch decides how target
 * and payload are cast and what runs. Branch 0 saves an appointment, 1 creates a shortcut for a
 * hospital profile, 2 and 3 delete a keyword entry from a stored index, and any other branch opens
 * a URL. Unlike the other listeners here, the constructor takes the branch first.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.common.HospitalUtils;

import values.FieldValues;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int branch;
    public final Object target;
    public final Object payload;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (branch) {
            case 0: {
                ChamberAppointments this_ = (ChamberAppointments) target;
                Map<String, Object> map = (Map<String, Object>) payload;
                int defaultZero = ChamberAppointments.defaultZero;
                // The notifier is scheduled 500 ms out on the main looper, while the write below
                // is called at once, so the write call always begins before the notifier runs.
                new Handler(Looper.getMainLooper()).postDelayed(new ArrivalNotifier(this_), 500);
                this_.writeAppointmentData(map, true, false);
            }
            break;
            case 1: {
                HospitalProfile this_ = (HospitalProfile) target;
                String hos = (String) payload;
                HospitalUtils.createShortcutDelayed(this_.hostActivity,
                        this_.profileImage, this_.hospitalNameText, this_.hospitalAddress,
                        hos, new Intent(this_.hostActivity, HospitalProfile.class), "hospital_id");
                break;
            }
            case 2: {
                MainActivity this_ = (MainActivity) target;
                String keyword = (String) payload;
                int defaultZero = MainActivity.DEFAULT_ZERO;
                Map<String, Object> updates = new HashMap<>();
                // The keyword goes through HospitalUtils.escapeKey before it becomes the key
                // marked with FieldValues.DELETE.
                updates.put(HospitalUtils.escapeKey(keyword), FieldValues.DELETE);
                this_.firestore.b("NameIndex").k("i").k(updates);
            }
            break;
            case 3: {
                MyAppointmentsAndAdminPanel this_ = (MyAppointmentsAndAdminPanel) target;
                String keyword = (String) payload;
                int INITIAL_INDEX = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                Map<String, Object> updates = new HashMap<>();
                int ZERO = HospitalUtils.ZERO;
                // This branch swaps dots for colons instead, so "a.b" is deleted as the key "a:b".
                keyword = keyword.replace(".", ":");
                updates.put(keyword, FieldValues.DELETE);
                // Nothing is written when myId is null; on success, AppointmentsSuccessListener
                // runs with branch 3.
                if (this_.myId != null)
                    this_.firestore.b("commonProfile").k(this_.myId).d("B").k("i").k(updates).addOnSuccessListener(new AppointmentsSuccessListener(this_, 3));

            }
            break;
            default: {
                String url = (String) target;
                Activity activity = (Activity) payload;
                int ZERO = HospitalUtils.ZERO;

                // In this branch target holds the URL and payload holds the Activity; a null URL
                // does nothing.
                if (url != null)
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

            }
        }
    }

    public DialogConfirmListener(int branch, Object target, Object payload) {
        this.branch = branch;
        this.target = target;
        this.payload = payload;
    }
}
