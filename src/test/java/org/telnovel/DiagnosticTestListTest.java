package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telnovel.activity.DiagnosticTestList;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticTestListTest {

    @Test
    public void hospitalsStoredTestsAreListedAndNarrowedBySearch() {
        String hospital = "h" + System.nanoTime();
        Map<String, Object> tests = new HashMap<>();
        tests.put("CBC", Arrays.asList("400", "Within 6 hours"));
        tests.put("X-Ray Chest", Arrays.asList("500", "PA view"));
        FirebaseFirestore.getInstance().collection("Hospital").document(hospital).collection("tests").document("i").set(tests);

        // As the hospital profile's "tests" entry opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                .putExtra("usage", "tests").putExtra("hospital_id", hospital).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                .putExtra("A", false).putExtra("1", "Green Road, Dhaka");
        DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
        ChatBoxTest.idle();
        assertEquals(screen.getString(R.string.investigation_list), screen.titleView.getText().toString());
        String all = ForumTest.shown(screen.testList);
        assertTrue(all, all.contains("CBC") && all.contains("400 BDT") && all.contains("Within 6 hours"));
        assertTrue(all, all.contains("X-Ray Chest") && all.contains("500 BDT"));

        screen.searchInput.setText("RAY");
        ChatBoxTest.idle();
        String found = ForumTest.shown(screen.testList);
        assertTrue(found, found.contains("X-Ray Chest") && found.contains("500 BDT") && !found.contains("CBC"));

        screen.searchInput.setText("");
        ChatBoxTest.idle();
        assertTrue(ForumTest.shown(screen.testList).contains("CBC"));
    }

    @Test
    public void editorsPriceChangeOfASearchedTestIsStoredUnderThatTest() {
        String hospital = "h" + System.nanoTime();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> tests = new HashMap<>();
        tests.put("CBC", Arrays.asList("400", "Within 6 hours"));
        tests.put("X-Ray Chest", Arrays.asList("500", "PA view"));
        db.collection("Hospital").document(hospital).collection("tests").document("i").set(tests);
        db.collection("TestNameIndex").document("i").set(new HashMap<>(tests));

        // As the hospital profile opens it for one of the hospital's editors.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                .putExtra("usage", "tests").putExtra("hospital_id", hospital).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                .putExtra("A", true).putExtra("1", "Green Road, Dhaka");
        DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
        ChatBoxTest.idle();
        screen.searchInput.setText("ray");
        ChatBoxTest.idle();
        ForumTest.shown(screen.testList);
        screen.testList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appointment_constraint).performClick();
        ChatBoxTest.idle();

        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("X-Ray Chest", ((TextView) edit.findViewById(R.id.heading)).getText().toString());
        EditText price = edit.findViewById(R.id.price_edit);
        assertEquals("500", price.getText().toString());
        price.setText("650");
        edit.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();

        DocumentSnapshot stored = ForumTest.await(db.collection("Hospital").document(hospital).collection("tests").document("i").get());
        assertEquals(Arrays.asList("650", "PA view"), stored.get("X-Ray Chest"));
        assertEquals(2, stored.getData().size());
    }

    @Test
    public void aTestAddedByASecondHospitalKeepsTheFirstInItsIndex() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String first = "h" + System.nanoTime(), second = "h" + System.nanoTime(), test = "Lipid " + second;
        db.collection("Hospital").document(second).collection("tests").document("i").set(new HashMap<>());
        db.collection("TestNameIndex").document("i").set(new HashMap<>(java.util.Collections.singletonMap(test, "")));
        db.collection("testGeo").document(test).set(new HashMap<>(java.util.Collections.singletonMap(first, Arrays.asList(test, "900"))));

        // As the second hospital's profile opens it for its editor, who adds the first hospital's test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                .putExtra("usage", "tests").putExtra("hospital_id", second).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                .putExtra("A", true).putExtra("1", "Mirpur, Dhaka");
        DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
        ChatBoxTest.idle();
        screen.addNewTestButton.performClick();
        ChatBoxTest.idle();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.input)).setText(test.toLowerCase());
        androidx.recyclerview.widget.RecyclerView suggestions = search.findViewById(R.id.search_suggestion);
        ForumTest.shown(suggestions);
        suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appointment_constraint).performClick();
        ChatBoxTest.idle();

        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(test, ((TextView) edit.findViewById(R.id.heading)).getText().toString());
        edit.findViewById(R.id.update).performClick();
        assertEquals("Price required", ((EditText) edit.findViewById(R.id.price_edit)).getError().toString());
        ((EditText) edit.findViewById(R.id.price_edit)).setText("1200");
        edit.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();

        Map<String, Object> index = ForumTest.await(db.collection("testGeo").document(test).get()).getData();
        assertEquals(Arrays.asList(test, "900"), index.get(first));
        assertEquals(test, ((java.util.List<?>) index.get(second)).get(0));
        assertEquals("1200", ((java.util.List<?>) index.get(second)).get(1));
    }

    @Test
    public void onlyTheHospitalsEditorSeesTheAddTestButton() {
        String hospital = "h" + System.nanoTime();
        FirebaseFirestore.getInstance().collection("Hospital").document(hospital).collection("tests").document("i").set(new HashMap<>());
        for (boolean editor : new boolean[] {false, true}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                    .putExtra("usage", "tests").putExtra("hospital_id", hospital).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                    .putExtra("A", editor).putExtra("1", "Green Road, Dhaka");
            DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
            ChatBoxTest.idle();
            assertEquals(editor ? android.view.View.VISIBLE : android.view.View.GONE, screen.addNewTestButton.getVisibility());
        }
    }
}
