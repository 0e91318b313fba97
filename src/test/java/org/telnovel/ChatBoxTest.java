/*
 * Robolectric tests of `ChatBox`, the one-to-one chat screen, plus helpers the other test classes
 * reuse. `signIn` fills the preference files, `idle` and `until` drive the main looper, `crop`
 * feeds back a cropper result, `stored` uploads a PNG and `shown` lays out the message list and
 * joins its texts. Each test signs in as one side, opens `ChatBox` on the partner and checks what
 * a send leaves under `C/<recipient email>/<sender email>`. It then signs in as the partner and
 * reopens the screen on the same in-process database to check the other side. Emails include
 * `nanoTime`, so earlier tests' messages never share a path.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import app.path.NodePath;
import app.tasks.RealtimeDb;
import app.tasks.StorageRef;

import com.canhub.cropper.CropImage;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.Repo;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.ImageViewer;

@RunWith(RobolectricTestRunner.class)
public class ChatBoxTest {
    static {
        // The servers the app posts to, as CallTest answers them (one URL handler factory per JVM).
        if (System.getProperty("telnovel.tokenServer") == null) {
            // Same guard as `CallTest`: only one of the two classes installs the factory, and both
            // use `CallTest.TokenServer`.
            System.setProperty("telnovel.tokenServer", "on");
            URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new CallTest.TokenServer() : null);
        }
    }

    /** Signs a user in as the app's sign-in leaves it: the preference files the screens read. */
    static void signIn(String myId, String uid, String email, String name) {
        Context c = RuntimeEnvironment.getApplication();
        // Each value lives in its own preference file under a key of the same name. `commit`
        // writes synchronously, so a screen created right after sees it.
        c.getSharedPreferences("my_ID", 0).edit().putString("my_ID", myId).commit();
        c.getSharedPreferences("U", 0).edit().putString("U", uid).commit();
        c.getSharedPreferences("e", 0).edit().putString("e", email).commit();
        c.getSharedPreferences("MY_NAME", 0).edit().putString("MY_NAME", name).commit();
    }

    static void idle() {
        // Runs only tasks already due on the main looper without advancing its clock; delayed
        // tasks stay pending, which is why some tests use `idleFor`.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image cropper the screen started for a result returns the app's logo (a resource the content resolver can open). */
    static void crop(Activity screen) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Uri photo = Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.drawable.logo);
        // `getNextStartedActivityForResult` consumes the pending start, so each `crop` needs its
        // own preceding chooser click. The logo URI serves as both the original and the cropped
        // image.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra(
                CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(photo, photo, null, new float[0], new Rect(), 0, new Rect(), 1)));
    }

    /** ChatBox opened on a partner as the history list opens it. */
    static ChatBox open(String partnerName, String partnerUid, String partnerEmail) {
        // The device plays the incoming-message tone (a sound file Robolectric cannot decode).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The partner's email travels in extra `e`, and it is the key under which messages between
        // the two users are stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatBox.class)
                .putExtra("DOCTORS_NAME", partnerName).putExtra("U", partnerUid)
                .putExtra("verification_status", "Y").putExtra("e", partnerEmail);
        ChatBox box = Robolectric.buildActivity(ChatBox.class, intent).setup().get();
        idle();
        return box;
    }

    static String shown(ChatBox box) {
        // The `RecyclerView` binds view holders only after measure and layout; without them
        // `findViewHolderForAdapterPosition` returns null and no row texts are found.
        box.messageList.measure(1080, 1920);
        box.messageList.layout(0, 0, 1080, 1920);
        // Row texts are joined with "|" so one `contains` check can cover the whole list.
        return String.join("|", Launcher.texts(box.messageList));
    }

    @Test
    public void sentMessageIsStoredForThePartnerAndShowsOnBothSides() {
        String a = "a" + System.nanoTime() + "@x.org", b = "b" + System.nanoTime() + "@x.org";
        signIn("idA" + a, "uidA", a, "Ann");
        ChatBox mine = open("Dr. Bob", "uidB", b);

        // Leading and trailing spaces are expected to be trimmed: the stored text is "Fever since
        // Monday".
        mine.messageInput.setText("  Fever since Monday ");
        mine.sendButton.performClick();
        idle();

        // A message from A to B lands under `C/<b>/<a>`, one child per message; after one send the
        // node has exactly one child.
        Map<?, ?> stored = (Map<?, ?>) Repo.getInstance().getNode(NodePath.of("C/" + b + "/" + a)).getValue();
        assertEquals(1, stored.size());
        Map<?, ?> message = (Map<?, ?>) stored.values().iterator().next();
        assertEquals("Fever since Monday", message.get("p"));
        assertEquals("uidA", message.get("U"));
        assertEquals("", mine.messageInput.getText().toString());
        assertTrue(shown(mine), shown(mine).contains("Fever since Monday"));

        // Switching the preference files makes B the signed-in user; the new screen reads the same
        // database, so A's message shows here.
        signIn("idB" + b, "uidB", b, "Bob");
        ChatBox theirs = open("Ann", "uidA", a);
        assertTrue(shown(theirs), shown(theirs).contains("Fever since Monday"));
        assertEquals("uidA", theirs.messages.get(0).uid);
        // A text message shows no picture box on either side.
        for (ChatBox box : new ChatBox[] {mine, theirs}) {
            for (int image : new int[] {R.id.image_1, R.id.image_2}) {
                // `isShown` is false for both picture views in row 0, since a text message carries
                // no image.
                assertFalse(box.messageList.findViewHolderForAdapterPosition(0).itemView.findViewById(image).isShown());
            }
        }
    }

    /** After a call the doctor completes the treatment and charges the fee: a letter typed into the discount is refused. */
    @Test
    public void theDoctorsDiscountTakesOnlyANumber() {
        // The patient's email `p` is the partner, and the session node below sits under
        // `i/C/<p>/<d>`.
        String d = "d" + System.nanoTime() + "@x.org", p = "p" + System.nanoTime() + "@x.org";
        signIn("idD" + d, "uidD", d, "Dan");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // `merge` adds the charge rate without replacing other fields of the shared settings
        // document.
        db.collection("searchTopic").document("i").set(NotificationTest.map("doc_charge_rate", "10"), SetOptions.merge());
        db.collection("doctors").document("idD" + d).collection("OC").document("i").set(NotificationTest.map("N", "500"));
        // The consultation session the call opened, live for two hours.
        FirebaseDatabase.getInstance().getReference("i/C/" + p + "/" + d).setValue(NotificationTest.map("h", "" + System.currentTimeMillis(), "c", "c"));
        ChatBox box = open("Pat", "uidP", p);

        box.charge_fee.performClick();
        // Submitting the first dialog opens the fee dialog, which is then the latest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit).performClick();
        idle();
        AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
        // Keys 5, A and 0 are typed; the letter is dropped, leaving "50".
        for (int key : new int[] {KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_0}) {
            fee.findViewById(R.id.discount).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        assertEquals("50", ((TextView) fee.findViewById(R.id.discount)).getText().toString());
        // Both expected values fit a fee of 500 and a rate of 10 as (500 − discount) × 0.9: 450.00
        // with no discount and 405.00 with 50.
        assertEquals("405.00", ((TextView) fee.findViewById(R.id.obtainable_fee)).getText().toString());

        // A lone decimal point is no discount yet: the whole fee left is shown.
        ((TextView) fee.findViewById(R.id.discount)).setText("");
        // Typed as a key event, like the digits, to check that the field accepts a lone decimal
        // point.
        fee.findViewById(R.id.discount).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD));
        assertEquals(".", ((TextView) fee.findViewById(R.id.discount)).getText().toString());
        assertEquals("450.00", ((TextView) fee.findViewById(R.id.obtainable_fee)).getText().toString());
    }

    @Test
    public void blankMessageIsNotSent() {
        String a = "a" + System.nanoTime() + "@x.org", b = "b" + System.nanoTime() + "@x.org";
        signIn("idA" + a, "uidA", a, "Ann");
        ChatBox mine = open("Dr. Bob", "uidB", b);

        // Whitespace only: it trims to nothing, so nothing may be stored or listed.
        mine.messageInput.setText("   ");
        mine.sendButton.performClick();
        idle();

        assertTrue(Repo.getInstance().getNode(NodePath.of("C/" + b + "/" + a)).isEmpty());
        assertEquals(0, mine.messages.size());
    }

    /** Uploads a small picture through the Storage stand-in as the app stores one; returns its download URL. */
    static String stored(String path) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 bitmap compressed to PNG gives a small but valid image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        StorageRef ref = RealtimeDb.getInstance().getReference(path);
        // The upload completes asynchronously, so `until` waits for the file to exist before
        // asking for the download URL.
        ref.putBytes(png.toByteArray());
        until(() -> ref.file().isFile());
        return ForumTest.await(ref.getDownloadUrl()).toString();
    }

    /** Lets the main looper and Glide's threads run until the condition holds (at most 5 s). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms. If the condition never holds, this returns silently and the
        // caller's next assertion fails instead.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void receivedPictureOpensInTheImageViewerAndIsSavedToTheGallery() throws Exception {
        String a = "a" + System.nanoTime() + "@x.org", b = "b" + System.nanoTime() + "@x.org";
        signIn("idA" + a, "uidA", a, "Ann");
        // The path `C/<a>/<b>/<key>` holds a message from B to A, so A's screen lists it as
        // received. `U` names the sender.
        String key = "" + System.currentTimeMillis();
        Map<String, Object> message = new HashMap<>();
        message.put("U", "uidB");
        message.put("i", stored("chat/" + b + key));
        FirebaseDatabase.getInstance().getReference("C/" + a + "/" + b + "/" + key).setValue(message);
        ChatBox box = open("Dr. Bob", "uidB", b);
        // Lays out the list so the row's view holder exists before the click.
        shown(box);
        // `image_2` in row 0 carries the picture of this received message.
        box.messageList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_2).performClick();

        // `ImageViewer` is built from the exact intent `ChatBox` started, with whatever extras it
        // passed.
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class,
                Shadows.shadowOf(box).getNextStartedActivity()).setup().get();
        // The image loads off the main thread, so this waits for a drawable before saving.
        until(() -> viewer.imageView.getDrawable() != null);
        viewer.findViewById(R.id.save).performClick();
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoMessagesAndTwoPicturesAreEachKeptAndTheFirstToANewPartnerSendsTheSms() throws Exception {
        String a = "a" + System.nanoTime() + "@x.org", b = "b" + System.nanoTime() + "@x.org";
        signIn("idA" + a, "uidA", a, "Ann");
        // The profile name Ann is expected to appear in the SMS text checked below as "from Ann".
        FirebaseFirestore.getInstance().collection("commonProfile").document("idA" + a).set(Collections.singletonMap("n", "Ann"));
        ChatBox mine = open("Dr. Bob", "uidB", b);
        // The screen looks the user's profile up two seconds after it opens.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The sends run in order, idling after each, so the partner's list below comes back in
        // this order.
        mine.messageInput.setText("Fever since Monday");
        mine.sendButton.performClick();
        idle();
        mine.messageInput.setText("Cough at night");
        mine.sendButton.performClick();
        idle();
        // A picture without a caption.
        mine.imageChooserView.performClick();
        crop(mine);
        mine.sendButton.performClick();
        // `pictureToDataArr` is cleared once the upload is done; waiting here keeps the next
        // picture from overlapping this one.
        IncomingCallTest.until(() -> mine.pictureToDataArr == null);
        idle();
        mine.imageChooserView.performClick();
        crop(mine);
        mine.messageInput.setText("Chest X-ray");
        mine.sendButton.performClick();
        // The picture is uploaded off the main thread; the message goes out once it is stored.
        IncomingCallTest.until(() -> mine.pictureToDataArr == null);
        idle();
        // A blank send after the pictures must add no fifth message.
        mine.messageInput.setText("  ");
        mine.sendButton.performClick();
        idle();

        Map<?, ?> stored = (Map<?, ?>) Repo.getInstance().getNode(NodePath.of("C/" + b + "/" + a)).getValue();
        List<String> texts = new ArrayList<>();
        String picture = null;
        for (Object message : stored.values()) {
            // The captionless picture has no `p`, so `String.valueOf` yields "null". It sorts last
            // because lowercase letters come after capitals in `String` order.
            texts.add(String.valueOf(((Map<?, ?>) message).get("p")));
            if ("Chest X-ray".equals(((Map<?, ?>) message).get("p"))) picture = (String) ((Map<?, ?>) message).get("i");
        }
        Collections.sort(texts);
        assertEquals(Arrays.asList("Chest X-ray", "Cough at night", "Fever since Monday", "null"), texts);
        // The download URL is a file URI; a non-empty file at its path proves the picture bytes
        // were stored.
        assertTrue(picture, picture != null && new File(Uri.parse(picture).getPath()).length() > 0);
        // Waits for a logged request whose URL or body contains both `send_sms` and the partner's
        // email.
        String sms = CallTest.sentTo("send_sms", b);
        assertTrue(sms, sms != null && sms.contains("from Ann"));

        signIn("idB" + b, "uidB", b, "Bob");
        ChatBox theirs = open("Ann", "uidA", a);
        // Index 2 is the captionless picture, with null text, and index 3 is the captioned one,
        // matching the send order.
        assertEquals(4, theirs.messages.size());
        assertTrue(shown(theirs), shown(theirs).contains("Fever since Monday") && shown(theirs).contains("Cough at night")
                && shown(theirs).contains("Chest X-ray"));
        assertEquals(null, theirs.messages.get(2).text);
        assertEquals(picture, theirs.messages.get(3).image);
        // The captionless picture's bubble shows none of the layout's placeholder labels, on either side.
        for (ChatBox box : new ChatBox[] {mine, theirs}) {
            shown(box);
            List<String> row = Launcher.texts(box.messageList.findViewHolderForAdapterPosition(2).itemView);
            // Row 2 must show no placeholder text matching "Text 1", "Text 2", "Time 1" or "Time
            // 2".
            assertFalse(row.toString(), row.stream().anyMatch(text -> text.matches("(Text|Time) [12]")));
        }
    }
}
