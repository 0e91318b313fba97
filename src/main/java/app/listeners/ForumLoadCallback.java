/*
 * Serves two Firestore snapshot listeners of the Forum screen, chosen by kind. Kind 0 reads a
 * notification count document and shows the badge when the count is positive and differs from the
 * count last saved in preferences. Any other kind rebuilds the forum list from a query snapshot:
 * it clears the list, turns each document into a ForumItem, reattaches the adapter and restores
 * the scroll state saved before the reload. The per-post flags pass through Forum fields that are
 * overwritten for each document.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import org.telnovel.activity.Forum;

import app.common.HospitalUtils;
import app.firestore.SnapshotCallback;
import session.ForumItem;

public final class ForumLoadCallback implements SnapshotCallback{
	public final org.telnovel.activity.Forum forum;

	@Override
	public final void onEvent(Object obj, FirebaseFirestoreException e){
		switch(kind){
		case 0:
			DocumentSnapshot countSnapshot = (DocumentSnapshot) obj;
			if(countSnapshot != null){
				Long count = countSnapshot.getLong("c");
				if(count != null && count > 0L){
					String savedCount = forum.getSharedPreferences("FORUM_NOTIFICATION_COUNT", Context.MODE_PRIVATE).getString("FORUM_NOTIFICATION_COUNT", null);
					String countText = "" + count;
					if(savedCount != null){
						// The saved value is a string, so the Long count is compared by its text.
						// A saved "4" with a count of 4 hides the badge, while a saved "4" with a
						// count of 5 shows "5".
						if(!savedCount.equals(count.toString())){
							forum.notificationCount.setVisibility(View.VISIBLE);
							forum.notificationCount.setText(countText);
						}else{
							forum.notificationCount.setVisibility(View.INVISIBLE);
						}
					}else{
						forum.notificationCount.setVisibility(View.VISIBLE);
						forum.notificationCount.setText(countText);
					}
				}else{
					// A missing, zero or negative count hides the badge; a null snapshot leaves
					// the badge as it was.
					forum.notificationCount.setVisibility(View.INVISIBLE);
				}
			}
			break;
		default:
			QuerySnapshot querySnapshot = (QuerySnapshot) obj;
			forum.progressBar.setVisibility(View.INVISIBLE);
			forum.refreshLayout.setRefreshing(false);
			forum.list.clear();
			// keep the list state so it can be restored after the reload
			if(forum.forumRecyclerView.getLayoutManager() != null)forum.savedListState = forum.forumRecyclerView.getLayoutManager().onSaveInstanceState();
			if(querySnapshot != null){
				for(DocumentSnapshot snapshot : querySnapshot.getDocuments()){
					if(snapshot != null){
						String fullName = snapshot.getString("1") + " " + snapshot.getString("2");
						String post = snapshot.getString("p");
						String authorId = snapshot.getString("id");
						String image = snapshot.getString("i");
						String refImage = snapshot.getString("ri");
						String note = snapshot.getString("n");
						String postId = snapshot.getId();
						String refId = snapshot.getString("rid");
						String refText = snapshot.getString("rt");
						String refName = snapshot.getString("rn");
						String doctorInfo = snapshot.getString("di");
						Long commentCount = snapshot.getLong("r");
						String currentUserId = forum.userId;
						// The current user's reaction is stored in a field named by that user's
						// id. With no user id, the post counts as not reacted.
						String reaction = currentUserId != null ? snapshot.getString(currentUserId) : null;
						Long likeCount = snapshot.getLong("c");
						if(reaction != null)forum.reacted = "Y";else forum.reacted = "N";
						String likeText = likeCount != null ? Long.toString(likeCount) : "0";
						String ownerCheckId = forum.userId;
						if(ownerCheckId != null && ownerCheckId.equals(authorId))forum.ownPost = "Y";else forum.ownPost = "N";
						long comments;
						if(commentCount != null)comments = commentCount;else comments = 0L;
						// Label examples: a null or 0 count gives "Comment", 1 gives "1 comment",
						// and 3 gives "3 comments".
						String commentLabel = commentCount != null && commentCount != 0L ? comments > 1L ? comments + " comments" : comments + " comment" : "Comment";
						// The post id is passed to formatTimeAgo, so the time shown comes from the
						// id. The reacted and ownPost values are read back right after being set
						// for this document.
						ForumItem item = new ForumItem(fullName, post, HospitalUtils.formatTimeAgo(postId), authorId, postId, refText, refName, refId, commentLabel, image, refImage, forum.reacted, likeText, forum.ownPost, forum.adminsFlag, note, doctorInfo);
						forum.list.add(item);
					}
				}
			}
			forum.forumRecyclerView.setAdapter(forum.adapter);
			forum.adapter.notifyDataSetChanged();
			// This reapplies the layout manager state that was saved before the list was cleared.
			if(forum.forumRecyclerView.getLayoutManager() != null)forum.forumRecyclerView.getLayoutManager().onRestoreInstanceState(forum.savedListState);
			forum.progressBar.setVisibility(View.INVISIBLE);
			break;
		}
	}

	public final int kind;
	public ForumLoadCallback(org.telnovel.activity.Forum forum, int kind){
		this.kind = kind;
		this.forum = forum;
	}

}
