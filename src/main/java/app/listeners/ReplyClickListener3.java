/*
 * Handles clicks on the reply screen, with the action chosen by branch. Branch 0 hides the chooser
 * card and drops the chosen image bytes. Branch 1 posts a task when the device is online and shows
 * an offline toast otherwise. Any other value opens DoctorProfile for the screen's doctorId.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Reply;
import app.common.HospitalUtils;

public final class ReplyClickListener3 implements View.OnClickListener {

    public final int branch;
    public final Reply replyScreen;


    public ReplyClickListener3(Reply reply_, int branch) {

        this.branch = branch;
        replyScreen = reply_;
    }

    @Override
    public final void onClick(View view) {

        switch (branch) {


            case 0:
                replyScreen.chooserCard.setVisibility(View.INVISIBLE);
                // imageBytes is set to null along with hiding the card, so the screen no longer
                // holds the chosen image.
                replyScreen.imageBytes = null;

                break;

            case 1:

                if (HospitalUtils.isNetworkConnected(replyScreen.activity)) {
                    // Even with a zero delay, the runnable runs later on the main looper, after
                    // this click returns, not inline.
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.i_2(replyScreen, 16), 0);

                } else
                    HospitalUtils.showShortToast(replyScreen.activity, "You are offline");

                break;

            default:
                // The screen's doctorId is passed as the doctors_ID extra.
                replyScreen.startActivity(new Intent(replyScreen.activity, DoctorProfile.class).putExtra("doctors_ID", replyScreen.doctorId));

        }


    }
}
