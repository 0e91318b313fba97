/*
 * Presents a four-column grid of ten categories, a horizontal row of drug ads and a list of
 * bookmarked doctors. Tapping a grid cell goes to CallbackDispatcher 11. showSourceDialog lists
 * one of the string-array option lists in a dialog whose item taps go to DocSitesItemListener.
 * From onCreate until onDestroy, DocSitesStatsListener stays attached to the "S" child of
 * RemoteDatabase. Unless the stored superAdmin flag is "Y", onCreate records a start time and
 * posts daily and analytics runnables, and onDestroy posts the elapsed time plus a second
 * analytics runnable; super admins see the statistics view instead.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.t_2;

import app.session.ChamberSlot;

import app.compat.CallbackDispatcher;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import database.DoctorLookupListener;
import database.RemoteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.telnovel.R;
import org.telnovel.modelClass.HistoryModel;
import org.telnovel.modelClass.UserDataModel;

import app.listeners.ActionClickListener2;
import app.listeners.DailyRunnable;
import app.listeners.AnalyticsRunnable;
import app.listeners.DocSitesItemListener;
import app.listeners.DocSitesStatsListener;
import app.listeners.DocSitesUsageRunnable;

import adapters.AppointmentAdapter2;
import adapters.CancelClickListener;
import adapters.DocSitesAdapter;
import adapters.DrugAdAdapter;

public class DocSites extends Activity {

    public DocSites activity;
    public AppointmentAdapter2 prescriptionAdapter;
    public RecyclerView adRecycler, gridRecycler, recentRecycler;
    public DrugAdAdapter adapter;
    public ArrayList<UserDataModel> prescriptionList;
    public ArrayList<ChamberSlot> adList;
    public ArrayList<HistoryModel> bookmarkedDoctorList;
    /**
     * Each list is filled in onCreate from the string array of the same name; there are nine lists
     * for the grid's ten categories, so DLP BADAS has no list here.
     */
    public ArrayList<String> bsmmuOptions, bcpsOptions, dghsOptions, mohfwOptions, bpscOptions, gazetteOptions, dgfpOptions, bmdcOptions, resultsOption;
    /**
     * Read from the "superAdmin" preference, which defaults to "N"; only "Y" counts as super
     * admin.
     */
    public String superAdmin;
    public TextView statisticsView, askView;
    /**
     * Set in onCreate only for non super admins, and read in onDestroy to work out the time spent
     * on this screen.
     */
    public long startTime;
    public RemoteDatabase rootRef;
    /**
     * Kept as fields so onDestroy can remove statsListener from the same reference it was added
     * to.
     */
    public DoctorLookupListener docSitesStatsRef;
    public DocSitesStatsListener statsListener;
    /**
     * One distinct code from 1 to 9 per options list below: option1 to option8 belong to the
     * bcps, dghs, mohfw, bpsc, gazette, dgfp, bmdc and results lists; dgfp (option6) is 9.
     */
    public int bsmmuCode = 1;
    public int option1 = 2;
    public int option2 = 3;
    public int option3 = 4;
    public int option4 = 5;
    public int option5 = 6;
    public int option7 = 7;
    public int option8 = 8;
    public int option6 = 9;
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_sites);
        activity = DocSites.this;
        adRecycler = findViewById(R.id.adContentRecyclerView);
        gridRecycler = findViewById(R.id.grid_recycler);
        CardView adHolder = findViewById(R.id.ad_holder);
        statisticsView = findViewById(R.id.statistics);
        prescriptionList = new ArrayList<>();
        adList = new ArrayList<>();
        prescriptionList = new ArrayList<>();
        bookmarkedDoctorList = new ArrayList<>();
        bsmmuOptions = new ArrayList<>();
        bcpsOptions = new ArrayList<>();
        dghsOptions = new ArrayList<>();
        mohfwOptions = new ArrayList<>();
        bpscOptions = new ArrayList<>();
        gazetteOptions = new ArrayList<>();
        new ArrayList<>();
        resultsOption = new ArrayList<>();
        dgfpOptions = new ArrayList<>();
        bmdcOptions = new ArrayList<>();
        TextView tv = findViewById(R.id.guide_text);
        // createFromAsset throws if kalpurush.ttf is missing from assets, so the font file must
        // ship with the app.
        tv.setTypeface(Typeface.createFromAsset(activity.getAssets(), "kalpurush.ttf"));
        recentRecycler = findViewById(R.id.recent_recycler);
        recentRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(recentRecycler.getContext(), 1, false));
        CancelClickListener recentAdapter = new CancelClickListener(4, activity, bookmarkedDoctorList);
        recentRecycler.setAdapter(recentAdapter);
        askView = findViewById(R.id.ask);
        // With nested scrolling off, both lists move with their scrolling parent rather than
        // scrolling on their own.
        gridRecycler.setNestedScrollingEnabled(false);
        recentRecycler.setNestedScrollingEnabled(false);
        // Four columns lay the ten categories out as two full rows plus two cells of a third row.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        gridRecycler.setLayoutManager(gridLayoutManager);
        prescriptionAdapter = new AppointmentAdapter2(12, activity, prescriptionList);
        gridRecycler.setAdapter(prescriptionAdapter);
        t_2 helper = new t_2();
        helper.a(adRecycler);
        adapter = new DrugAdAdapter(activity, adList);
        // Orientation 0 makes the ad row scroll horizontally.
        adRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(adRecycler.getContext(), 0, false));
        adRecycler.setAdapter(adapter);
        // An ad opens its link in the Browser, as DoctorProfile's ads do.
        adapter.clickListener = position -> {
            // Ads without a link do nothing when tapped.
            if (adList.get(position).link != null) startActivity(new Intent(activity, Browser.class).putExtra("value", adList.get(position).link));
        };
        // delay is 0, so every runnable posted with it runs on a later pass of the main loop,
        // after onCreate returns rather than inside it.
        rootRef = RemoteDatabase.getInstance(); int delay = 0;
        superAdmin = getSharedPreferences("superAdmin", MODE_PRIVATE).getString("superAdmin", "N");
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.i_2(this, 11), delay);
        Collections.addAll(bsmmuOptions, getResources().getStringArray(R.array.bsmmuOptions));
        Collections.addAll(bcpsOptions, getResources().getStringArray(R.array.bcpsOptions));
        Collections.addAll(dghsOptions, getResources().getStringArray(R.array.dghsOptions));
        Collections.addAll(mohfwOptions, getResources().getStringArray(R.array.mohfwOptions));
        Collections.addAll(bpscOptions, getResources().getStringArray(R.array.bpscOptions));
        Collections.addAll(gazetteOptions, getResources().getStringArray(R.array.gazetteOptions));
        Collections.addAll(resultsOption, getResources().getStringArray(R.array.resultsOption));
        Collections.addAll(dgfpOptions, getResources().getStringArray(R.array.dgfpOptions));
        Collections.addAll(bmdcOptions, getResources().getStringArray(R.array.bmdcOptions));
        // The grid's categories, in the order the grid's tap handler (CallbackDispatcher 11) reads them.
        for (String category : new String[]{"BSMMU", "BCPS", "DGHS", "MOHFW", "BPSC", "Gazette", "DGFP", "DLP BADAS", "BMDC", "Results"}) {
            prescriptionList.add(new UserDataModel(category, null));
        }
        // The drug ads, as DoctorProfile reads them: "A" ads for everyone, "D" ads for verified
        // doctors, the others for the rest.
        String verified = getSharedPreferences("verification_status", MODE_PRIVATE).getString("verification_status", "N");
        FirebaseFirestore.d().b("drugPromotion").c().addOnSuccessListener(ads -> {
            for (DocumentSnapshot ad : ads.getDocuments()) {
                String type = ad.getString("T");
                // The comparison keeps "D" ads only for verified users and every other non-null
                // type only for unverified ones. A verified user gets A and D ads, while an
                // unverified user gets A ads plus any type except D. Ads with no "T" field are
                // dropped.
                if (type != null && (type.equals("A") || type.equals("D") == verified.equals("Y"))) {
                    adList.add(new ChamberSlot(ad.getString("i"), ad.getString("cd"), ad.getString("n"), ad.getString("G")));
                }
            }
            // The list is filled only after the fetch succeeds, so the row stays empty until then,
            // and shuffling before the notify changes the ad order on each load.
            Collections.shuffle(adList);
            adapter.notifyDataSetChanged();
        });

        // Non super admins are timed and counted, while super admins skip all tracking and get the
        // statistics view.
        if (!superAdmin.equals("Y")) {
            startTime = System.currentTimeMillis();
            new Handler(Looper.getMainLooper()).postDelayed(new DailyRunnable(delay), delay);
            new Handler(Looper.getMainLooper()).postDelayed(new AnalyticsRunnable(1), delay);
        } else {
            statisticsView.setVisibility(View.VISIBLE);
        }

        // The listener stays attached for the life of the screen, and onDestroy removes it.
        docSitesStatsRef = rootRef.getReference().child("S");
        statsListener = new DocSitesStatsListener(this);
        docSitesStatsRef.addValueListener(statsListener);

        prescriptionAdapter.clickListener = new CallbackDispatcher(this, 11);

        askView.setOnClickListener(new ActionClickListener2(this, 3));
    }

    /**
     * Mirrors the tracking in onCreate. For non super admins it posts the elapsed time since
     * startTime, for example 90000 ms for a 90-second visit, and then AnalyticsRunnable 0, which
     * pairs with the 1 posted in onCreate. It then detaches the stats listener when both reference
     * and listener exist.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!superAdmin.equals("Y")) {
            DocSitesUsageRunnable myRunnable = new DocSitesUsageRunnable(System.currentTimeMillis() - startTime);
            new Handler(Looper.getMainLooper()).postDelayed(myRunnable, 0);
            new Handler(Looper.getMainLooper()).postDelayed(new AnalyticsRunnable(0), 0);
        }
        if (docSitesStatsRef != null) {
            if (statsListener != null) {
                docSitesStatsRef.removeValueListener(statsListener);
            }
        }
    }

    /**
     * Shows the given options in a dialog with a transparent background. DocSitesItemListener
     * receives parentPos, the built list, the recycler, the progress bar, the adapter and the
     * dialog, and handles taps on an entry. options must not be null; an empty list shows an empty
     * dialog.
     */
    @SuppressWarnings("SameParameterValue")
    public final void showSourceDialog(int parentPos, ArrayList<String> options) {
        AlertDialog sourceListDialog = new AlertDialog.Builder(activity).create();
        ArrayList<UserDataModel> links = new ArrayList<>();
        sourceListDialog.setView(null);
        Window window = sourceListDialog.getWindow();
        // requireNonNull fails at once with NullPointerException if the dialog has no window, and
        // the transparent drawable removes the dialog's default background colour.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View myLayout = this.getLayoutInflater().inflate(R.layout.single_recycler_view_layout, null, false);
        androidx.recyclerview.widget.RecyclerView recyclerView = myLayout.findViewById(R.id.recyclerView); int i = 0;
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(recyclerView.getContext(), 1, false));
        ProgressBar pBar = myLayout.findViewById(R.id.progress_bar);
        DocSitesAdapter docSitesAdapter = new DocSitesAdapter(0, activity, links);
        for (; i < options.size(); i++) {
            // Each option string is passed as both constructor arguments, so an entry's two fields
            // hold the same text.
            links.add(new UserDataModel(options.get(i), options.get(i)));
        }
        DocSitesItemListener docSitesItemListener = new DocSitesItemListener(this, parentPos, recyclerView, links, pBar, docSitesAdapter, sourceListDialog);
        docSitesAdapter.siteClickListener = docSitesItemListener;
        recyclerView.setAdapter(docSitesAdapter);
        sourceListDialog.setView(myLayout);
        sourceListDialog.show();
    }
}
