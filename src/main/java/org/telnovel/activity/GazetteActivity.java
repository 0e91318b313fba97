/*
 * Shows lists of gazette years and results taken from a web source chosen by the "exam_name"
 * intent extra. onCreate sets the headings, the url and the filter title for that choice, then
 * starts loader runnables on new single-thread executors, off the main thread. Each loader
 * receives this activity, the progress bar, a list view, its backing ArrayList and its adapter.
 * DEPARTMENTAL and SENIOR share one url and load only the year list through GazetteLoader,
 * differing in heading and title. Any other value loads results through GazetteLoader2 and years
 * through PageLoadRunnable.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.telnovel.R;
import org.telnovel.modelClass.UserDataModel;

import font.FontApplier;

import app.listeners.GazetteLoader;
import app.listeners.GazetteLoader2;
import app.listeners.PageLoadRunnable;

import adapters.ArchiveAdapter;
import adapters.DocSitesAdapter;

public class GazetteActivity extends Activity {
    public RecyclerView yearList, resultList;
    public GazetteActivity gazetteActivity;
    public ArchiveAdapter yearAdapter;
    public DocSitesAdapter resultAdapter;
    public ArrayList<UserDataModel> years;
    public ArrayList<UserDataModel> results;
    public TextView heading, yearHeading, resultHeading;
    public ProgressBar progressBar;
    /**
     * url is the page address chosen in onCreate. title holds the extra text set only for the
     * DEPARTMENTAL and SENIOR choices and stays null for every other value.
     */
    public String url, title;

    public static final int initialIndex = 0;

    /**
     * Clears both the given list and the field list and refreshes both adapters before
     * GazetteLoader2 starts, so old rows disappear at once; when called from onCreate, the
     * arguments are these same fields. Each call creates its own executor thread.
     */
    public final void reloadResults(final Activity activity, final ProgressBar progressBar,
                              final RecyclerView resultList, final ArrayList<UserDataModel> results,
                              final DocSitesAdapter resultAdapter) {
        results.clear();
        this.results.clear();
        resultAdapter.notifyDataSetChanged();
        this.resultAdapter.notifyDataSetChanged();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new GazetteLoader2(this,
                activity, results, resultList, resultAdapter, progressBar));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gazette);

        gazetteActivity = this;

        yearList = findViewById(R.id.year_list);
        resultList = findViewById(R.id.result_list);
        years = new ArrayList<>();
        results = new ArrayList<>();
        heading = findViewById(R.id.heading);
        yearList = findViewById(R.id.year_list);
        yearHeading = findViewById(R.id.yearHeading);
        resultHeading = findViewById(R.id.resultHeading);
        resultList = findViewById(R.id.result_list);
        progressBar = findViewById(R.id.progressbar);
        yearAdapter = new ArchiveAdapter(gazetteActivity, years);
        resultAdapter = new DocSitesAdapter(1, gazetteActivity, results);
        yearList.setLayoutManager(new LinearLayoutManager(yearList.getContext(), 1, false));
        resultList.setLayoutManager(new LinearLayoutManager(resultList.getContext(), 1, false));

        String font = "kalpurush.ttf";
        HashMap<String, Typeface> fontCache = new HashMap<>();
        AssetManager assets = getAssets();
        Typeface tf = fontCache.get(font);

        if (tf == null) {
            tf = Typeface.createFromAsset(assets, font);
            fontCache.put(font, tf);
        }

        // Applied from the window's decor view after setContentView, so the views inflated from
        // the layout already exist when FontApplier receives the root.
        FontApplier.apply(getWindow().getDecorView(), tf);
        if (getIntent().getExtras() != null) {
            String exam = getIntent().getExtras().getString("exam_name");
            // The extra is compared as an exact, case-sensitive string, and any other value falls
            // through to the weekly branch.
            if (exam.equals("DEPARTMENTAL")) {
                // This local title only sets the heading; the field this.title receives a
                // different string that is kept for the loader.
                String title = getString(R.string.departmentalOption);
                heading.setText(title);
                url = "http://www.dpp.gov.bd/bgpress/bangla/index.php/document/extraordinary_gazettes/285";
                this.title = getString(R.string.filterDepartmental);
                // The year list is emptied before the loader starts, so it begins without old
                // rows.
                years.clear();
                Executors.newSingleThreadExecutor().execute(new GazetteLoader(gazetteActivity,
                        progressBar, yearList, years, this, yearAdapter));
            } else if (exam.equals("SENIOR")) {
                String title = getString(R.string.seniorScaleOption);
                heading.setText(title);
                this.title = getString(R.string.seniorScale);
                url = "http://www.dpp.gov.bd/bgpress/bangla/index.php/document/extraordinary_gazettes/285";
                years.clear();
                Executors.newSingleThreadExecutor().execute(new GazetteLoader(gazetteActivity,
                        progressBar, yearList, years, this, yearAdapter));
            } else {
                // The weekly branch replaces all three headings and leaves title null.
                String weekly = getString(R.string.weeklyGazette);
                String yearTitle = getString(R.string.year_heading);
                String result = getString(R.string.result_heading);

                heading.setText(weekly);
                yearHeading.setText(yearTitle);
                resultHeading.setText(result);

                url = "http://www.dpp.gov.bd/bgpress/index.php/document/weekly_gazettes/151";
                // Results and years load on separate executors, so the two loads run independently
                // and may finish in either order.
                reloadResults(gazetteActivity, progressBar, resultList, results, resultAdapter);
                reloadYears(gazetteActivity, progressBar, yearList, years, yearAdapter);
            }
        }
    }

    private void reloadYears(GazetteActivity gazetteActivity, ProgressBar progressBar,
                             RecyclerView yearList, ArrayList<UserDataModel> years, ArchiveAdapter yearAdapter) {
        // The list is cleared on the calling thread before PageLoadRunnable in mode 0 starts on a
        // new single-thread executor.
        years.clear();

        Executors.newSingleThreadExecutor().execute(new PageLoadRunnable(this,
                gazetteActivity, years, yearList, yearAdapter, progressBar, 0));
    }
}
