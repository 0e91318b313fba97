/*
 * Tests the wallet screen and the paid-call flow that leads to bKash checkout. openWallet and
 * payForCall seed shared preferences, global settings, Firestore documents and the realtime
 * database, then open the real screens. idle pumps the main looper so Firestore callbacks arrive.
 * The tests follow each step by clicking views, reading the latest dialog or toast, and calling
 * the WebView client's onPageStarted directly with payment pages. Wallet, cash-out, admin edits,
 * checkout setup and the final call hand-off are each checked against what is shown and what is
 * stored.
 */
package org.telnovel.bkash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import database.FirestoreHelper;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;

/** The wallet shows what the server holds for the signed-in user; a cash-out the payment service does not confirm changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Unique per run; it is both the "my_ID" preference and the wallet document id.
     */
    final String me = "dr" + System.nanoTime() + "@example.com";

    static void idle() {
        // Runs every task queued on the paused main looper, where the Firestore callbacks in these
        // tests land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DocumentSnapshot read(DocumentReference ref) {
        Task<DocumentSnapshot> task = ref.get();
        idle();
        // getResult throws if the task has not finished, so the idle above must deliver it first.
        return task.getResult();
    }

    /** A doctor paid 150.50 BDT for an online consultation, last cashed out two days ago; the cash-out service is unreachable. */
    MyWallet openWallet() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the screen sees these preferences when it starts.
        app.getSharedPreferences("my_ID", 0).edit().putString("my_ID", me).commit();
        app.getSharedPreferences("U", 0).edit().putString("U", "uid" + System.nanoTime()).commit();
        Settings.Global.putString(app.getContentResolver(), "auto_time", "1");
        Settings.Global.putString(app.getContentResolver(), "auto_time_zone", "1");
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("b", "01711000000");
        wallet.put("B", 150.5);
        wallet.put("A", 500.0);
        // The last payout time is two days ago, in milliseconds.
        wallet.put("D", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        wallet.put("t", "D");
        wallet.put("P", "Doctor Fee");
        db.collection("wallet").document(me).set(wallet);
        Map<String, Object> settings = new HashMap<>();
        // A rate of "2" is a 2% charge: 150.50 minus 3.01 gives the 147.49 the cash-out dialog
        // shows.
        settings.put("cashOut_charge_rate", "2");
        db.collection("searchTopic").document("i").set(settings);
        Map<String, Object> api = new HashMap<>();
        // Nothing listens on port 1, so the cash-out request fails with a connection error.
        api.put("url", "http://localhost:1/cashOut");
        db.collection("API").document("cashOut").set(api);
        idle();
        MyWallet wallet1 = Robolectric.buildActivity(MyWallet.class).setup().get();
        idle();
        return wallet1;
    }

    static String text(MyWallet wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheStoredBalanceAndLastTransaction() {
        MyWallet wallet = openWallet();

        // "B" 150.5 is shown to two decimals, and "A" 500.0 as the last fee.
        assertEquals("150.50 BDT", text(wallet, R.id.paid_balance));
        assertEquals("500.00 BDT", text(wallet, R.id.lastConsultationFee));
        assertEquals("01711000000", text(wallet, R.id.account_number));
        // Compared with string resources, so the check follows the app's own texts.
        assertEquals(wallet.getString(R.string.online_consultation), text(wallet, R.id.service_name));
        assertEquals(wallet.getString(R.string.completed), text(wallet, R.id.consultation_status));
        assertEquals("Withdraw 150.50 BDT", text(wallet, R.id.submit));
    }

    @Test
    public void aCashOutThePaymentServiceDoesNotConfirmLeavesTheBalanceAndRecordsNothing() throws Exception {
        MyWallet wallet = openWallet();
        wallet.findViewById(R.id.submit).performClick();
        AlertDialog cashOut = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Obtainable amount: 147.49 BDT", ((TextView) cashOut.findViewById(R.id.free_for_doctor)).getText().toString());

        // Counts toasts before the tap; the loop then waits up to 200 times 50 ms for a new one.
        // The sleep gives the request's own thread time to fail, and idle delivers its result.
        int toasts = ShadowToast.shownToastCount();
        cashOut.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            idle();
        }

        // The dialog switched to its waiting text when the request was sent, and it stays open
        // after the failure.
        assertEquals(wallet.getString(R.string.wait_a_while), ((TextView) cashOut.findViewById(R.id.wait)).getText().toString());
        assertTrue("the failed request is reported", ShadowToast.shownToastCount() > toasts);
        assertTrue(cashOut.isShowing());
        // No transaction was recorded under the screen's walletLabel.
        assertFalse(read(db.collection("transactions").document(wallet.walletLabel)).exists());
        // A delta of 0.0 demands the exact stored balance.
        assertEquals(150.5, read(db.collection("wallet").document(me)).getDouble("B"), 0.0);
        assertEquals("150.50 BDT", text(wallet, R.id.paid_balance));
    }

    /** A super admin edits the stored balance and the last fee: each shows at once; an empty amount stores nothing. */
    @Test
    public void aSuperAdminsEditsShowAtOnceAndAnEmptyAmountStoresNothing() {
        // Set before the screen opens, so the amounts open an edit dialog when clicked.
        RuntimeEnvironment.getApplication().getSharedPreferences("superAdmin", 0).edit().putString("superAdmin", "Y").commit();
        MyWallet wallet = openWallet();

        wallet.findViewById(R.id.paid_balance).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit input is prefilled with the balance to two decimals.
        assertEquals("150.50", ((TextView) edit.findViewById(R.id.input)).getText().toString());
        ((TextView) edit.findViewById(R.id.input)).setText("320");
        edit.findViewById(R.id.update).performClick();
        idle();
        assertEquals("320.00 BDT", text(wallet, R.id.paid_balance));
        // The progress bar is hidden again once the update has finished.
        assertTrue(wallet.progressBar.getVisibility() != android.view.View.VISIBLE);

        wallet.findViewById(R.id.lastConsultationFee).performClick();
        edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.input)).setText("650");
        edit.findViewById(R.id.update).performClick();
        idle();
        assertEquals("650.00 BDT", text(wallet, R.id.lastConsultationFee));
        // The new fee is stored as the double 650.0 under "A".
        assertEquals(650.0, read(db.collection("wallet").document(me)).getDouble("A"), 0.0);

        wallet.findViewById(R.id.paid_balance).performClick();
        edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.input)).setText(" ");
        edit.findViewById(R.id.update).performClick();
        idle();
        // The dialog stays open and nothing is written, so the stored balance remains 320.0.
        assertTrue(edit.isShowing());
        assertEquals(320.0, read(db.collection("wallet").document(me)).getDouble("B"), 0.0);
        assertEquals("320.00 BDT", text(wallet, R.id.paid_balance));
    }

    /**
     * A patient with no wallet taps a doctor's call button on the doctor's profile; the doctor's app answers
     * that it is online; the patient chooses bKash for the 500 BDT fee (510.00 with the charge).
     * Returns the payment screen as the profile starts it.
     */
    Intent payForCall(int callButton) {
        Context app = RuntimeEnvironment.getApplication();
        // The doctor's uid is "uid" plus the doctor id; the call test checks its "uiddoc" prefix.
        // The phone is "+88017" plus up to eight digits from nanoTime.
        String doctor = "doc" + System.nanoTime(), doctorUid = "uid" + doctor, phone = "+88017" + System.nanoTime() % 100000000;
        app.getSharedPreferences("my_ID", 0).edit().putString("my_ID", me).commit();
        app.getSharedPreferences("U", 0).edit().putString("U", "uidMe").commit();
        // The caller's phone also keys the realtime-database reply written below.
        app.getSharedPreferences("e", 0).edit().putString("e", phone).commit();
        app.getSharedPreferences("MY_NAME", 0).edit().putString("MY_NAME", "Ann").commit();
        Settings.Global.putString(app.getContentResolver(), "auto_time", "1");
        Settings.Global.putString(app.getContentResolver(), "auto_time_zone", "1");
        // Both permissions are granted before the click, so the call buttons run with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Map<String, Object> profile = new HashMap<>();
        profile.put("1", "Rahima");
        profile.put("2", "Khatun");
        profile.put("V", "Y");
        profile.put("x", "N");
        profile.put("U", doctorUid);
        profile.put("i", "https://files.example/rahima.jpg");
        db.collection("doctors").document(doctor).set(profile);
        Map<String, Object> online = new HashMap<>();
        // The fee is stored as the string "500". The payment intent later carries "510.00", the
        // fee plus 10.
        online.put("N", "500");
        online.put("a", "Y");
        online.put("v", "Y");
        db.collection("doctors").document(doctor).collection("OC").document("i").set(online);
        idle();
        DoctorProfile screen = Robolectric.buildActivity(DoctorProfile.class,
                new Intent(app, DoctorProfile.class).putExtra("doctors_ID", doctor)).setup().get();
        idle();

        screen.findViewById(callButton).performClick();
        idle();
        // Written after the click, under "i/C", the doctor's uid and the caller's phone. Its "R"
        // set to "Y" is the doctor's online reply, and the payment choice follows it.
        FirestoreHelper.getInstance().getRoot().child("i").child("C").child(doctorUid).child(phone)
                .updateChildren(Collections.singletonMap("R", "Y"));
        idle();
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.bkash_holder).performClick();
        // Robolectric only records the started intent; bkash builds the payment screen from it.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The bKash screen as the profile opens it, its page loaded from the address the server gives. */
    BkashActivity bkash(Intent toPay) {
        // The checkout page's address is read from Firestore, so it must be stored before the
        // screen starts.
        db.collection("API").document("onlineCallPay").set(Collections.singletonMap("url", "http://localhost:1/checkout"));
        idle();
        BkashActivity bkash = Robolectric.buildActivity(BkashActivity.class, toPay).setup().get();
        idle();
        return bkash;
    }

    /** The checkout page opens its invoice: the page is configured with the caller's amount; without the amount it gets no request. */
    @Test
    public void theCheckoutPageIsConfiguredWithTheAmountTheCallerPasses() {
        Intent toPay = payForCall(R.id.videoCall);
        assertEquals(BkashActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("510.00", toPay.getStringExtra("AMOUNT"));
        BkashActivity bkash = bkash(toPay);
        WebView page = bkash.paymentWebView;
        // The loaded address is the stored URL with "?id=" plus the caller's "U" preference.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://localhost:1/checkout?id=uidMe"));

        // Calling the client directly stands for the browser starting an invoice page; its "inv"
        // parameter triggers the reconfigure call with the amount JSON.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://localhost:1/checkout?inv=INV7", null);
        assertEquals("javascript:callReconfigure({paymentRequest:{\"amount\":\"510.00\"}} )", shadowOf(page).getLastLoadedUrl());

        Intent promote = new Intent(RuntimeEnvironment.getApplication(), ProfilePromoteBkash.class)
                .putExtra("AMOUNT", "1200").putExtra("ACCOUNT", "Y").putExtra("days", "7");
        // ProfilePromoteBkash builds the same JSON from its own "AMOUNT" extra.
        assertEquals("{\"amount\":\"1200\"}", Robolectric.buildActivity(ProfilePromoteBkash.class, promote).setup().get().paymentRequestJson);
        // With only a "value" address and no amount, no payment request is built.
        assertNull(Robolectric.buildActivity(BkashActivity.class, new Intent(RuntimeEnvironment.getApplication(), BkashActivity.class)
                .putExtra("value", "https://checkout.pay.example/terms-of-use-checkout.html")).setup().get().paymentRequestJson);
    }

    /** Only the payment service's success page (loaded here by the test) leads to the call: a failed payment starts none. */
    @Test
    public void afterTheSuccessPageThePaidCallStarts() {
        BkashActivity video = bkash(payForCall(R.id.videoCall));
        WebView page = video.paymentWebView;
        // The fail page's "errorMsg" is URL-decoded, so "%20" shows as a space after "Payment
        // failed!".
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://medpay.example/api/bkash/fail.html?errorMsg=Insufficient%20balance", null);
        assertEquals("Payment failed!\nInsufficient balance", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // A failed payment starts no activity.
        assertNull(shadowOf(video).getNextStartedActivity());

        shadowOf(page).getWebViewClient().onPageStarted(page, "https://medpay.example/api/bkash/success.html?paymentID=P1&inv=INV1", null);
        AlertDialog paid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Payment successful!", ((TextView) paid.findViewById(R.id.wait)).getText().toString());
        // The success dialog's call button starts the call.
        paid.findViewById(R.id.call_button).performClick();
        Intent call = shadowOf(video).getNextStartedActivity();
        assertEquals(SendAgoraVideo.class.getName(), call.getComponent().getClassName());
        // The doctor's name is upper-cased with a "DR. " prefix.
        assertEquals("DR. RAHIMA KHATUN", call.getStringExtra("DOCTORS_NAME"));
        assertTrue(call.getStringExtra("RECIPIENT_UID").startsWith("uiddoc"));
        assertEquals("uidMe", call.getStringExtra("CALLER_UID"));
        // The payment screen finishes once the call starts.
        assertTrue(video.isFinishing());

        // A fresh doctor and payment screen for the voice button, to check that it leads to the
        // audio call.
        BkashActivity audio = bkash(payForCall(R.id.voiceCall));
        shadowOf(audio.paymentWebView).getWebViewClient().onPageStarted(audio.paymentWebView, "https://medpay.example/api/bkash/success.html?paymentID=P2&inv=INV2", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.call_button).performClick();
        assertEquals(SendAgoraAudio.class.getName(), shadowOf(audio).getNextStartedActivity().getComponent().getClassName());
    }
}
