/*
 * Runs one UI step picked by kind, each case casting first and second to the screen and value it
 * needs; kinds outside 15 to 22 do nothing. Several cases finish work begun elsewhere or hand it
 * on. Kind 17 starts a delete whose completion goes to TaskCompleteHandler, 21 replaces one dialog
 * with a choice dialog whose buttons carry their own listeners, and 22 schedules a follow-up
 * runnable after a delay.
 */
package androidx.fragment.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import java.util.Map;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.Reply;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.ProfilePromoteBkash;

import app.clicks.ClickActionListener;
import app.listeners.ActionClickListener4;
import app.listeners.ForumAnimationListener;
import app.listeners.TaskCompleteHandler;
import app.tasks.RealtimeDb;
import app.wallet.ui.ButtonAnimRunnable;

/**
 * The app's merged Runnable of (kind, first, second): kind picks the screen first is and what
 * runs on the main thread there.
 */
public final class p0_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public p0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                // "Start chamber first": the start button blinks.
                ChamberAppointments chamber = (ChamberAppointments) first;
                chamber.doctorArrivalSubmit.startAnimation((Animation) second);
                break;
            }
            case 16: {
                // The unanswered call's state goes to this side's call record.
                DoctorProfile doctor = (DoctorProfile) first;
                doctor.listenerRegistration.h((Map) second);
                break;
            }
            case 17: {
                // The deleted post has slid out: its image, then the post and its replies are removed.
                ForumAnimationListener listener = (ForumAnimationListener) first;
                Forum forum = listener.forum;
                // The dialog is indeterminate and cannot be cancelled (the true, false arguments),
                // and it is kept in forum.progressDialog rather than in a local.
                forum.progressDialog = ProgressDialog.show(forum, "", "Deleting...", true, false);
                // The same key from second names both the node under docForum/ to delete and the
                // post given to the completion handler with mode 1.
                RealtimeDb.getInstance().getReference("docForum/").child((String) second).delete()
                        .addOnCompleteListener(new TaskCompleteHandler(forum, (String) second, 1));
                break;
            }
            case 18: {
                // A scanned hospital code opens that hospital's profile.
                MainActivity main = (MainActivity) first;
                // Hands the scanned id, the main screen's context and its shared progress dialog
                // to openProfile under the "Hospital" type.
                main.openProfile("Hospital", (String) second, main.context, main.progressDialog);
                break;
            }
            case 19: {
                // Restores the saved scroll position of the post.
                Reply reply = (Reply) first;
                int[] position = (int[]) second;
                // second must hold at least two entries, x then y; a shorter array throws
                // ArrayIndexOutOfBoundsException.
                reply.scrollView.scrollTo(position[0], position[1]);
                break;
            }
            case 20: {
                // The caller's record is written; the same call now goes to the callee's record.
                SendAgoraVideo video = (SendAgoraVideo) first;
                android.support.v4.media.c_2.i(video.tracker, "i", "C").e(video.peerId).e(video.myPhone).h((Map) second);
                break;
            }
            case 21: {
                // "Payment successful!" has been shown: the paid serial is booked for the patient
                // (ActionClickListener4 kind 7) or for someone else (ClickActionListener kind 9).
                AppointmentPayBkash payBkash = (AppointmentPayBkash) first;
                ((AlertDialog) second).dismiss();
                // setCancelable(false) means back or an outside tap cannot close the choice, so
                // the user must press one of its two buttons.
                AlertDialog choice = new AlertDialog.Builder(payBkash).setCancelable(false)
                        .setPositiveButton(R.string.for_you, null).setNegativeButton(R.string.for_other, null).show();
                // The builder gets null listeners and the real ones are set here, after show(),
                // because getButton returns the buttons only once the dialog is shown. A listener
                // set directly on the button replaces the built-in one that would dismiss the
                // dialog, so each handler is given the dialog to close.
                choice.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener4(7, payBkash, choice));
                choice.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ClickActionListener(9, payBkash, choice));
                break;
            }
            case 22: {
                // The pay button turns green with a tick, then the screen winds up.
                ProfilePromoteBkash promote = (ProfilePromoteBkash) first;
                CircularProgressButton button = (CircularProgressButton) second;
                button.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(promote.getResources(), R.drawable.ok));
                // ButtonAnimRunnable mode 1 runs 700 ms later on the main looper, whatever thread
                // run() was called on.
                new Handler(Looper.getMainLooper()).postDelayed(new ButtonAnimRunnable(promote, button, 1), 700);
                break;
            }
        }
    }
}
