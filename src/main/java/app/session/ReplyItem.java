/*
 * Immutable row model for one forum reply. Every field, including the flags and the like count, is
 * kept as a string exactly as built by the caller.
 */
package app.session;

/**
 * One reply under a forum post (DocForum/{post}/R/{id}). The reply's image, when "i" is "Y", is
 * stored under forumReply/{id}; the avatar is stored under image/{doctorId}.
 */
public final class ReplyItem {
    /** "1" and "2" joined. */
    public final String userName;
    /** "p". */
    public final String text;
    /** The document id shown as time ago. */
    public final String time;
    /** "id", the replier's user id. */
    public final String userId;
    /** The document id, also the key of the reply's image. */
    public final String id;
    /** "Y" when the reply is the viewer's own, so its options show. */
    public final String optionFlag;
    /** "n": "Y" when the replier is notified of later replies. */
    public final String notifyFlag;
    /** "i": "Y" when the reply has an image. */
    public final String imageFlag;
    /** "Y" when the viewer liked the reply. */
    public final String liked;
    /**
     * A string, not a number, so any arithmetic on it needs parsing first.
     */
    public final String likeCount;
    public final String adminFlag;
    /** "di", the replier's profile id. */
    public final String doctorId;

    /**
     * Takes twelve strings by position in field order. Swapping two arguments still compiles, so
     * call sites must keep this order.
     */
    public ReplyItem(String userName, String text, String time, String userId, String id, String optionFlag, String notifyFlag,
                     String imageFlag, String liked, String likeCount, String adminFlag, String doctorId) {
        this.userName = userName;
        this.text = text;
        this.time = time;
        this.userId = userId;
        this.id = id;
        this.optionFlag = optionFlag;
        this.notifyFlag = notifyFlag;
        this.imageFlag = imageFlag;
        this.liked = liked;
        this.likeCount = likeCount;
        this.adminFlag = adminFlag;
        this.doctorId = doctorId;
    }
}
