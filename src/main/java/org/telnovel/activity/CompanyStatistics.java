/*
 * Shows company-wide figures, such as doctor counts by gender, call and treatment counts, users
 * and revenue, on one screen of text views. onCreate binds all the views, then starts two sources
 * that both get this activity. One is CompanyStatisticsListener, registered on registration, which
 * comes from i_2 and the key "S". The other is a request built from "profit" and "i", whose result
 * goes to FirestoreResultHandler in mode 3.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.firestore.FirebaseFirestore;

import f9.g_2;
import f9.i_2;

import org.telnovel.R;

import app.ui.textinput.ClickHandler;

import app.listeners.FirestoreResultHandler;
import app.listeners.CompanyStatisticsListener;

public class CompanyStatistics extends Activity {
    public static final int NONE = 0;
    public CircularProgressButton button;
    public CompanyStatistics activity;
    public ProgressBar progressBar;
    public TextView maleDoctorsView, femaleDoctorsView, allGenderDoctorsView, activeChambers, onlineRevenue,
            profit, audioCallView, videoCallView, connectedAudioView, connectedVideoView, confirmedTreatment, emergencyTreatment, icuTreatment,
    totalUser, totalDoctor, totalPatient, trialActivation, chamberPacRevenue, cashOutRevenue;
    public g_2 registration;
    /**
     * Kept so the same instance that was registered can be handed back to registration in
     * onDestroy.
     */
    public CompanyStatisticsListener listener;
    public i_2 db;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_statistics);
        activity = this;
        maleDoctorsView = findViewById(R.id.male_doctor_search);
        femaleDoctorsView = findViewById(R.id.female_doctor_search);
        allGenderDoctorsView = findViewById(R.id.all_gender_search);
        audioCallView = findViewById(R.id.audio_call);
        videoCallView = findViewById(R.id.video_call);
        connectedAudioView = findViewById(R.id.connected_audio);
        connectedVideoView = findViewById(R.id.connected_video);
        confirmedTreatment = findViewById(R.id.confirmed_treatment);
        icuTreatment = findViewById(R.id.icu_search);
        activeChambers = findViewById(R.id.active_chambers);
        profit = findViewById(R.id.profit);
        totalUser = findViewById(R.id.totalUser);
        totalDoctor = findViewById(R.id.totalDoc);
        totalPatient = findViewById(R.id.totalPatient);
        trialActivation = findViewById(R.id.trial_activation);
        emergencyTreatment = findViewById(R.id.emergency_search);
        onlineRevenue = findViewById(R.id.online_revenue);
        chamberPacRevenue = findViewById(R.id.chamber_pac_revenue);
        cashOutRevenue = findViewById(R.id.cash_out_revenue);
        progressBar = findViewById(R.id.progress_bar);
        button = findViewById(R.id.button);
        db = i_2.a();
        registration = db.b().e("S");
        registration.b(listener=new CompanyStatisticsListener(this));
        FirebaseFirestore.d()
                .b("profit")
                .k("i")
                .a(activity, new FirestoreResultHandler(this,3));
        // The button's clicks go to ClickHandler in mode 3, which gets this activity.
        button.setOnClickListener(new ClickHandler(this,3));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both fields are set together in onCreate; the checks skip the call when destruction
        // comes before that point.
        if (registration !=null && listener!=null) {
            registration.c(listener);
        }
    }


}
