/*
 * Sends one of two prefilled emails through a chooser when a dialog button is pressed: mode 0
 * sends an advertisement request and any other mode sends a suspended-profile report. Both bodies
 * carry profile.myId, and each part is URI-encoded before being joined into the mailto URI.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.telnovel.activity.DoctorProfile;

public final class ProfileMailListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final DoctorProfile profile;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (mode != 0) {Intent myIntent = new Intent(Intent.ACTION_SENDTO);
        // Uri.encode keeps spaces, newlines and colons in the subject and body from breaking the
        // query string.
        myIntent.setData(Uri.parse("mailto:" + Uri.encode("issue@company.example") + "?subject=" + Uri.encode("Physician Profile suspended") + "&body=" + Uri.encode("Physician ID: " + profile.myId)));
        profile.startActivity(Intent.createChooser(myIntent, "Send mail..."));}
        else {Intent myIntent = new Intent(Intent.ACTION_SENDTO);
        myIntent.setData(Uri.parse("mailto:" + Uri.encode("business@company.example") + "?subject=" + Uri.encode("Advertisement request") + "&body=" + Uri.encode("Write here:\n\n\nUser ID: " + profile.myId)));
        profile.startActivity(Intent.createChooser(myIntent, "Send mail..."));}
    }

    public ProfileMailListener(DoctorProfile profile, int mode){
        this.mode = mode;
        this.profile = profile;
    }
}
