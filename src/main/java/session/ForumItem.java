/*
 * Holds one forum post and its latest reply as plain strings for the forum list, with counts and
 * yes/no flags as text too. Every field is final and is set once in the constructor.
 */
package session;

/**
 * One forum post (DocForum/{postId}) with its latest reply ("rt", "rn", "rid", "ri"). Post images
 * are stored under docForum/{postId}, reply images under forumReply/{replyImage} and avatars
 * under image/{id}.
 */
public final class ForumItem {
    /** "1" and "2" joined. */
    public final String userName;
    /** "p". */
    public final String postText;
    /** The document id shown as time ago. */
    public final String postTime;
    /** "id", the poster's user id. */
    public final String userId;
    /**
     * Id of the post document, which other code uses to address DocForum/{postId}, for example
     * when a like is written.
     */
    public final String postId;
    /**
     * Text of the latest reply, taken from "rt".
     */
    public final String replyText;
    /**
     * Name of the latest reply's writer, taken from "rn".
     */
    public final String replyUserName;
    /** "rid", the profile id of the latest replier, which names the avatar. */
    public final String replyUserImage;
    /** "Comment", "1 comment" or "N comments". */
    public final String commentCount;
    /** "i". */
    public final String postImage;
    /** "ri". */
    public final String replyImage;
    /** "Y" when the viewer liked the post. */
    public final String likedFlag;
    /**
     * Like count kept as text, as commentCount is.
     */
    public final String likeCount;
    /** "Y" on the viewer's own post, which may be deleted. */
    public final String deleteFlag;
    /** "Y" when the block and delete buttons show. */
    public final String blockFlag;
    /** "n". */
    public final String note;
    /** "di", the poster's profile id. */
    public final String doctorId;

    /**
     * All seventeen parameters are Strings, so a swapped pair still compiles and fills the wrong
     * fields; callers must keep this exact order.
     */
    public ForumItem(String userName, String postText, String postTime, String userId, String postId, String replyText,
                     String replyUserName, String replyUserImage, String commentCount, String postImage, String replyImage,
                     String likedFlag, String likeCount, String deleteFlag, String blockFlag, String note, String doctorId) {
        this.userName = userName;
        this.postText = postText;
        this.postTime = postTime;
        this.userId = userId;
        this.postId = postId;
        this.replyText = replyText;
        this.replyUserName = replyUserName;
        this.replyUserImage = replyUserImage;
        this.commentCount = commentCount;
        this.postImage = postImage;
        this.replyImage = replyImage;
        this.likedFlag = likedFlag;
        this.likeCount = likeCount;
        this.deleteFlag = deleteFlag;
        this.blockFlag = blockFlag;
        this.note = note;
        this.doctorId = doctorId;
    }
}
