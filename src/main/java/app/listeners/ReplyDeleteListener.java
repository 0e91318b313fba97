/*
 * Runs after a task completes, without reading its outcome, and removes the reply at index from a
 * DocForum post. Each branch deletes the reply document under "R" and updates the post's counter
 * "r" in one batch. It commits only when the reply's id differs from reply.extraText. Which fields
 * change depends on the reply's place in reply.comments, and each branch hands success to its own
 * listener along with the index and id.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.HashMap;

import org.telnovel.activity.Reply;
import app.session.ReplyItem;
import values.FieldValues;
import batch.BatchWriter;

public final class ReplyDeleteListener implements OnCompleteListener {
	public final Reply reply;
	public final int index;

	@Override
	public final void onComplete(Task task) {
		Reply reply = this.reply;
		int index = this.index;
		// index must lie inside comments, or get throws; a null id skips every write.
		String commentId = reply.comments.get(index).id;
		// With 3 comments, index 2 takes this branch and copies index 1 into the latest-reply
		// fields; index 0 or 1 falls to the last branch.
		if (index == reply.comments.size() - 1
				&& reply.comments.size() != 1) {
			// last of several replies removed: the previous one becomes the latest
			if (commentId != null) {
				BatchWriter writeBatch = reply.database
						.a();
				DocumentReference replyRef = android.support.v4.media.c_2.h(
						reply.database.b("DocForum"), reply.postId, "R", commentId);

				DocumentReference forumRef  = reply.database.b("DocForum").k(reply.postId);

				HashMap map = new HashMap();

				ArrayList<ReplyItem> commentList2 = reply.comments;
				map.put("rn"
						, commentList2.get(index - 1)
								.userName);
				map.put("rid"
						, reply.comments.get(index
								- 1).doctorId);
				map.put("rt"
						, reply.comments.get(index
								- 1).text);
				map.put("ri"
						, reply.comments.get(index
								- 1).id);
				// rn, rid, rt and ri now describe the previous reply, and the count drops by one.
				map.put("r", FieldValues.increment(-1L));
				writeBatch.delete(replyRef);
				writeBatch.update(forumRef, map);
				if (!commentId.equals(
						reply.extraText)) {
					writeBatch.commit()
							.addOnSuccessListener(
									new NearbyHospitalHandler(index
											, commentId, reply));
				}
			}
		} else if (index == reply.comments.size() - 1
				&& reply.comments.size() == 1) {
			// the only reply removed: clear the latest-reply fields
			if (commentId != null) {
				BatchWriter writeBatch = reply.database
						.a();
				DocumentReference replyRef = android.support.v4.media.c_2.h(
						reply.database.b("DocForum"), reply.postId, "R", commentId);

				DocumentReference forumRef = reply.database.b("DocForum").k(reply.postId);

				HashMap map = new HashMap();
				map.put("rn", FieldValues.DELETE);
				map.put("rid", FieldValues.DELETE);
				map.put("rt", FieldValues.DELETE);
				map.put("ri", FieldValues.DELETE);
				// The count is set to 0 outright rather than decremented.
				map.put("r", 0);
				writeBatch.delete(replyRef);
				writeBatch.update(forumRef, map);
				if (!commentId.equals(
						reply.extraText)) {
					writeBatch.commit()
							.addOnSuccessListener(
									new SuccessDispatcher(
											reply, commentId, index, 3));
				}
			}
		} else if (commentId != null) {
			BatchWriter writeBatch = reply.database
					.a();
			DocumentReference replyRef = android.support.v4.media.c_2.h(
					reply.database.b("DocForum"), reply.postId, "R", commentId);

			DocumentReference forumRef = reply.database.b("DocForum").k(reply.postId);

			HashMap map = new HashMap();
			// A reply before the end leaves the latest-reply fields untouched; only the count
			// drops.
			map.put("r", FieldValues.increment(-1L));
			writeBatch.delete(replyRef);
			writeBatch.update(forumRef, map);
			if (!commentId.equals(
					reply.extraText)) {
				writeBatch.commit()
						.addOnSuccessListener(
								new CommentDeleteListener(index
										, commentId, reply));
			}
		}
	}

	public ReplyDeleteListener(
			Reply reply, int index) {
		this.reply = reply;
		this.index = index;
	}
}
