/*
 * Click handler whose action is chosen by the mode passed at construction, with the activity and
 * data cast to different types per mode. Mode 0 treats the activity as AddChamber and data as "m"
 * or "e". It wipes that session's day and schedule text, its time list and fifteen settings
 * entries to FieldValues.CLEAR, then dismisses the schedule dialog. Mode 1 opens DoctorProfile
 * from MainActivity and dismisses the AlertDialog given as data. Any other mode stores data as a
 * forum id in private preferences and opens Forum for the "DocForum" collection.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import values.FieldValues;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the default branch; a mismatched
     * activity or data type makes the casts below throw ClassCastException.
     */
    public final int mode;
    public final Activity activity;
    /**
     * Payload whose type depends on mode: a String "m" or "e" for 0, an AlertDialog for 1, and a
     * forum id String for every other mode.
     */
    public final Object data;

    public ActionClickListener(int mode, Activity activity, Object data) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AddChamber addChamber = (AddChamber) this.activity;
                String type = (String) this.data;
                // A string other than "m" or "e" clears nothing but still reaches the dismiss
                // below; a null data value throws NullPointerException at this equals call.
                if (type.equals("m")) {
                    addChamber.morningDays.setText(null);
                    addChamber.morningSchedules.setText(null);
                    addChamber.morningTimes.clear();
                    // Keys are the session letter alone plus an F and a T entry for each numbered
                    // slot 1 to 7, so "m3F" and "m3T" belong to slot 3; 1 + 7 × 2 gives the 15
                    // keys reset here.
                    addChamber.settings.put("m", FieldValues.CLEAR);
                    addChamber.settings.put("m1F", FieldValues.CLEAR);
                    addChamber.settings.put("m1T", FieldValues.CLEAR);
                    addChamber.settings.put("m2F", FieldValues.CLEAR);
                    addChamber.settings.put("m2T", FieldValues.CLEAR);
                    addChamber.settings.put("m3F", FieldValues.CLEAR);
                    addChamber.settings.put("m3T", FieldValues.CLEAR);
                    addChamber.settings.put("m4F", FieldValues.CLEAR);
                    addChamber.settings.put("m4T", FieldValues.CLEAR);
                    addChamber.settings.put("m5F", FieldValues.CLEAR);
                    addChamber.settings.put("m5T", FieldValues.CLEAR);
                    addChamber.settings.put("m6F", FieldValues.CLEAR);
                    addChamber.settings.put("m6T", FieldValues.CLEAR);
                    addChamber.settings.put("m7F", FieldValues.CLEAR);
                    addChamber.settings.put("m7T", FieldValues.CLEAR);
                } else if (type.equals("e")) {
                    addChamber.eveningDays.setText(null);
                    addChamber.eveningSchedules.setText(null);
                    addChamber.eveningTimes.clear();
                    addChamber.settings.put("e", FieldValues.CLEAR);
                    addChamber.settings.put("e1F", FieldValues.CLEAR);
                    addChamber.settings.put("e1T", FieldValues.CLEAR);
                    addChamber.settings.put("e2F", FieldValues.CLEAR);
                    addChamber.settings.put("e2T", FieldValues.CLEAR);
                    addChamber.settings.put("e3F", FieldValues.CLEAR);
                    addChamber.settings.put("e3T", FieldValues.CLEAR);
                    addChamber.settings.put("e4F", FieldValues.CLEAR);
                    addChamber.settings.put("e4T", FieldValues.CLEAR);
                    addChamber.settings.put("e5F", FieldValues.CLEAR);
                    addChamber.settings.put("e5T", FieldValues.CLEAR);
                    addChamber.settings.put("e6F", FieldValues.CLEAR);
                    addChamber.settings.put("e6T", FieldValues.CLEAR);
                    addChamber.settings.put("e7F", FieldValues.CLEAR);
                    addChamber.settings.put("e7T", FieldValues.CLEAR);
                }
                // Runs for both sessions and for an unmatched type, so the dialog closes whether
                // or not anything was cleared.
                addChamber.scheduleDialog.dismiss();
                break;
            case 1:
                MainActivity activity = (MainActivity) this.activity;
                AlertDialog dialog = (AlertDialog) this.data;
                // The new screen is started from MainActivity's own context field, and the dialog
                // passed as data is closed only after the start call.
                activity.startActivity(new Intent(activity.context, DoctorProfile.class));
                dialog.dismiss();
                break;
            default:
                MainActivity activity2 = (MainActivity) this.activity;
                String forumId = (String) this.data;
                // Writes the id under key "1" in the preferences file "1" and uses apply, which
                // persists asynchronously; the Intent below carries only the collection name, not
                // this id.
                activity2.getSharedPreferences("1", Context.MODE_PRIVATE).edit().putString("1", forumId).apply();
                activity2.startActivity(new Intent(activity2.context, Forum.class).putExtra("forum_collection", "DocForum"));
                break;
        }
    }
}
