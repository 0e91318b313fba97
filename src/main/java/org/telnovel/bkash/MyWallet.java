/*
 * Shows and edits the user's wallet. onCreate binds views, reads identifiers from preferences and
 * attaches paired click listeners that take codes 0 or 1. onResume fetches the cashOut API
 * document, requires automatic date and time, then reloads the wallet document for myId and
 * listens to the searchTopic document. showEditDialog opens a numeric input that
 * DoctorWalletClickListener applies. Fields are public because those listener classes read and
 * write them.
 */
package org.telnovel.bkash;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.firestore.FirebaseFirestore;

import app.common.HospitalUtils;

import java.util.Locale;

import org.telnovel.R;

import app.listeners.DismissDialogClickListener;
import app.listeners.DoctorWalletClickListener;
import app.listeners.FirestoreResultHandler;

import app.wallet.ui.WalletLoadListener;
import app.wallet.ui.WalletUrlListener;
import app.wallet.ui.CashOutClickListener;
import app.wallet.ui.EditInputClickListener;
import app.wallet.ui.DatePickerClickListener;

public class MyWallet extends Activity {
    public TextView accountNumberText, transactionText, discountText, paidBalanceText, serviceNameText, lastConsultationFeeText, consultationDateText, consultationStatusText;
    public CircularProgressButton submitButton;
    public FirebaseFirestore firestore;
    public ProgressBar progressBar;
    public String myIdentifier, myId, userUid, verificationStatusText, superAdminFlag, currentValue, verificationStatus;
    public TextView headingText, balanceText;
    /**
     * Flags for other classes to set; nothing shown here assigns them.
     */
    public boolean isLoaded, isBusy;

    public static final int ZERO_CODE = 0;

    /**
     * balance defaults to 0.0 and is what the non-edit mode of showEditDialog prefills.
     */
    public double balance, defaultBalance = 0;
    /**
     * showEditDialog compares its mode only with modeEdit (1); any other value, such as
     * modeCashOut (2), takes the balance branch.
     */
    public int modeEdit = 1, modeCashOut = 2;
    public long lastUpdateTime;
    public MyWallet wallet;
    public CountDownTimer countDownTimer;
    public String walletCode, walletName, walletLabel, walletNote, walletOwner, statusType, unusedDetailA, unusedDetailC, walletText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        wallet = this;
        firestore = FirebaseFirestore.getInstance();
        submitButton = findViewById(R.id.submit);
        accountNumberText = findViewById(R.id.account_number);
        progressBar = findViewById(R.id.progress_bar);
        discountText = findViewById(R.id.discount_text);
        lastConsultationFeeText = findViewById(R.id.lastConsultationFee);
        consultationDateText = findViewById(R.id.consultation_date);
        consultationStatusText = findViewById(R.id.consultation_status);
        balanceText = findViewById(R.id.balance_text);
        headingText = findViewById(R.id.heading);
        serviceNameText = findViewById(R.id.service_name);
        paidBalanceText = findViewById(R.id.paid_balance);
        transactionText = findViewById(R.id.transaction_text);
        myId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);
        userUid = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);
        verificationStatusText = getSharedPreferences("verification_status", MODE_PRIVATE).getString("verification_status", "N");

        // Being offline only shows a snackbar; setup and listener wiring continue.
        if (!HospitalUtils.isNetworkConnected(wallet)) {
            HospitalUtils.showOfflineSnackbar(wallet, lastConsultationFeeText);
        }
        myIdentifier = getSharedPreferences("i", MODE_PRIVATE).getString("i", null);

        // Each listener class is used twice, once with code 0 and once with code 1, on different
        // views.
        submitButton.setOnClickListener(new CashOutClickListener(this, 0));
        accountNumberText.setOnClickListener(new EditInputClickListener(this, 0));
        paidBalanceText.setOnClickListener(new DatePickerClickListener(this, 0));
        lastConsultationFeeText.setOnClickListener(new CashOutClickListener(this, 1));
        headingText.setOnClickListener(new EditInputClickListener(this, 1));
        consultationDateText.setOnClickListener(new DatePickerClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on every resume and defaults to "N" when never stored.
        superAdminFlag = getSharedPreferences("superAdmin", MODE_PRIVATE).getString("superAdmin", "N");
        // Requested before the date check, so this fetch runs even when the check below ends
        // onResume early.
        FirebaseFirestore.getInstance()
                .collection("API")
                .document("cashOut")
                .get()
                .addOnSuccessListener(new WalletUrlListener(this, 0));

        //Checking if phone has automatic date or not
        if (!HospitalUtils.checkAutoDateTime(wallet))
            return;

        // Reached only when automatic date and time are on; without a stored my_ID no wallet is
        // loaded.
        if (myId != null) {
            clearAndLoadWallet(myId);
        }

        // Registered with the activity, so Firestore detaches it in onStop and each resume adds a
        // new one without duplicates piling up.
        firestore.collection("searchTopic").document("i").addSnapshotListener(wallet, new FirestoreResultHandler(this, 11));
    }

    public final void showEditDialog(int mode) {
        AlertDialog alertDialog = new AlertDialog.Builder(wallet).create();
        View dialogView = getLayoutInflater().inflate(R.layout.edit_post_reply_layout, null);
        TextView discardTextView = dialogView.findViewById(R.id.discard);
        TextView updateTextView = dialogView.findViewById(R.id.update);
        EditText input = dialogView.findViewById(R.id.input);

        // Edit mode prefills currentValue; otherwise the balance is formatted with Locale.US so
        // the separator is always ".", e.g. 1234.5 becomes "1234.50".
        if (mode == modeEdit) {
            //Prefilling the current value
            input.setText(currentValue);
        } else {
            //Prefilling the balance
            input.setText(String.format(Locale.US, "%.02f", balance));
        }

        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Discard only dismisses the dialog; update passes the input, mode and dialog to
        // DoctorWalletClickListener.
        discardTextView.setOnClickListener(new DismissDialogClickListener(alertDialog, 8));
        updateTextView.setOnClickListener(new DoctorWalletClickListener(this, input, mode, alertDialog));

        // Clearing any previous view before setting the inflated one ensures the dialog shows only
        // dialogView.
        alertDialog.setView(null);
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * The six fields are blanked first so values from an earlier load don't stay visible while the
     * asynchronous fetch, handled by WalletLoadListener with code 0, is pending.
     */
    public final void clearAndLoadWallet(String id) {
        paidBalanceText.setText(null);
        lastConsultationFeeText.setText(null);
        serviceNameText.setText(null);
        consultationDateText.setText(null);
        consultationStatusText.setText(null);
        accountNumberText.setText(null);
        firestore.collection("wallet").document(id).get().addOnSuccessListener(new WalletLoadListener(this, 0));
    }
}
