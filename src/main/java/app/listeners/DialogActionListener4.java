/*
 * Dialog button handler shared by two screens, with the action chosen by type. Type 0 casts the
 * activity to Forum and passes the poster of the post at position to a fixed ForumInfo document.
 * Any other type casts the activity to AppointmentPayBkash, returns position as the result and
 * closes that screen. If the activity does not match the type, the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.firestore.DocumentReference;

import org.telnovel.activity.Forum;
import org.telnovel.bkash.AppointmentPayBkash;
import session.ForumItem;

public final class DialogActionListener4 implements DialogInterface.OnClickListener {
    public final int type;
    public final Activity activity;
    public final int position;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                //Store the selected post's poster in forum info, which blocks them
                DocumentReference ref = ((Forum) activity).firebaseFirestore
                        .b("ForumInfo")
                        .k("x");

                // position must still be a valid index into the forum's list at click time.
                // Otherwise get throws IndexOutOfBoundsException.
                ForumItem post = ((Forum) activity).list.get(position);
                // ref.j stores the poster's name under the poster's user id.
                ref.j(post.userName, post.userId);
                break;

            default:
                //Return the selected position
                ((AppointmentPayBkash) activity).setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("position", position));
                ((AppointmentPayBkash) activity).finish();
                break;
        }
    }

    public DialogActionListener4(final Activity activity, final int position, final int type) {
        this.type = type;
        this.activity = activity;
        this.position = position;
    }
}
