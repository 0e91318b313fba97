/*
 * Tests the admin dues screen. Wallet, profile and transaction documents are written to Firestore,
 * the screen is opened, an input is typed and a button clicked. The test then checks the plain
 * text the screen builds in its text views. One search lists wallets above an amount. The other
 * lists a phone's paid transactions.
 */
package org.telnovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.google.firebase.firestore.FirebaseFirestore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telnovel.R;

/** The admin's dues screen: wallets owing more than an amount, and a phone's paid transactions with the payer's wallet. */
@RunWith(RobolectricTestRunner.class)
public class UserDueTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Unique per run; it serves as the wallet id, the profile id and the transactions' "PE" value,
     * so they link up.
     */
    final String owing = "due" + System.nanoTime() + "@example.com";

    /** As the main menu's admin item starts it. */
    static UserDue open() {
        // Opens the screen with a plain intent and no extras, then idles for its first Firestore
        // reads.
        UserDue screen = Robolectric.buildActivity(UserDue.class, new Intent(RuntimeEnvironment.getApplication(), UserDue.class)).setup().get();
        AddChamberTest.idle();
        return screen;
    }

    static String text(UserDue screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void walletsOwingMoreThanTheAmountAreListedWithTheirOwnerAndTotal() {
        // 4000001.5 lies just above the typed 4000000 and 3999999.0 just below it. The high
        // threshold keeps other tests' wallets out of the list.
        db.collection("wallet").document(owing).set(ChamberAppointmentsTest.map("B", 4000001.5, "b", "01711000000"));
        db.collection("commonProfile").document(owing).set(ChamberAppointmentsTest.map("1", "Karim", "2", "Ahmed", "e", "01811000000"));
        db.collection("wallet").document("less" + owing).set(ChamberAppointmentsTest.map("B", 3999999.0, "b", "01711000001"));
        AddChamberTest.idle();

        UserDue screen = open();
        AddChamberTest.type(screen, R.id.minimum_input, "4000000");
        screen.findViewById(R.id.get_dues).performClick();
        AddChamberTest.idle();

        // The total sums only the listed wallets, printed in Java's default double format, while
        // each entry uses two decimals.
        assertEquals("Total due: 4000001.5", text(screen, R.id.total_due));
        String dues = text(screen, R.id.dues_list);
        // Each entry is numbered from 1. It gives the wallet id, "B" to two decimals, the wallet's
        // "b" as bKash, and the profile's "e" as Phone.
        assertTrue(dues, dues.contains("1. " + owing + ": 4000001.50 BDT\nbKash: 01711000000\nPhone: 01811000000\n"));
        assertFalse(dues, dues.contains("less" + owing));
    }

    @Test
    public void onlyAPhonesPaidTransactionsAreFoundWithThePayersWalletBalance() {
        // "017" plus up to eight digits from nanoTime, so the search matches only this test's
        // transactions.
        String phone = "017" + System.nanoTime() % 100_000_000;
        // The two transactions differ in "S", "T", "A" and "I"; only the one with "S" "2" may be
        // listed.
        db.collection("transactions").document("paid" + phone).set(ChamberAppointmentsTest.map(
                "e", phone, "T", 1700000000L, "A", 500L, "I", "INV-1", "PE", owing, "S", "2"));
        db.collection("transactions").document("open" + phone).set(ChamberAppointmentsTest.map(
                "e", phone, "T", 1700000100L, "A", 700L, "I", "INV-2", "PE", owing, "S", "1"));
        db.collection("wallet").document(owing).set(ChamberAppointmentsTest.map("B", 120.0));
        AddChamberTest.idle();

        UserDue screen = open();
        AddChamberTest.type(screen, R.id.input, phone);
        screen.findViewById(R.id.search).performClick();
        AddChamberTest.idle();

        String found = text(screen, R.id.transactions_list);
        // Only the prefix of the Time line is checked, so its date format is not fixed by this
        // test.
        assertTrue(found, found.startsWith("Phone: " + phone + "\nTime: "));
        // The long amount prints without decimals, and the payer's wallet "B" of 120.0 prints as
        // "120".
        assertTrue(found, found.endsWith("\nAmount: 500\nInvoice: INV-1\nEmail: " + owing + "\n\nWallet balance: 120\n\n"));
        assertFalse(found, found.contains("INV-2"));
    }
}
