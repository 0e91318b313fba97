/*
 * Dialog button handler with two uses. Kind 0 slides a forum row out to the left with an
 * anticipate interpolator and leaves the follow-up to ForumAnimationListener. Any other kind
 * prepares a report against a target id on NotificationActivity and hands the batch and map to
 * SuccessCallbackHandler.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.widget.RelativeLayout;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

import org.telnovel.R;
import org.telnovel.activity.Forum;
import org.telnovel.activity.NotificationActivity;

public final class ReportClickListener implements DialogInterface.OnClickListener {
    /**
     * target is a RelativeLayout for kind 0 and a String id otherwise, and index is the row
     * position passed along in both.
     */
    public final Object target;
    public final Activity activity;
    public final int index;
    public final int kind;

    public ReportClickListener(Activity activity, Object object, int i, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = object;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0 : {
                Forum forum = (Forum) this.activity;
                RelativeLayout removedView = (RelativeLayout) this.target;
                int pos = this.index;
                int initialValue = Forum.initialValue;
                Animation anim = AnimationUtils.loadAnimation(forum , R.anim.draw_out_to_left);
                anim.setInterpolator(new AnticipateInterpolator());
                removedView.setAnimation(anim);
                // The listener is attached before startAnimation, so it receives this run's
                // callbacks together with the position and view it must act on.
                anim.setAnimationListener(new ForumAnimationListener(forum, pos, removedView));
                removedView.startAnimation(anim);
                return;
            }
            default : {
                NotificationActivity activity = (NotificationActivity) this.activity;
                String targetId = (String) this.target;
                int pos = this.index;

                int defaultFlag = NotificationActivity.UNSET;
                HashMap<String, Object> reportMap = new HashMap<>();
                reportMap.put("R", "5");

                DocumentReference doctorReportRef = activity.db.b("doctors").k(targetId).d("R").k(activity.myId);
                DocumentReference docRef = activity.db.b("idReports").k(targetId);
                DocumentReference ref = activity.db.b("verify").k(targetId);

                batch.BatchWriter batch = activity.db.a();
                // The map {"R": "5"} is given to the batch twice. It goes through k for
                // "doctors"/targetId/"R"/myId, and through set with SetOptions.b() for
                // "verify"/targetId.
                batch.k(doctorReportRef, reportMap);
                batch.set(ref, reportMap, SetOptions.b());

                // These two keys are added only after the map has been handed to the batch; "t" is
                // the current milliseconds as a string, so 1234 becomes "1234".
                reportMap.put("U", activity.uid);
                reportMap.put("t", System.currentTimeMillis() + "");

                // SuccessCallbackHandler gets the batch, the "idReports" reference, the map and
                // the position once the c_2.g task for "idReports"/targetId succeeds; this method
                // itself never calls the batch's e().
                android.support.v4.media.c_2.g(activity.db, "idReports", targetId).addOnSuccessListener(new SuccessCallbackHandler(activity, batch, docRef, reportMap, pos));
                return;
            }
        }
    }
}
