/*
 * Handles the edit and delete entries of a post's popup menu on the Forum screen (mode 0) or a
 * reply's popup menu on the Reply screen (any other mode). Item id 1 asks for confirmation in an
 * AlertDialog. Item id 0 starts editing the entry at position. Both branches return true for every
 * item, including unmatched ids, so the click is always reported as handled.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.telnovel.R;
import org.telnovel.activity.Forum;
import org.telnovel.activity.Reply;

public final class PopupMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final Activity activity;
    public final int position;
    public final RelativeLayout layout;

    public PopupMenuListener2(Activity activity, int position, RelativeLayout layout,int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Activity activity=this.activity;
        int position=this.position;
        RelativeLayout mainLayout=this.layout;

        switch (this.mode){
            case 0:
                Forum forum = (Forum) activity;
                int initialValue=Forum.initialValue;

                // Only item ids 0 and 1 do anything. Any other id still returns true.
                switch (menuItem.getItemId()){
                    case 1:
                        AlertDialog alertDialog = new AlertDialog.Builder(forum.forumActivity).create();
                        alertDialog.setMessage(forum.getString(R.string.delete_attempt_alert));
                        // The layout and position go to ReportClickListener with code 0, which
                        // runs only on the positive button (-1 is BUTTON_POSITIVE). -2 is
                        // BUTTON_NEGATIVE, handled by the dispatcher with code 19.
                        ReportClickListener reportClickListener=new ReportClickListener(forum, mainLayout, position, 0);
                        ActivityClickDispatcher clickDispatcher=new ActivityClickDispatcher(19);

                        alertDialog.setButton(-1, "Delete", reportClickListener);
                        alertDialog.setButton(-2, "Cancel", clickDispatcher);
                        alertDialog.show();
                        break;
                    case 0:
                        // The text and id are read from the list at click time, so position must
                        // still point at the same post.
                        String postContent = forum.list.get(position).postText;
                        String postId = forum.list.get(position).postId;
                        AlertDialog alertDialog2 = new AlertDialog.Builder(forum.forumActivity).create();

                        int layoutId=R.layout.edit_post_reply_layout;
                        View viewSwitcher = forum.getLayoutInflater().inflate(layoutId, null);

                        TextView discardButton = viewSwitcher.findViewById(R.id.discard);
                        TextView updateButton = (TextView) viewSwitcher.findViewById(R.id.update);
                        EditText editTextField = (EditText) viewSwitcher.findViewById(R.id.input);
                        editTextField.setTypeface(forum.keySoftFont);
                        editTextField.setText(postContent);

                        discardButton.setOnClickListener(new DismissDialogClickListener(alertDialog2, 4));
                        // Update is wired to DialogClickListener4 with code 1, the edit field and
                        // postId. Discard only dismisses through DismissDialogClickListener with
                        // code 4.
                        updateButton.setOnClickListener(new DialogClickListener4(forum, editTextField, postId, alertDialog2, 1));

                        alertDialog2.setView(null);
                        // The second setView call replaces the null set just before it, so the
                        // inflated layout is the dialog's content.
                        alertDialog2.setView(viewSwitcher);
                        alertDialog2.show();
                        break;
                }
                return true;
            default:
                Reply reply = (Reply) activity;
                int defaultIndex=Reply.defaultIndex;

                switch (menuItem.getItemId()){
                    case 1:
                        AlertDialog alertDialog3 = new AlertDialog.Builder(reply.activity).create();
                        alertDialog3.setMessage(reply.getString(R.string.delete_attempt_alert));

                        // ReplyDismissListener gets the position and layout and runs when Delete
                        // is pressed. DialogClickListener3 with code 21 serves Cancel.
                        ReplyDismissListener dismissListener=new ReplyDismissListener(position, mainLayout, reply);
                        DialogClickListener3 clickListener=new DialogClickListener3(21);

                        alertDialog3.setButton(-1, "Delete", dismissListener);
                        alertDialog3.setButton(-2, "Cancel",clickListener);
                        alertDialog3.show();
                        break;
                    case 0:
                        // Reply edits pass the position as a decimal string, for example position
                        // 3 becomes "3".
                        String indexString = Integer.toString(position);
                        reply.showEditDialog(indexString);
                        break;
                }
                return true;
        }
    }
}
