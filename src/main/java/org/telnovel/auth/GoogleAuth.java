/*
 * Builds Google sign-in options that keep the defaults but ask for an ID token for the web client
 * id from resources, creates signInClient from them, and hands clicks on the sign-in layout to
 * ViewClickHandler with code 13. When a result arrives with googleRequestCode, onActivityResult
 * turns the returned intent into a result and then into an already completed task. On success it
 * wraps the account's field c in j_2 and passes it to firebaseAuth.d, with SignInCompleteListener
 * watching the outcome. A failed task instead hides the progress bar and shows a "Login cancelled"
 * toast. onActivityResult relies on onCreate having set firebaseAuth first.
 */
package org.telnovel.auth;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import app.common.HospitalUtils;
import dispatch.SignInCompleteListener;
import g5.a_2;
import g5.b_2;

import h5.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import o8.j_2;

import org.telnovel.R;

import p5.q;

import ui.ViewClickHandler;

/**
 * Sign in with google, then with Firebase using the Google ID token.
 * **/

public class GoogleAuth extends Activity{

    public LinearLayout signInButton;
    public FirebaseAuth firebaseAuth;
    /**
     * Compared in onActivityResult; every result carrying request code 0 is read as a Google
     * sign-in result.
     */
    public static final int googleRequestCode = 0;
    public a_2 signInClient;

    @Override
    public final void onCreate(Bundle savedBundle){

        super.onCreate(savedBundle);
        setContentView(R.layout.activity_google_sign_in);

        signInButton = (LinearLayout)findViewById(R.id.sign_in);
        // getInstance is static, so calling it through the field while it is still null does not
        // throw; the call resolves on FirebaseAuth itself.
        firebaseAuth = firebaseAuth.getInstance();

        // Default sign-in options, extended to request an ID token for the web client
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
        new HashSet<>();
        new HashMap<>();
        q.i(defaultOptions);
        // Copied into a new set so the scope changes below leave defaultOptions.b as it was.
        HashSet scopes = new HashSet<>(defaultOptions.b);
        // Apart from serverClientId, these defaults go into the new options unchanged.
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.g;
        String serverClientId = defaultOptions.i;
        Account account = defaultOptions.c;
        String hostedDomain = defaultOptions.m;
        HashMap extensions = GoogleSignInOptions.P0(defaultOptions.n);
        String sessionId = defaultOptions.o;
        String webClientId = getString(R.string.default_web_client_id);
        q.f(webClientId);
        // The condition holds when the defaults carry no server client id or one equal to
        // webClientId, which takes its place below.
        q.a("two different server client ids provided", serverClientId == null || serverClientId.equals(webClientId));
        scopes.add(GoogleSignInOptions.q_2);
        if (scopes.contains(GoogleSignInOptions.t)) {
            Scope redundantScope = GoogleSignInOptions.s;
            if (scopes.contains(redundantScope)) {
                scopes.remove(redundantScope);
            }
        }
        // Scope r is added when no account is preset or the set holds any scope.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.r);
        }
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, webClientId, hostedDomain, extensions, sessionId);

        signInClient = new a_2(this, googleSignInOptions);
        signInButton.setOnClickListener(new ViewClickHandler(this, 13));


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == googleRequestCode){

            s5.a_2 sharedInstance = m_2.a;
            // Build the sign-in result from the returned intent
            b_2 sisult;
            // Missing intent data and a missing account extra both give a failed result, using
            // Status.RESULT_INTERNAL_ERROR when no status extra came back. A present account always gets Status.RESULT_SUCCESS,
            // whatever status extra came with it.
            if (data == null) {
                sisult = new b_2(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (signedInAccount == null) {
                    // For example, an intent with a status extra but no account gives a failed
                    // result that keeps that status.
                    sisult = new b_2(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                } else {
                    sisult = new b_2(signedInAccount, Status.RESULT_SUCCESS);
                }
            }
            GoogleSignInAccount 	acct 			= sisult.b;
            // The task succeeds only when sisult.a.isSuccess() is true and an account exists; otherwise
            // it fails with the exception built from the status.
            Task<GoogleSignInAccount> 	signInTasc 			= sisult.a.isSuccess() && acct != null ?
                    Tasks.forResult(acct) :
                    Tasks.forException(y5.a_2.G(sisult.a));

            GoogleSignInAccount account;
            String              idToken;
            j_2                 credential;
            OnCompleteListener  listener;


            // Both branches above give a task that is already complete, so getResult returns at
            // once; an ApiException stored as the failure is thrown here and handled in the catch.
            try{ account = ((GoogleSignInAccount)signInTasc.getResult(ApiException.class));
                // A successful task always holds the non-null acct, so this check passes whenever
                // getResult returns.
                if (account != null) {
                    idToken 	= account.c;
                    credential 	= new j_2(idToken, null);
                    listener 	= new SignInCompleteListener(this, 3);
                    // Passing this activity ties the listener to its lifecycle, so the callback is
                    // dropped if the activity stops before the Firebase call finishes.
                    firebaseAuth.d(credential).addOnCompleteListener(this,listener);
                }

            }catch (ApiException cause){

                findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                HospitalUtils.showShortToast(this, "Login cancelled");
            }
        }

    }
}
