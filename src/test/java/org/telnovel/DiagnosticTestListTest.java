/*
 * Robolectric tests that open DiagnosticTestList the way a hospital profile does. The intent
 * carries usage "tests", a hospital id, coordinates, the editor flag "A" and the "1" extra. Before
 * each test, Firestore is seeded with up to three kinds of document: Hospital/<id>/tests/i maps a
 * test name to [price, note], TestNameIndex/i holds the names the add dialog can search, and
 * testGeo/<test name> maps each offering hospital's id to [name, price, location]. The tests check
 * listing and case-insensitive search, an editor's price edit, adding a test through the search
 * dialog (the picked helper), and that only editors get the add button.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // The id is made unique per run with nanoTime, so documents other tests leave in the
        // shared Firestore instance never land in this hospital's list.
        String hospital = "h" + System.nanoTime();
        Map<String, Object> tests = new HashMap<>();
        // Each stored entry is a two-element list, price first and note second; the screen shows
        // the price with " BDT" after it, as the assertions below expect.
        tests.put("CBC", Arrays.asList("400", "Within 6 hours"));
        tests.put("X-Ray Chest", Arrays.asList("500", "PA view"));
        // The write is not awaited here; the assertions come only after the activity is set up and
        // ChatBoxTest.idle() has run.
        FirebaseFirestore.getInstance().collection("Hospital").document(hospital).collection("tests").document("i").set(tests);

        // As the hospital profile's "tests" entry opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                .putExtra("usage", "tests").putExtra("hospital_id", hospital).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                .putExtra("A", false).putExtra("1", "Green Road, Dhaka");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before any lookup.
        DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
        ChatBoxTest.idle();
        // With usage "tests", the title must be the investigation_list string resource.
        assertEquals(screen.getString(R.string.investigation_list), screen.titleView.getText().toString());
        // shown() lays the list out and joins every row's text, so one string holds names, prices
        // and notes for the contains checks.
        String all = ForumTest.shown(screen.testList);
        assertTrue(all, all.contains("CBC") && all.contains("400 BDT") && all.contains("Within 6 hours"));
        assertTrue(all, all.contains("X-Ray Chest") && all.contains("500 BDT"));

        // Upper-case "RAY" still matches "X-Ray Chest", which shows the filter ignores case; CBC
        // must drop out, which shows rows are removed, not just marked.
        screen.searchInput.setText("RAY");
        ChatBoxTest.idle();
        String found = ForumTest.shown(screen.testList);
        assertTrue(found, found.contains("X-Ray Chest") && found.contains("500 BDT") && !found.contains("CBC"));

        // Clearing the field brings the full list back, checked by CBC reappearing.
        screen.searchInput.setText("");
        ChatBoxTest.idle();
        assertTrue(ForumTest.shown(screen.testList).contains("CBC"));
    }

    @Test
    public void editorsPriceChangeOfASearchedTestIsStoredUnderThatTestAndKeepsTheOtherHospitals() {
        String hospital = "h" + System.nanoTime();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> tests = new HashMap<>();
        tests.put("CBC", Arrays.asList("400", "Within 6 hours"));
        tests.put("X-Ray Chest", Arrays.asList("500", "PA view"));
        db.collection("Hospital").document(hospital).collection("tests").document("i").set(tests);
        // A separate HashMap copy of the same names goes into the index, so the two set calls do
        // not share one map instance.
        db.collection("TestNameIndex").document("i").set(new HashMap<>(tests));
        Map<String, Object> offered = new HashMap<>();
        // Another hospital's entry in the same testGeo document is in the [name, price, location]
        // shape; the edit must leave it exactly as stored.
        offered.put("other" + hospital, Arrays.asList("X-Ray Chest", "450", "Mirpur"));
        offered.put(hospital, Arrays.asList("X-Ray Chest", "500", "Green Road"));
        db.collection("testGeo").document("X-Ray Chest").set(offered);

        // As the hospital profile opens it for one of the hospital's editors.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                .putExtra("usage", "tests").putExtra("hospital_id", hospital).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                .putExtra("A", true).putExtra("1", "Green Road, Dhaka");
        DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
        ChatBoxTest.idle();
        // Lower-case "ray" leaves only X-Ray Chest, so it sits at adapter position 0 for the tap
        // below.
        screen.searchInput.setText("ray");
        ChatBoxTest.idle();
        // The returned text is unused; the call is needed so the list is measured and laid out and
        // findViewHolderForAdapterPosition returns a holder.
        ForumTest.shown(screen.testList);
        // With "A" true, tapping the row's appointment_constraint opens the edit dialog for that
        // test.
        screen.testList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appointment_constraint).performClick();
        ChatBoxTest.idle();

        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("X-Ray Chest", ((TextView) edit.findViewById(R.id.heading)).getText().toString());
        EditText price = edit.findViewById(R.id.price_edit);
        // The price field is prefilled from the stored list's first element.
        assertEquals("500", price.getText().toString());
        price.setText("650");
        edit.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();

        DocumentSnapshot stored = ForumTest.await(db.collection("Hospital").document(hospital).collection("tests").document("i").get());
        // Only the price is replaced; the note stays. A size of 2 shows CBC kept its entry and no
        // key was added.
        assertEquals(Arrays.asList("650", "PA view"), stored.get("X-Ray Chest"));
        assertEquals(2, stored.getData().size());
        Map<String, Object> geo = ForumTest.await(db.collection("testGeo").document("X-Ray Chest").get()).getData();
        // The other hospital's list is compared whole, while this hospital's list is checked at
        // index 1, the price slot, which now holds 650.
        assertEquals(Arrays.asList("X-Ray Chest", "450", "Mirpur"), geo.get("other" + hospital));
        assertEquals("650", ((java.util.List<?>) geo.get(hospital)).get(1));
    }

    @Test
    public void aTestAddedByASecondHospitalKeepsTheFirstInItsIndexAndATestNobodyOffersIsCreated() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Both hospital ids come from nanoTime and so differ, and both test names take the second
        // id as a suffix, so no earlier run's index entries can match them.
        String first = "h" + System.nanoTime(), second = "h" + System.nanoTime(), test = "Lipid " + second, fresh = "Ferritin " + second;
        // The second hospital starts with an empty stored list.
        db.collection("Hospital").document(second).collection("tests").document("i").set(new HashMap<>());
        Map<String, Object> names = new HashMap<>();
        // Empty values are enough here; only the keys are offered as search suggestions.
        names.put(test, "");
        names.put(fresh, "");
        db.collection("TestNameIndex").document("i").set(names);
        // The first hospital is already listed in testGeo for this test at 900, but it has no
        // Hospital tests document of its own.
        db.collection("testGeo").document(test).set(new HashMap<>(java.util.Collections.singletonMap(first, Arrays.asList(test, "900"))));

        // The first hospital, indexed for the test but with no list stored, picks it: the wait ends.
        Intent firstList = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                .putExtra("usage", "tests").putExtra("hospital_id", first).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                .putExtra("A", true).putExtra("1", "Dhanmondi, Dhaka");
        picked(Robolectric.buildActivity(DiagnosticTestList.class, firstList).setup().get(), test);
        // ShadowDialog.getShownDialogs covers every dialog shown so far in this test, so no
        // ProgressDialog from the first hospital's screen may still be showing after its pick.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof android.app.ProgressDialog && shown.isShowing());
        }

        // As the second hospital's profile opens it for its editor, who adds the first hospital's test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                .putExtra("usage", "tests").putExtra("hospital_id", second).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                .putExtra("A", true).putExtra("1", "Mirpur, Dhaka");
        DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
        ChatBoxTest.idle();
        // The second hospital's screen reuses picked, so its add dialog comes from the same search
        // path.
        AlertDialog edit = picked(screen, test);
        assertEquals(test, ((TextView) edit.findViewById(R.id.heading)).getText().toString());
        edit.findViewById(R.id.update).performClick();
        // Update with an empty price field sets this error text on the field instead of storing
        // anything checked below.
        assertEquals("Price required", ((EditText) edit.findViewById(R.id.price_edit)).getError().toString());
        ((EditText) edit.findViewById(R.id.price_edit)).setText("1200");
        // Once a price is entered, the same button goes through.
        edit.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();

        Map<String, Object> index = ForumTest.await(db.collection("testGeo").document(test).get()).getData();
        // The first hospital's entry is still exactly [test, "900"], so adding the second hospital
        // merged into the document and did not overwrite it.
        assertEquals(Arrays.asList(test, "900"), index.get(first));
        assertEquals(test, ((java.util.List<?>) index.get(second)).get(0));
        assertEquals("1200", ((java.util.List<?>) index.get(second)).get(1));

        // Then a test nobody offers yet.
        edit = picked(screen, fresh);
        ((EditText) edit.findViewById(R.id.price_edit)).setText("700");
        // No testGeo document exists for this name, so this update must create it with the second
        // hospital's entry.
        edit.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();
        Map<String, Object> created = ForumTest.await(db.collection("testGeo").document(fresh).get()).getData();
        // Index 1 of the new entry holds the price typed just above.
        assertEquals("700", ((java.util.List<?>) created.get(second)).get(1));
    }

    /** The add button's search dialog with the test's name typed and its row picked: the test's add dialog. */
    static AlertDialog picked(DiagnosticTestList screen, String test) {
        // The add button opens the search dialog, which becomes the latest AlertDialog.
        screen.addNewTestButton.performClick();
        ChatBoxTest.idle();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.input)).setText(test.toLowerCase());
        // The name is typed in lower case, so a suggestion appearing shows that matching ignores
        // case; the suffixed name makes the wanted row the first one.
        androidx.recyclerview.widget.RecyclerView suggestions = search.findViewById(R.id.search_suggestion);
        ForumTest.shown(suggestions);
        // shown() has laid the suggestions out, so position 0 has a holder whose
        // appointment_constraint can be tapped.
        suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appointment_constraint).performClick();
        ChatBoxTest.idle();
        // After the pick, the latest AlertDialog is the test's add dialog, not the search dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void onlyTheHospitalsEditorSeesTheAddTestButton() {
        String hospital = "h" + System.nanoTime();
        FirebaseFirestore.getInstance().collection("Hospital").document(hospital).collection("tests").document("i").set(new HashMap<>());
        // The same hospital is opened twice, first as a visitor and then as an editor, with
        // everything except "A" kept equal.
        for (boolean editor : new boolean[] {false, true}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosticTestList.class)
                    .putExtra("usage", "tests").putExtra("hospital_id", hospital).putExtra("LAT", 23.75).putExtra("LON", 90.39)
                    .putExtra("A", editor).putExtra("1", "Green Road, Dhaka");
            DiagnosticTestList screen = Robolectric.buildActivity(DiagnosticTestList.class, intent).setup().get();
            ChatBoxTest.idle();
            // A visitor gets GONE, not INVISIBLE, so the button also takes no space.
            assertEquals(editor ? android.view.View.VISIBLE : android.view.View.GONE, screen.addNewTestButton.getVisibility());
        }
    }
}
