/*
 * A Runnable whose run method switches on a numeric tag. Each case casts the stored object to the
 * one type it needs and acts on it. The cases load the device's visited-doctor list, show a
 * dialog, update buttons, toggle a post's like, change call state in the audio call screen and
 * finish phone sign-in. A tag with no case does nothing.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.telnovel.activity.DocSites;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.Reply;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.modelClass.HistoryModel;

import adapters.ForumAdapter;
import app.auth.PhoneAuthCallbacks;
import app.listeners.ActionClickListener2;
import values.FieldValues;

/**
 * Runs one of the app's small actions chosen by the tag a, applied to the target b (the sibling
 * of b_2 and h_2). Each tag expects b of one type.
 */
public final class i_2 implements Runnable {
    public final int a;
    public final Object b;

    public i_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 11: {
                // The doctors whose profiles were visited on this device (the "doctors" file the
                // history screen reads) fill the recent list.
                DocSites docSites = (DocSites) this.b;
                // Cleared first, so a failed read leaves an empty list rather than stale or
                // duplicated entries.
                docSites.bookmarkedDoctorList.clear();
                try {
                    // A missing file or a bad object stream ends in the catch below, leaving the
                    // list empty.
                    FileInputStream fileIn = docSites.openFileInput("doctors");
                    ObjectInputStream in = new ObjectInputStream(fileIn);
                    docSites.bookmarkedDoctorList.addAll((ArrayList<HistoryModel>) in.readObject());
                    in.close();
                    fileIn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the read succeeded, so the list shows exactly what was
                // loaded.
                docSites.recentRecycler.getAdapter().notifyDataSetChanged();
                return;
            }
            case 12:
                ((AlertDialog) this.b).show();
                return;
            case 13:
                ((NewFeatureSetUp) this.b).removeButton.b();
                return;
            case 15:
                ((CircularProgressButton) this.b).b();
                return;
            case 16: {
                // The post's like button: a like is added or taken back and the post redrawn.
                Reply reply = (Reply) this.b;
                // Any state other than exactly "Y", null included, counts as not liked.
                boolean liked = "Y".equals(reply.likedState);
                HashMap<String, Object> like = new HashMap<>();
                // A like stores the doctor's name under the user's id. Taking a like back writes
                // the delete marker there, so the field is removed.
                like.put(reply.userId, liked ? FieldValues.delete() : reply.doctorName);
                // The counter field c changes by plus or minus one through an increment value
                // rather than a written total.
                like.put("c", FieldValues.increment(liked ? -1L : 1L));
                reply.database.b("DocForum").document(reply.postId).k(like);
                // A null or empty local count is taken as 0. For example, "4" when already liked
                // becomes "3", and "" when not liked becomes "1".
                int count = reply.likeCount == null || reply.likeCount.isEmpty() ? 0 : Integer.parseInt(reply.likeCount);
                reply.likeCount = Integer.toString(liked ? count - 1 : count + 1);
                // The local state flips right after the write is issued, without waiting for its
                // result, so the screen updates at once.
                reply.likedState = liked ? "N" : "Y";
                reply.showPost();
                return;
            }
            case 17: {
                // Thirty seconds without an answer: the call is hung up as missed.
                SendAgoraAudio audio = (SendAgoraAudio) this.b;
                // If the callee has already joined, the timeout does nothing, so a late run of
                // this case cannot end a connected call.
                if (!audio.channelJoined) {
                    new ActionClickListener2(audio, 11).onClick(null);
                }
                return;
            }
            case 18: {
                // The callee joined: ringing stops and the call counts as connected.
                SendAgoraAudio audio = ((SendAgoraAudio.CallEventHandler) this.b).outer;
                audio.toneGenerator = null;
                // Setting this flag makes a later timeout case skip the hang-up.
                audio.channelJoined = true;
                audio.callStateText.setText("Connected");
                return;
            }
            case 21:
                ((ForumAdapter.ForumViewHolder) this.b).postImageHolder.setVisibility(View.VISIBLE);
                return;
            case 22:
                ((PhoneAuthCallbacks) this.b).phoneAuth.finish();
                return;
            case 23:
                ((MediaPlayer) this.b).start();
                return;
        }
    }
}
