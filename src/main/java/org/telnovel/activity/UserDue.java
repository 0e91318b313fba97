/*
 * Binds the dues inputs and result views, then gives each of the four buttons a listener:
 * DuesClickListener mode 0 or 1 for dues and phone search, and UserDueClickListener mode 0 or 1
 * for the date picker and wallet. The listeners read the inputs and write results through the
 * public fields, and all queries share the firestore instance.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import app.listeners.DuesClickListener;
import app.listeners.UserDueClickListener;

import org.telnovel.R;

/**
 * Admin screen of user dues: wallets whose balance "B" is more than, less than or equal to an
 * amount (DuesClickListener 0), and paid transactions found by phone (DuesClickListener 1) or by
 * day (UserDueClickListener 0, TransactionDateListener).
 */
public class UserDue extends Activity {
    public static final int DEFAULT_MODE = 0;
    public UserDue activity;
    public FirebaseFirestore firestore;
    public EditText minimumInput, inputField;
    public RadioButton moreThanButton, lessThanButton;
    public TextView totalDueText, titleView, balanceText;
    /** Running number of the listed dues; ActionSuccessListener kind 15 restarts it at 1. */
    public int filterMode;
    /** The picked day, in seconds: rangeStart inclusive of the day's start, rangeEnd a day later. */
    public Long rangeStart, rangeEnd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_due);
        activity = this;
        // One Firestore instance is taken here and shared by every listener through the public
        // field.
        firestore = FirebaseFirestore.d();
        minimumInput = findViewById(R.id.minimum_input);
        moreThanButton = findViewById(R.id.more_than);
        lessThanButton = findViewById(R.id.less_than);
        totalDueText = findViewById(R.id.total_due);
        titleView = findViewById(R.id.dues_list);
        inputField = findViewById(R.id.input);
        balanceText = findViewById(R.id.transactions_list);
        Button getDues = findViewById(R.id.get_dues);
        Button search = findViewById(R.id.search);
        Button pickDate = findViewById(R.id.pick_date);
        Button wallet = findViewById(R.id.wallet);

        // One listener class serves both buttons; the mode argument chooses between the balance
        // filter (0) and the phone search (1).
        getDues.setOnClickListener(new DuesClickListener(this, 0));
        search.setOnClickListener(new DuesClickListener(this, 1));
        // The date picker (mode 0) is where rangeStart and rangeEnd get set for the day search.
        pickDate.setOnClickListener(new UserDueClickListener(this, 0));
        wallet.setOnClickListener(new UserDueClickListener(this, 1));
    }
}
