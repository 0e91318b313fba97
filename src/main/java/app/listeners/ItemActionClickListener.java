/*
 * One click listener shared by three screens, where kind decides how target is cast and used. Kind
 * 0 treats it as a DoctorProfile, clears the chamber's date fields and writes an update for the
 * chamber at position. Kind 1 treats it as a DocSitesAdapter and copies the item's link to the
 * clipboard. Any other kind treats it as an ArchiveAdapter and shares the item's link. A target
 * that does not match its kind throws ClassCastException on click.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import adapters.ArchiveAdapter;
import adapters.DocSitesAdapter;
import values.FieldValues;
import org.telnovel.activity.DoctorProfile;

public final class ItemActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;

    @Override
    public final void onClick(View v) {

        switch (kind) {

            case 0:

                DoctorProfile doctorProfile = (DoctorProfile) target;
                int position = this.position;

                // The on-screen dates are cleared first and unconditionally, before any check on
                // the chamber record.
                doctorProfile.startDateView.setText(null);
                doctorProfile.endDateView.setText(null);

                HashMap<String, Object> slot = new HashMap<>();
                // The same FieldValues.DELETE operation is reused for all three fields, and "a" is
                // set to the literal "A".
                FieldValues.ArrayOp arrayOp = FieldValues.DELETE;

                slot.put("CCS", arrayOp);
                slot.put("CCE", arrayOp);
                slot.put("M_Pt", arrayOp);
                slot.put("a", "A");

                // Skipped when the record's createdAt is 0 or myId is null. The on-screen dates
                // are still cleared.
                if (doctorProfile.chamberList.get(position).createdAt != 0 && doctorProfile.myId != null) {

                    // The write goes through the chain built from myId and the chamber's id, and
                    // success is handed to SuccessIgnoreListener(2). No failure listener is
                    // attached.
                    doctorProfile.firebaseFirestore.b("doctors").k(doctorProfile.myId).d("C").k(doctorProfile.chamberList.get(position).id).k(slot).addOnSuccessListener(new SuccessIgnoreListener(2));

                }

                break;

            case 1:

                DocSitesAdapter adapter = (DocSitesAdapter) target;
                position = this.position;

                // When the clipboard service is null, nothing is copied and no toast appears. The
                // clip's label is empty, and its text is the item's getImage() value.
                ClipboardManager clipboard = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", adapter.items.get(position).getImage());

                if (clipboard != null) {

                    clipboard.setPrimaryClip(clip);
                    // The toast is centered on screen instead of using the default position.
                    Toast toast = Toast.makeText(adapter.activity,"Link copied", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();

                }

                break;

            default:

                ArchiveAdapter archive = (ArchiveAdapter) target;
                position = this.position;

                archive.getClass();
                // Shares the archive item's getImage() value as plain text through a system
                // chooser titled "Share using..".
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, archive.items.get(position).getImage());
                archive.activity.startActivity(Intent.createChooser(sendIntent, "Share using.."));

                break;

        }

    }

    /**
     * Parameter order (position, kind, object) differs from the field order, so callers must pass
     * position first.
     */
    public ItemActionClickListener(int position, int kind, Object object) {

        this.kind = kind;
        this.target = object;
        this.position = position;

    }

}
