/*
 * Shows the current year's revenue screen with twelve month views and the company logo, then reads
 * the signed-in user's profile document. The read only starts when my_ID is stored; its result
 * goes to a TaggedSuccessListener built with this activity, which can reach the public month views
 * and labels.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;

import app.common.HospitalUtils;

import org.telnovel.R;

import app.listeners.TaggedSuccessListener;

public class RevenueStatistics extends Activity {
    /**
     * Public so the listener class can fill them with the figures from the profile read.
     */
    public TextView januaryView, februaryView, marchView, aprilView, mayView, juneView, julyView,
            augustView, septemberView, octoberView, novemberView, decemberView;
    public FirebaseFirestore database;
    public String userId;
    /**
     * Short month names set in onCreate, one per month view.
     */
    public String janLabel, febLabel, marLabel, aprLabel, mayLabel, junLabel, julLabel,
            augLabel, sepLabel, octLabel, novLabel, decLabel;
    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_statistics);

        //get an instance of firebase firestore
        database = FirebaseFirestore.getInstance();

        TextView yearView = (TextView) findViewById(R.id.year);
        ImageView logoView = (ImageView) findViewById(R.id.logo);
        januaryView = (TextView) findViewById(R.id.january);
        februaryView = (TextView) findViewById(R.id.february);
        marchView = (TextView) findViewById(R.id.march);
        aprilView = (TextView) findViewById(R.id.april);
        mayView = (TextView) findViewById(R.id.may);
        juneView = (TextView) findViewById(R.id.june);
        julyView = (TextView) findViewById(R.id.july);
        augustView = (TextView) findViewById(R.id.august);
        septemberView = (TextView) findViewById(R.id.september);
        octoberView = (TextView) findViewById(R.id.october);
        novemberView = (TextView) findViewById(R.id.november);
        decemberView = (TextView) findViewById(R.id.december);

        // The heading shows the year returned by HospitalUtils.getCurrentYear.
        yearView.setText("Revenue of " + HospitalUtils.getCurrentYear());
        Glide.with(getApplicationContext()).load(g0.f.a_2.a(getResources(), R.drawable.logo_company, null)).into(logoView);

        janLabel = "JAN"; febLabel = "FEB"; marLabel = "MAR"; aprLabel = "APR";
        mayLabel = "MAY"; junLabel = "JUN"; julLabel = "JUL"; augLabel = "AUG";
        sepLabel = "SEP"; octLabel = "OCT"; novLabel = "NOV"; decLabel = "DEC";

        userId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        DocumentReference userDoc;
        // Without a stored id no read is made, and the month views keep their layout text.
        if(userId != null) {
            userDoc = database.b("commonProfile").document(userId);
            userDoc.g().addOnSuccessListener(new TaggedSuccessListener(this, 10));
        }
    }

}
