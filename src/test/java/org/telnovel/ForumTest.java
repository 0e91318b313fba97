/*
 * Robolectric tests of Forum and Reply over the DocForum collection. A post is a map: "1" and "2"
 * hold the author's names, "p" the text, "id" the uid, "di" the doctor id, "n" the notify flag and
 * "t" the time. It can also carry "i" for an image, "r" for the reply count and "rt"/"ri" for the
 * latest reply's text and id, and its replies sit in the "R" subcollection. Every Forum opened
 * goes into forums and is destroyed after the test, together with any imagePost left behind. shown
 * and await are also used by other test classes.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.RealtimeDb;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.telnovel.activity.Forum;
import org.telnovel.activity.ImageViewer;
import org.telnovel.activity.Reply;

import adapters.ForumAdapter;
import app.listeners.ForumAnimationListener;
import app.listeners.ForumItemClickListener;
import app.tasks.RealtimeDb;
import app.tasks.StorageRef;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * db is the same Firestore instance for every test, so names and ids carry me to keep tests
     * apart.
     */
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * me is fresh for each test instance, and it is used as both a document suffix and the
     * signed-in doctor id.
     */
    final String me = "doc" + System.nanoTime();
    /** The forums a test opens: closed after it, so they stop listening to the posts later tests store. */
    final List<ActivityController<Forum>> forums = new ArrayList<>();
    /** An image post a test stores, removed after it should the test fail before deleting it. */
    String imagePost;

    /**
     * Every Forum built through this method is registered, so closeForums can destroy it after the
     * test.
     */
    ActivityController<Forum> opened(ActivityController<Forum> forum) {
        forums.add(forum);
        return forum;
    }

    static int position(Forum forum, String postId) {
        // The scan runs until the matching postId; if no row matches, forum.list.get throws
        // IndexOutOfBoundsException and the test fails.
        int i = 0;
        while (!forum.list.get(i).postId.equals(postId)) i++;
        return i;
    }

    @After
    public void closeForums() {
        // Each forum is paused, stopped and destroyed, in the order the lifecycle requires.
        for (ActivityController<Forum> forum : forums) forum.pause().stop().destroy();
        // The delete is only issued, not awaited, and only if a test assigned imagePost.
        if (imagePost != null) db.collection("DocForum").document(imagePost).delete();
    }

    /**
     * "2" is always "Lee" and "n" is always "Y"; callers add "i", "r", "rt" or "ri" themselves.
     */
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
        // The list is given an exact 1080×8000 size, so any rows that fit inside 8000 pixels get
        // holders before their texts are read and joined with "|".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return String.join("|", Launcher.texts(list));
    }

    static <T> T await(Task<T> task) {
        // The idle comes before getResult, because a Task that has not finished throws
        // IllegalStateException from getResult.
        ChatBoxTest.idle();
        return task.getResult();
    }

    Forum openForum() {
        // Sign-in and the MY_NAME preferences must be in place before the activity is built, since
        // the activity is created only after them.
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann Lee");
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_NAME", 0).edit()
                .putString("1", "Ann").putString("2", "Lee").commit();
        // searchTopic/i is reset to empty, so its "1" field read later can only come from this
        // test's submitted post.
        db.collection("searchTopic").document("i").set(new HashMap<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Forum.class).putExtra("forum_collection", "DocForum");
        Forum forum = opened(Robolectric.buildActivity(Forum.class, intent)).setup().get();
        ChatBoxTest.idle();
        return forum;
    }

    @Test
    public void storedPostsAreListedNewestFirstAndASubmittedPostIsStoredAndShown() {
        long now = System.currentTimeMillis();
        // Document ids are millisecond timestamps equal to "t"; the older post is two hours old
        // and the newer one minute old.
        String older = "" + (now - 7200_000), newer = "" + (now - 60_000);
        db.collection("DocForum").document(older).set(post("Omar", "Older question " + me, "uidO", "docO", older));
        db.collection("DocForum").document(newer).set(post("Nadia", "Newer question " + me, "uidN", "docN", newer));
        Forum forum = openForum();

        String texts = shown(forum.forumRecyclerView);
        // Both posts must be present, with the newer one earlier in the joined text.
        assertTrue(texts, texts.indexOf("Newer question " + me) >= 0
                && texts.indexOf("Newer question " + me) < texts.indexOf("Older question " + me));

        forum.messageInput.setText("Is this rash viral? " + me);
        forum.sendBtn.performClick();
        ChatBoxTest.idle();

        // Exactly one document must match the submitted text, and its "t" equals its id.
        QuerySnapshot stored = await(db.collection("DocForum").j("Is this rash viral? " + me, "p").get());
        assertEquals(1, stored.getDocuments().size());
        DocumentSnapshot doc = stored.getDocuments().get(0);
        assertEquals("uid" + me, doc.getString("id"));
        assertEquals(doc.getId(), doc.getString("t"));
        assertEquals("Ann", await(db.collection("searchTopic").document("i").get()).getString("1"));
        // The submitted post goes to list position 0, ahead of older posts.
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
        // Tapping forumLayout starts Reply with the post's id in "postID".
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
        // After one reply, "r" counts 1 and "rt" holds that reply's text.
        assertEquals(1L, (long) postDoc.getLong("r"));
        assertEquals("Cut down on purines " + me, postDoc.getString("rt"));
        assertTrue(shown(reply.replyList).contains("Cut down on purines " + me));

        // A link carrying the post opens its replies straight from the forum.
        Forum linked = opened(Robolectric.buildActivity(Forum.class, new Intent(forum, Forum.class)
                .putExtra("forum_collection", "DocForum").putExtra("postID", id))).setup().get();
        // A Forum opened with a "postID" extra starts Reply for that post as soon as it is set up.
        assertEquals(id, Shadows.shadowOf(linked).getNextStartedActivity().getStringExtra("postID"));
    }

    @Test
    public void postImageShowsInTheReplyAndTheImageViewerAfterTheForumOpenedAndIsSavedUnderItsKey() throws Exception {
        String id = "" + (System.currentTimeMillis() - 45_000);
        // The image is stored under the docForum/ path keyed by the post id, the same key used by
        // the download-URL and save checks.
        ChatBoxTest.stored("docForum/" + id);
        Forum forum = openForum();
        // Reply opened on the image post as a forum row opens it.
        Intent toReply = new Intent(forum, Reply.class).putExtra("postID", id).putExtra("id", "uidO")
                .putExtra("doctors_ID", "docO").putExtra("user_name", "Omar Lee").putExtra("p", "See this x-ray " + me)
                .putExtra("t", id).putExtra("n", "Y").putExtra("i", "Y").putExtra("c", "0")
                .putExtra("liked_un_liked", "N").putExtra("DocForum", "Y");
        Reply reply = Robolectric.buildActivity(Reply.class, toReply).setup().get();
        // until keeps going until the drawable is set, because the image loads after setup.
        ChatBoxTest.until(() -> reply.postImage.getDrawable() != null);
        assertNotNull(reply.postImage.getDrawable());

        reply.postImage.performClick();
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, Shadows.shadowOf(reply).getNextStartedActivity()).setup().get();
        ChatBoxTest.until(() -> viewer.imageView.getDrawable() != null);
        assertNotNull(viewer.imageView.getDrawable());
        // The image's download URL must resolve for the same path.
        assertNotNull(await(RealtimeDb.getInstance().getReference("docForum/" + id).getDownloadUrl()));
        // Saved to the gallery under the post's key.
        viewer.findViewById(R.id.save).performClick();
        List<ShadowContentResolver.InsertStatement> saved = Shadows.shadowOf(viewer.getContentResolver()).getInsertStatements();
        // The newest insert statement is the save; the display name must be the post id, and the
        // relative path must end in the DocForum folder.
        ContentValues picture = saved.get(saved.size() - 1).getContentValues();
        assertEquals(id + " Pictures/Medivista/DocForum", picture.get("_display_name") + " " + picture.get("relative_path"));
    }

    @Test
    public void anImagePostAndAnImageCommentAreLaidOutInForumAndReplyWithNoPostOptionForAVisitor() {
        // The comment id is later than the post id, and it is stored as the post's "ri" together
        // with its text in "rt".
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
            // The check is repeated after another idle, so the image row must survive a second
            // round of updates.
            ChatBoxTest.idle();
            assertTrue(shown(forum.forumRecyclerView).contains("My chest x-ray " + me));

            int row = 0;
            while (!forum.list.get(row).postId.equals(id)) row++;
            forum.forumRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.forumLayout).performClick();
            Reply reply = Robolectric.buildActivity(Reply.class, Shadows.shadowOf(forum).getNextStartedActivity()).setup().get();
            ChatBoxTest.idle();
            assertTrue(shown(reply.replyList).contains("And mine " + me));
            // The post belongs to another uid, so the visitor gets no post options.
            assertEquals(View.GONE, reply.postOptionView.getVisibility());
            ChatBoxTest.idle();
            assertTrue(shown(reply.replyList).contains("And mine " + me));
        } finally {
            // The delete runs in finally and is followed by an idle, so it goes through even when
            // an assertion fails.
            db.collection("DocForum").document(id).delete();
            ChatBoxTest.idle();
        }
    }

    @Test
    public void anImagePostsPictureOpensDeletingItTakesItsRepliesAndImageAndABlockedPosterIsTold() {
        long now = System.currentTimeMillis();
        String textPost = "" + (now - 7200_000);
        // imagePost is assigned before any write, so closeForums can delete the post if the test
        // fails early.
        imagePost = "" + (now - 60_000);
        String[] replies = {"" + (now - 50_000), "" + (now - 40_000)};
        db.collection("DocForum").document(textPost).set(post("Omar", "Any advice on gout? " + me, "uidO", "docO", textPost));
        Map<String, Object> withImage = post("Nadia", "What is this rash? " + me, "uidN", "docN", imagePost);
        withImage.put("i", "Y");
        db.collection("DocForum").document(imagePost).set(withImage);
        for (String r : replies) {
            Map<String, Object> comment = post("Omar", "Looks viral " + r, "uidO", "docO", r);
            comment.put("i", "Y");
            db.collection("DocForum").document(imagePost).collection("R").document(r).set(comment);
        }
        db.collection("ForumInfo").document("x").set(new HashMap<>());
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann Lee");
        // admins is set to "Y" before the forum is built; with it, the block control shows on
        // another user's post, as asserted below.
        RuntimeEnvironment.getApplication().getSharedPreferences("admins", 0).edit().putString("admins", "Y").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Forum.class).putExtra("forum_collection", "DocForum");
        // Resumed but not yet drawn: the image post's row is not laid out.
        ActivityController<Forum> controller = opened(Robolectric.buildActivity(Forum.class, intent)).create().start().resume();
        Forum forum = controller.get();
        ChatBoxTest.idle();
        // The storage refs are the post's image and both replies' images; each gets three bytes,
        // so their removal can be checked with file().exists().
        StorageRef[] images = {RealtimeDb.getInstance().getReference("docForum/").child(imagePost),
                RealtimeDb.getInstance().getReference("forumReply/").child(replies[0]),
                RealtimeDb.getInstance().getReference("forumReply/").child(replies[1])};
        for (StorageRef image : images) image.putBytes(new byte[] {1, 2, 3});
        // With the input left empty, send must store nothing, so the document count stays the
        // same.
        int stored = await(db.collection("DocForum").get()).getDocuments().size();
        forum.sendBtn.performClick();
        ChatBoxTest.idle();
        assertEquals(stored, await(db.collection("DocForum").get()).getDocuments().size());

        // The image post's picture is tapped.
        int row = position(forum, imagePost);
        // The row has no laid-out views yet, so the listener gets a new ImageView with the
        // postImage id, and the started intent's "i" carries the post id.
        ImageView picture = new ImageView(forum);
        picture.setId(R.id.postImage);
        ((ForumItemClickListener) ForumAdapter.imageClickListener).onPostItemAction(picture, row);
        assertEquals(imagePost, Shadows.shadowOf(forum).getNextStartedActivity().getStringExtra("i"));

        // Its delete is confirmed and the row starts sliding out.
        new ForumAnimationListener(forum, row, new RelativeLayout(forum)).onAnimationStart(null);
        ChatBoxTest.idle();
        // The post, every reply under "R" and all three image files must be gone after the delete.
        assertFalse(await(db.collection("DocForum").document(imagePost).get()).exists());
        assertEquals(0, await(db.collection("DocForum").document(imagePost).collection("R").get()).getDocuments().size());
        for (StorageRef image : images) assertFalse(image.path, image.file().exists());

        // visible() attaches the window, so the list can now be laid out and its holders found.
        controller.visible();
        ChatBoxTest.idle();
        shown(forum.forumRecyclerView);
        // The block control on the other user's text post is visible to the admin, and the block
        // is confirmed with the positive button.
        View block = forum.forumRecyclerView.findViewHolderForAdapterPosition(position(forum, textPost)).itemView.findViewById(R.id.block);
        assertEquals(View.VISIBLE, block.getVisibility());
        block.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();

        // Signed in as that post's author and no longer an admin, a newly opened forum shows the
        // blocked message.
        ChatBoxTest.signIn("docO", "uidO", "omar@x.org", "Omar Lee");
        RuntimeEnvironment.getApplication().getSharedPreferences("admins", 0).edit().putString("admins", "N").commit();
        opened(Robolectric.buildActivity(Forum.class, intent)).setup();
        ChatBoxTest.idle();
        assertEquals("You are blocked in this forum", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theNotifyToggleStaysAndDeletingTheCommentsKeepsThePost() {
        long now = System.currentTimeMillis();
        // My post is two hours old and the other post one hour old.
        String mine = "" + (now - 7200_000), other = "" + (now - 3600_000);
        db.collection("DocForum").document(other).set(post("Omar", "Any advice on gout? " + me, "uidO", "docO", other));
        Map<String, Object> myPost = post("Ann", "Is this rash viral? " + me, "uid" + me, me, mine);
        // "r" and "rt" are seeded to match the two replies, the newer of which is my own reply.
        myPost.put("r", 2L);
        myPost.put("rt", "Try calamine " + me);
        db.collection("DocForum").document(mine).set(myPost);
        // The replies are 10 minutes and 1 minute old; the list shows the older one at position 0
        // and the newer one at position 1.
        db.collection("DocForum").document(mine).collection("R").document("" + (now - 600_000)).set(post("Omar", "Looks viral " + me, "uidO", "docO", ""));
        db.collection("DocForum").document(mine).collection("R").document("" + (now - 60_000)).set(post("Ann", "Try calamine " + me, "uid" + me, me, ""));
        Forum forum = openForum();
        shown(forum.forumRecyclerView);
        forum.forumRecyclerView.findViewHolderForAdapterPosition(position(forum, mine)).itemView.findViewById(R.id.forumLayout).performClick();
        Reply reply = Robolectric.buildActivity(Reply.class, Shadows.shadowOf(forum).getNextStartedActivity()).setup().get();
        ChatBoxTest.idle();

        // The post's owner turns its notifications off.
        reply.notifyIcon.performClick();
        ChatBoxTest.idle();
        // The owner's tap stores "n" as "N".
        assertEquals("N", await(db.collection("DocForum").document(mine).get()).getString("n"));

        // The newest comment is deleted, then the one left.
        for (int i = 1; i >= 0; i--) {
            shown(reply.replyList);
            reply.replyList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.replyOption).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The menu item with id 1 is invoked directly through the popup's listener, and the
            // delete is then confirmed in the dialog.
            Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ChatBoxTest.idle();
            DocumentSnapshot postDoc = await(db.collection("DocForum").document(mine).get());
            assertEquals("Is this rash viral? " + me, postDoc.getString("p"));
            assertEquals("uid" + me, postDoc.getString("id"));
            assertEquals(i == 1 ? "Looks viral " + me : null, postDoc.getString("rt"));
        }
        assertEquals(0, await(db.collection("DocForum").document(mine).collection("R").get()).getDocuments().size());
        // With no replies left, the notify flag is still "N", so deleting replies does not reset
        // it.
        assertEquals("N", await(db.collection("DocForum").document(mine).get()).getString("n"));
    }
}
