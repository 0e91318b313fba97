/*
 * Click handler for HospitalProfileEdit: mode 0 starts MapActivity for a result with request code
 * 0, passing the current location when one is set, and every other mode opens the edit dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MapActivity;

public final class HospitalEditClickListener implements View.OnClickListener {
    public final int mode;
    public final HospitalProfileEdit editor;

    public HospitalEditClickListener(HospitalProfileEdit profileEdit, int mode) {
        this.mode = mode;
        editor = profileEdit;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 opens the map picker. Any other mode opens the admin dialog ("A").
        switch (mode) {
            case 0: {
                final HospitalProfileEdit editor = this.editor;
                // With a saved location, the picker receives lat and lon as decimal strings, for
                // example 23.8 becomes "23.8"; without one, only map_usage is sent. Both paths use
                // request code 0.
                if (editor.location != null)
                    editor.startActivityForResult(new Intent(editor, MapActivity.class).putExtra("map_usage", "getlocation").putExtra("lat", Double.toString(editor.location.latitude)).putExtra("lon", Double.toString(editor.location.longitude)), 0);
                else
                    editor.startActivityForResult(new Intent(editor, MapActivity.class).putExtra("map_usage", "getlocation"), 0);
                break;
            }
            default:
                HospitalProfileEdit editor = this.editor;
                editor.showEditDialog("A");
                break;
        }
    }
}
