package session;

/**
 * One forum notification of the signed-in user (commonProfile/myId/FN): the post text, who sent
 * it, the forum post it is about, the notification's own id and "s_u", "N" while unseen.
 */
public final class NotificationItem {
    public final String post;
    public final String senderId;
    public final String forumId;
    public final String notificationId;
    public final String seenStatus;

    public NotificationItem(String post, String senderId, String forumId, String notificationId, String seenStatus) {
        this.post = post;
        this.senderId = senderId;
        this.forumId = forumId;
        this.notificationId = notificationId;
        this.seenStatus = seenStatus;
    }
}
