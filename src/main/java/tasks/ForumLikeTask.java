/*
 * Writes a like or an unlike for a forum post as one merge of two fields on the post document. The
 * forum's own listener redraws the row afterwards.
 */
package tasks;

import java.util.HashMap;

import org.telnovel.activity.Forum;

import values.FieldValues;

/**
 * A like tap on a forum post: kind 3 adds the user's like to the post (DocForum/{post}: the
 * user's id with their name, "c" counted up) or, when the post was liked ("Y"), takes it back. The
 * forum's listener then redraws the row.
 */
public final class ForumLikeTask implements Runnable {
    public final Forum forum;
    public final int position;
    public final int kind;
    public final String likedFlag;

    public ForumLikeTask(Forum forum, int position, int kind, String likedFlag) {
        this.forum = forum;
        this.position = position;
        this.kind = kind;
        this.likedFlag = likedFlag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Only "Y" counts as liked; null or any other value leads to a new like.
                boolean liked = "Y".equals(likedFlag);
                HashMap<String, Object> like = new HashMap<>();
                // The user's field is removed on unlike and holds their display name on like.
                like.put(forum.userId, liked ? FieldValues.delete() : forum.displayName);
                // The counter moves opposite to the current state. For example, 5 likes becomes 6
                // on a new like and 4 on an unlike.
                like.put("c", FieldValues.increment(liked ? -1L : 1L));
                // The post is found by position in forum.list, so position must still point at the
                // tapped row.
                forum.firebaseFirestore.b("DocForum").k(forum.list.get(position).postId).k(like);
                break;
            }
        }
    }
}
