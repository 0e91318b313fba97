/*
 * Two click actions on the forum screen, chosen by kind. Kind 0 hides the image chooser card and
 * drops the picked image bytes. Any other kind starts ForumNotification from forum.forumActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import org.telnovel.activity.Forum;
import org.telnovel.activity.ForumNotification;

public final class ForumClickListener3 implements View.OnClickListener {

    public final int kind;
    public final Forum forum;

    @Override
    public final void onClick(View v) {

        switch (kind) {

            case 0:

                // Hides the chooser and clears the picked image
                forum.chooserCardView.setVisibility(View.INVISIBLE);
                // imageBytes is cleared together with hiding the chooser, so later code sees no
                // picked image.
                forum.imageBytes = null;

                break;

            default:

                // Opens forum notifications
                Forum forum = this.forum;
                int initialValue = Forum.initialValue;

                forum.getClass();
                forum.startActivity(new Intent(forum.forumActivity, ForumNotification.class));

                break;

        }

    }

    public ForumClickListener3(Forum forum, int kind) {

        this.kind = kind;
        this.forum = forum;

    }

}
