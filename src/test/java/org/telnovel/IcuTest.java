package org.telnovel;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.telnovel.activity.AddICU;
import org.telnovel.activity.ICUProfile;

@RunWith(RobolectricTestRunner.class)
public class IcuTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    static ICUProfile openProfile(String icuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICUProfile.class).putExtra("ICU", icuId);
        ICUProfile profile = Robolectric.buildActivity(ICUProfile.class, intent).setup().get();
        ChatBoxTest.idle();
        return profile;
    }

    /** Taps a field, types into the edit dialog it opens, and taps its update button. */
    static void edit(TextView field, String text) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();
    }

    @Test
    public void adminAddsAnIcuThatItsProfileShows() {
        String me = "me" + System.nanoTime();
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        RuntimeEnvironment.getApplication().getSharedPreferences("admins", 0).edit().putString("admins", "Y").commit();
        Map<String, Object> known = new HashMap<>();
        known.put("1", "Square ICU");
        db.collection("ICU").document("k" + me).set(known);
        ICUProfile shown = openProfile("k" + me);
        shown.registerView.performClick();

        Intent started = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(AddICU.class.getName(), started.getComponent().getClassName());
        AddICU add = Robolectric.buildActivity(AddICU.class, started).setup().get();
        ChatBoxTest.idle();
        edit(add.nameView, "City ICU");
        edit(add.phone1View, "01711000000");

        DocumentSnapshot stored = ForumTest.await(db.collection("ICU").document(add.icuId).get());
        assertEquals("City ICU", stored.getString("1"));
        assertEquals("01711000000", stored.getString("P1"));
        assertEquals("City ICU", add.nameView.getText().toString());

        ICUProfile profile = openProfile(add.icuId);
        assertEquals("City ICU", profile.nameView.getText().toString());
        assertEquals("01711000000", profile.phone1View.getText().toString());
    }
}
