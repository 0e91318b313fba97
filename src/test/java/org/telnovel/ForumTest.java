package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.RealtimeDb;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.telnovel.activity.Forum;
import org.telnovel.activity.ImageViewer;
import org.telnovel.activity.Reply;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    final String me = "doc" + System.nanoTime();

    static Map<String, Object> post(String first, String text, String uid, String doctorId, String time) {
        Map<String, Object> m = new HashMap<>();
        m.put("1", first);
        m.put("2", "Lee");
        m.put("p", text);
        m.put("id", uid);
        m.put("di", doctorId);
        m.put("n", "Y");
        m.put("t", time);
        return m;
    }

    static String shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return String.join("|", Launcher.texts(list));
    }

    static <T> T await(Task<T> task) {
        ChatBoxTest.idle();
        return task.getResult();
    }

    Forum openForum() {
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann Lee");
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_NAME", 0).edit()
                .putString("1", "Ann").putString("2", "Lee").commit();
        db.collection("searchTopic").document("i").set(new HashMap<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Forum.class).putExtra("forum_collection", "DocForum");
        Forum forum = Robolectric.buildActivity(Forum.class, intent).setup().get();
        ChatBoxTest.idle();
        return forum;
    }

    @Test
    public void storedPostsAreListedNewestFirstAndASubmittedPostIsStoredAndShown() {
        long now = System.currentTimeMillis();
        String older = "" + (now - 7200_000), newer = "" + (now - 60_000);
        db.collection("DocForum").document(older).set(post("Omar", "Older question " + me, "uidO", "docO", older));
        db.collection("DocForum").document(newer).set(post("Nadia", "Newer question " + me, "uidN", "docN", newer));
        Forum forum = openForum();

        String texts = shown(forum.forumRecyclerView);
        assertTrue(texts, texts.indexOf("Newer question " + me) >= 0
                && texts.indexOf("Newer question " + me) < texts.indexOf("Older question " + me));

        forum.messageInput.setText("Is this rash viral? " + me);
        forum.sendBtn.performClick();
        ChatBoxTest.idle();

        QuerySnapshot stored = await(db.collection("DocForum").j("Is this rash viral? " + me, "p").get());
        assertEquals(1, stored.getDocuments().size());
        DocumentSnapshot doc = stored.getDocuments().get(0);
        assertEquals("uid" + me, doc.getString("id"));
        assertEquals(doc.getId(), doc.getString("t"));
        assertEquals("Ann", await(db.collection("searchTopic").document("i").get()).getString("1"));
        assertEquals("Is this rash viral? " + me, forum.list.get(0).postText);
        assertTrue(shown(forum.forumRecyclerView).contains("Is this rash viral? " + me));
    }

    @Test
    public void replyOpenedFromAPostIsStoredUnderItAndCounted() {
        String id = "" + (System.currentTimeMillis() - 30_000);
        db.collection("DocForum").document(id).set(post("Omar", "Any advice on gout? " + me, "uidO", "docO", id));
        Forum forum = openForum();
        shown(forum.forumRecyclerView);
        RecyclerView.ViewHolder row = forum.forumRecyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.forumLayout).performClick();

        Intent started = Shadows.shadowOf(forum).getNextStartedActivity();
        assertEquals(id, started.getStringExtra("postID"));
        Reply reply = Robolectric.buildActivity(Reply.class, started).setup().get();
        ChatBoxTest.idle();
        reply.messageInput.setText("Cut down on purines " + me);
        reply.sendButton.performClick();
        ChatBoxTest.idle();

        QuerySnapshot replies = await(db.collection("DocForum").document(id).collection("R").get());
        assertEquals(1, replies.getDocuments().size());
        assertEquals("Cut down on purines " + me, replies.getDocuments().get(0).getString("p"));
        DocumentSnapshot postDoc = await(db.collection("DocForum").document(id).get());
        assertEquals(1L, (long) postDoc.getLong("r"));
        assertEquals("Cut down on purines " + me, postDoc.getString("rt"));
        assertTrue(shown(reply.replyList).contains("Cut down on purines " + me));
    }

    @Test
    public void postImageShowsInTheReplyAndTheImageViewerAfterTheForumOpenedAndStaysStored() throws Exception {
        String id = "" + (System.currentTimeMillis() - 45_000);
        ChatBoxTest.stored("docForum/" + id);
        Forum forum = openForum();
        // Reply opened on the image post as a forum row opens it.
        Intent toReply = new Intent(forum, Reply.class).putExtra("postID", id).putExtra("id", "uidO")
                .putExtra("doctors_ID", "docO").putExtra("user_name", "Omar Lee").putExtra("p", "See this x-ray " + me)
                .putExtra("t", id).putExtra("n", "Y").putExtra("i", "Y").putExtra("c", "0")
                .putExtra("liked_un_liked", "N").putExtra("DocForum", "Y");
        Reply reply = Robolectric.buildActivity(Reply.class, toReply).setup().get();
        ChatBoxTest.until(() -> reply.postImage.getDrawable() != null);
        assertNotNull(reply.postImage.getDrawable());

        reply.postImage.performClick();
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, Shadows.shadowOf(reply).getNextStartedActivity()).setup().get();
        ChatBoxTest.until(() -> viewer.imageView.getDrawable() != null);
        assertNotNull(viewer.imageView.getDrawable());
        assertNotNull(await(RealtimeDb.getInstance().getReference("docForum/" + id).getDownloadUrl()));
    }

    @Test
    public void anImagePostAndAnImageCommentAreLaidOutInForumAndReplyWithNoPostOptionForAVisitor() {
        String id = "" + (System.currentTimeMillis() - 40_000), commentId = "" + (System.currentTimeMillis() - 20_000);
        Map<String, Object> post = post("Omar", "My chest x-ray " + me, "uidO", "docO", id);
        post.put("i", "Y");
        post.put("ri", commentId);
        post.put("rt", "And mine " + me);
        db.collection("DocForum").document(id).set(post);
        Map<String, Object> comment = post("Nadia", "And mine " + me, "uidN", "docN", commentId);
        comment.put("i", "Y");
        db.collection("DocForum").document(id).collection("R").document(commentId).set(comment);
        // Other tests' forums share the store: the image post leaves with this test, passed or failed.
        try {
            Forum forum = openForum();
            assertTrue(shown(forum.forumRecyclerView).contains("My chest x-ray " + me));
            ChatBoxTest.idle();
            assertTrue(shown(forum.forumRecyclerView).contains("My chest x-ray " + me));

            int row = 0;
            while (!forum.list.get(row).postId.equals(id)) row++;
            forum.forumRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.forumLayout).performClick();
            Reply reply = Robolectric.buildActivity(Reply.class, Shadows.shadowOf(forum).getNextStartedActivity()).setup().get();
            ChatBoxTest.idle();
            assertTrue(shown(reply.replyList).contains("And mine " + me));
            assertEquals(View.GONE, reply.postOptionView.getVisibility());
            ChatBoxTest.idle();
            assertTrue(shown(reply.replyList).contains("And mine " + me));
        } finally {
            db.collection("DocForum").document(id).delete();
            ChatBoxTest.idle();
        }
    }
}
