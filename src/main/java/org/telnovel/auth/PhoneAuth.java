/*
 * Sets up a phone sign-in screen: onCreate binds the number field, six OTP digit views, countdown
 * and country code views, and fixes the code to "+88". It also reads the saved id from the private
 * "my_ID" preferences and creates an empty dialog and a PhoneAuthCallbacks for this activity. It
 * then launches a phone number hint picker with request code 5, and onActivityResult fills the
 * number field with the picked number after stripping "+88". A TextWatcher flags numbers shorter
 * or longer than 11 characters, and taps on the sign-in view go to ClickHandler with code 13.
 */
package org.telnovel.auth;

import a5.a_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.internal.auth_api.zbn;
import com.google.firebase.auth.FirebaseAuth;

import org.telnovel.R;

import app.ui.textinput.ClickHandler;
import validation.AmountValidator;
import app.auth.PhoneAuthCallbacks;

/**
 * This Activity relies on the Google credentials hint picker
 * for auto filling the phone number.
 * **/



public class PhoneAuth extends Activity {

    public org.telnovel.auth.PhoneAuth 	activity;
    /**
     * Set false in onCreate; while it is false, a short number gets an error instead of disabling
     * the field.
     */
    public boolean 				numberValid;
    public EditText 				phoneNumberField;
    public TextView 				otpDigit1;
    public TextView 				otpDigit2;
    public TextView 				otpDigit3;
    public TextView 				otpDigit4;
    public TextView 				otpDigit5;
    public TextView 				otpDigit6;
    public TextView 				signInView;
    public TextView 				countDownView;
    public TextView 				countryCodeView;
    public String 					countryCode;
    public PhoneAuthCallbacks 		phoneVerifier;
    public ProgressBar 			progressBar;
    public FirebaseAuth  			firebaseAuth;
    public AlertDialog 			dialog;
    public static final int 				phoneRequestCode = 0;
    public String 					savedId;
    public String 					verificationCode;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any result with code 5 and an intent is read; a missing
        // Credential extra leaves the field unchanged.
        if(requestCode == 5 && data != null) {

            Credential cred = data.getParcelableExtra("com.google.android.gms.credentials.Credential");


            if(cred != null){

                String numberRaw = cred.a;
                // replace removes every "+88", so "+88" followed by 11 digits leaves those 11
                // digits, the length the watcher accepts.
                String number = numberRaw.replace("+88", "");
                phoneNumberField.setText(number);
            }
        }



    }

    @Override
    public final void onCreate(Bundle savedBundle){

        super.onCreate(savedBundle);
        setContentView(R.layout.activity_phone_auth);

        activity 			= this;


        numberValid = false;
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // Hidden at start; GONE also frees its layout space.
        progressBar.setVisibility(View.GONE);
        phoneNumberField = (EditText)findViewById(R.id.phone_number);
        // Static call, so the still-null field does not throw.
        firebaseAuth = firebaseAuth.getInstance();

        signInView = (TextView)findViewById(R.id.sign_in);
        countryCodeView = 	(TextView) 	findViewById(R.id.county_code);
        otpDigit1 = (TextView) findViewById(R.id._1);
        otpDigit2 = (TextView) findViewById(R.id._2);
        otpDigit3 = (TextView) findViewById(R.id._3);
        otpDigit4 = (TextView) findViewById(R.id._4);
        otpDigit5 = (TextView) findViewById(R.id._5);
        otpDigit6 = (TextView) findViewById(R.id._6);
        countDownView = (TextView) findViewById(R.id.count_down);
        // Same prefix that onActivityResult strips from picked numbers.
        countryCode = "+88";

        countryCodeView.setText(countryCode);

        SharedPreferences myID = getSharedPreferences("my_ID", Context.MODE_PRIVATE);

        // Null when no id has been saved under this key.
        savedId = myID.getString("my_ID", null);
        dialog = new AlertDialog.Builder(activity).create();
        phoneVerifier = new PhoneAuthCallbacks(activity);
        CredentialPickerConfig credPicker = new CredentialPickerConfig(2,1, false, true, false);
        String[] str = new String[0];


        HintRequest hintRequest = new HintRequest(2, credPicker, false, true, str, false, null, null);

        c5.c_2.a_2  hlabBuilder = new c5.c_2.a_2();
        hlabBuilder.a 		= Boolean.valueOf(true);
        c5.c_2 	op 			= new c5.c_2(hlabBuilder);
        GoogleApi<a_2.a_3> 	client		= new c5.b_2(this, op);
        // Built from the client's application context, its options and the hint request above.
        PendingIntent 	pendingIntent 	= zbn.zba( client.getApplicationContext(), client.getApiOptions(), hintRequest, client.getApiOptions().b);

        try {
            // Code 5 matches the check in onActivityResult; if sending fails, the trace is printed
            // and onCreate goes on, so the watcher and click handler are still set up.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 5, null, 0, 0, 0);

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }



        phoneNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {

                // The else below belongs to the inner if(numberValid), and the else-if to the
                // outer length test. With the length from AmountValidator.textLength: under 11
                // either disables the field, when numberValid is true, or sets "Enter valid phone
                // number"; over 11 sets "remove extra digit"; exactly 11 clears the error. For
                // example, 12 characters gives "remove extra digit".
                if(phoneNumberField.getText() != null && AmountValidator.textLength(phoneNumberField) < 11)
                    if(numberValid)phoneNumberField.setEnabled(false);
                    else
                        phoneNumberField.setError("Enter valid phone number");

                else if(phoneNumberField.getText() != null && AmountValidator.textLength(phoneNumberField) > 11){
                    phoneNumberField.setError("remove extra digit");
                }else {

                    phoneNumberField.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Taps on the sign-in view go to ClickHandler with code 13, given this activity.
        signInView.setOnClickListener(new ClickHandler(activity, 13));

    }

}
