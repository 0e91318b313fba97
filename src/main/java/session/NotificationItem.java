/*
 * Carries one forum notification row as five final strings, each set only by the constructor.
 */
package session;

/**
 * One row of the forum notifications ("commonProfile/{myId}/FN"): the text "p", "id" (senderId:
 * the writers put the forum post's id there), "fid" (forumId: the sender's profile id), the
 * notification document id and its seen flag "s_u" ("N" while unseen).
 */
public final class NotificationItem {
    public final String post;
    public final String senderId;
    public final String forumId;
    public final String notificationId;
    public final String seenStatus;

    /**
     * All five parameters are Strings, so callers must follow this order. senderId and forumId
     * take the values the class comment gives, not what their names suggest.
     */
    public NotificationItem(String post, String senderId, String forumId, String notificationId, String seenStatus) {
        this.post = post;
        this.senderId = senderId;
        this.forumId = forumId;
        this.notificationId = notificationId;
        this.seenStatus = seenStatus;
    }
}
