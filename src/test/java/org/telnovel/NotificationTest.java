/*
 * Robolectric tests that drive the two notification screens against Firestore. Each test seeds
 * documents under commonProfile/<me> and related collections, builds the activity with the Intent
 * its real caller would use, and calls ChatBoxTest.idle so pending callbacks run. It then clicks
 * rows and dialog buttons and reads the documents back to check what the screen changed or
 * deleted. The helpers map, doc and row build seed data, read one document by a slash path, and
 * fetch a bound list row. The per-instance id me keeps one test's data apart from another's in the
 * same Firestore.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.telnovel.activity.ForumNotification;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.Reply;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Seeding writes are issued without waiting for them. Results are only read after
     * ChatBoxTest.idle or through doc, which blocks on its get.
     */
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * JUnit creates a new instance for each test method, so every test gets its own document id
     * from System.nanoTime.
     */
    final String me = "doc" + System.nanoTime();

    /**
     * Pairs up alternating key and value arguments. For example, map("c", 0L) gives {c=0}. Keys
     * must be Strings or the cast throws ClassCastException. An odd argument count throws
     * ArrayIndexOutOfBoundsException at kv[i + 1]. A repeated key keeps its last value.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Walks a path of alternating collection and document ids. For example, "commonProfile/X/N/5"
     * resolves to commonProfile→X, then N→5. The path needs an even number of segments; an odd
     * count fails at p[i + 1]. The read blocks through ForumTest.await, so the snapshot reflects
     * writes that finished before it.
     */
    DocumentSnapshot doc(String path) {
        String[] p = path.split("/");
        DocumentReference ref = db.collection(p[0]).document(p[1]);
        for (int i = 2; i < p.length; i += 2) ref = ref.collection(p[i]).document(p[i + 1]);
        return ForumTest.await(ref.get());
    }

    /**
     * ForumTest.shown runs first, as the tests do before touching rows. This ensures the lookup
     * happens after the list has shown its contents. findViewHolderForAdapterPosition returns null
     * for a position that has no bound view.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        ForumTest.shown(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void accountNotificationsAreListedAndABatchMateClaimIsConfirmed() {
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        // Notification ids are millisecond timestamps as strings. validated is two hours old
        // (7,200,000 ms) and claim is one minute old, so the claim is the newer one and is
        // expected as the first row.
        String validated = "" + (System.currentTimeMillis() - 7200_000), claim = "" + (System.currentTimeMillis() - 60_000);
        // The C/c counter starts at 0. Opening the screen is expected to raise it to exactly 1.
        db.collection("commonProfile").document(me).collection("C").document("c").set(map("c", 0L));
        db.collection("commonProfile").document(me).collection("N").document(validated).set(map("i", "VM", "v", "Y"));
        // The claim is unread ("v" is "N") and carries the claimant's display name and uid under
        // "n" and "U".
        db.collection("commonProfile").document(me).collection("N").document(claim)
                .set(map("i", "CM", "n", "Rafi Khan", "U", "uidR" + me, "v", "N"));
        // The claimant's doctors document carries the same "U" uid as the notification.
        db.collection("doctors").document("docR" + me).set(map("U", "uidR" + me, "1", "Rafi", "2", "Khan"));

        // As the main menu and the push notification open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("usage", "N");
        // setup() runs the activity through create, start and resume. idle then lets the Firestore
        // reads fill chamberList before it is inspected.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        ChatBoxTest.idle();
        String shown = ForumTest.shown(screen.chamberList);
        // startsWith checks the ordering: the newer claim is listed before the older validation
        // notice.
        assertTrue(shown, shown.startsWith("Rafi Khan claims to be your batch mate.\n"));
        assertTrue(shown, shown.contains("Ann, Your profile has been validated.\n"));
        assertEquals(1L, (long) doc("commonProfile/" + me + "/C/c").getLong("c"));

        // Tapping the claim row is expected to flip its "v" to "Y" and open a dialog showing the
        // claimant's name.
        row(screen.chamberList, 0).itemView.findViewById(R.id.notification_layout).performClick();
        ChatBoxTest.idle();
        assertEquals("Y", doc("commonProfile/" + me + "/N/" + claim).getString("v"));
        AlertDialog claimDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Rafi Khan", ((TextView) claimDialog.findViewById(R.id.name)).getText().toString());

        // Confirm opens a second confirmation dialog. Its positive button deletes the claim
        // notification, shows the "Submitted" toast and drops the row from the list.
        claimDialog.findViewById(R.id.confirm).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        assertFalse(doc("commonProfile/" + me + "/N/" + claim).exists());
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        assertFalse(ForumTest.shown(screen.chamberList).contains("batch mate"));
    }

    @Test
    public void forumNotificationOpensItsPostAndIsDeleted() {
        // Opened from the forum before signing in, the screen shows no notifications.
        ForumNotification signedOut = Robolectric.buildActivity(ForumNotification.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumNotification.class)).setup().get();
        ChatBoxTest.idle();
        // With no signed-in user the list renders to an empty string rather than failing.
        assertEquals("", ForumTest.shown(signedOut.notificationList));

        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        String id = "" + System.currentTimeMillis();
        // A forum notification stores its text in "p", the post id in "id", and starts unread with
        // "s_u" set to "N".
        db.collection("commonProfile").document(me).collection("FN").document(id)
                .set(map("p", "Omar replied to your post", "fid", "docO", "id", "post" + me, "s_u", "N"));

        // As the forum's notification button opens it.
        ForumNotification screen = Robolectric.buildActivity(ForumNotification.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumNotification.class)).setup().get();
        ChatBoxTest.idle();
        assertEquals("Omar replied to your post", ForumTest.shown(screen.notificationList));

        // Tapping the row starts Reply with postID taken from the notification's "id" field and
        // marks it read ("s_u" becomes "Y").
        row(screen.notificationList, 0).itemView.findViewById(R.id.notification_layout).performClick();
        ChatBoxTest.idle();
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Reply.class.getName(), opened.getComponent().getClassName());
        assertEquals("post" + me, opened.getStringExtra("postID"));
        assertEquals("Y", doc("commonProfile/" + me + "/FN/" + id).getString("s_u"));

        // The delete button removes both the document and the row, so the list renders empty
        // again.
        row(screen.notificationList, 0).itemView.findViewById(R.id.delete).performClick();
        ChatBoxTest.idle();
        assertFalse(doc("commonProfile/" + me + "/FN/" + id).exists());
        assertEquals("", ForumTest.shown(screen.notificationList));
    }

    @Test
    public void onlyTheTenNewestAccountNotificationsAreKept() {
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        long now = System.currentTimeMillis();
        // Seeds eleven notifications from 11 minutes old down to 1 minute old. The screen is
        // expected to trim to the ten newest, deleting only the 11-minute one.
        for (int i = 11; i >= 1; i--) {
            db.collection("commonProfile").document(me).collection("N").document("" + (now - i * 60_000L)).set(map("i", "PP", "v", "Y"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("usage", "N");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        ChatBoxTest.idle();
        // now - 11 * 60,000 ms is the oldest id and must be gone; now - 10 * 60,000 ms is the
        // oldest survivor.
        assertFalse(doc("commonProfile/" + me + "/N/" + (now - 11 * 60_000L)).exists());
        assertTrue(doc("commonProfile/" + me + "/N/" + (now - 10 * 60_000L)).exists());
        assertEquals(10, screen.items.size());
    }

    @Test
    public void aCommentsNotificationReadsAsTextAndOpensItsPost() {
        // The post id is a timestamp one minute in the past.
        String postId = "" + (System.currentTimeMillis() - 60_000);
        db.collection("DocForum").document(postId).set(ForumTest.post("Omar", "Any advice on gout? " + me, "uidO", "docO" + me, postId));
        db.collection("commonProfile").document("docO" + me).collection("C").document("f").set(map("c", 0L));
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann Lee");
        // The expected notification text starts with the first name stored under "1" here, not the
        // signed-in display name "Ann Lee".
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_NAME", 0).edit().putString("1", "Ann").putString("2", "Lee").commit();
        // Ann opens the post from a link and comments on it.
        Reply reply = Robolectric.buildActivity(Reply.class, new Intent(RuntimeEnvironment.getApplication(), Reply.class)
                .putExtra("postID", postId).putExtra("DocForum", "Y")).setup().get();
        ChatBoxTest.idle();
        reply.messageInput.setText("Cut down on purines");
        reply.sendButton.performClick();
        ChatBoxTest.idle();

        // Signing in as the post author, using the author document id the post was created with,
        // to read that author's forum notifications.
        ChatBoxTest.signIn("docO" + me, "uidO", "omar@x.org", "Omar Lee");
        ForumNotification screen = Robolectric.buildActivity(ForumNotification.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumNotification.class)).setup().get();
        ChatBoxTest.idle();
        assertEquals("Ann commented on your post", ForumTest.shown(screen.notificationList));

        row(screen.notificationList, 0).itemView.findViewById(R.id.notification_layout).performClick();
        // The started intent is built into a real Reply so the post text it loads can be checked.
        Reply opened = Robolectric.buildActivity(Reply.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        ChatBoxTest.idle();
        assertEquals("Any advice on gout? " + me, opened.postTextView.getText().toString());
    }

    @Test
    public void aFalseClaimReportKeepsTheClaimedDoctorsVerification() {
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        String claim = "" + (System.currentTimeMillis() - 60_000);
        db.collection("commonProfile").document(me).collection("C").document("c").set(map("c", 0L));
        db.collection("commonProfile").document(me).collection("N").document(claim)
                .set(map("i", "CM", "n", "Rafi Khan", "U", "uidR" + me, "v", "N"));
        db.collection("doctors").document("docR" + me).set(map("U", "uidR" + me, "1", "Rafi", "2", "Khan"));
        // The claimed doctor already has a verify document whose "N" and "B" fields must survive
        // the report.
        db.collection("verify").document("docR" + me).set(map("N", "Dhaka Medical College", "B", "K-60"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("usage", "N");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        ChatBoxTest.idle();
        row(screen.chamberList, 0).itemView.findViewById(R.id.notification_layout).performClick();
        ChatBoxTest.idle();
        // Deny, then the confirmation's positive button, files the claim as false.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.deny).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();

        DocumentSnapshot verify = doc("verify/docR" + me);
        // The report sets "R" to "5" while "N" and "B" stay, so it adds fields instead of
        // replacing the document.
        assertEquals("5", verify.getString("R"));
        assertEquals("Dhaka Medical College", verify.getString("N"));
        assertEquals("K-60", verify.getString("B"));
    }
}
