/*
 * Runs one of two list-loading jobs for a DocSitesAdapter, chosen by the constructor used. The
 * GazetteActivity constructor fetches the rows of a result table at url and posts the matching
 * rows to the list on the UI thread. The other constructor adds one fixed entry and attaches the
 * adapter directly. Both paths end by setting the adapter's siteClickListener.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import app.sites.BrowserClickHandler;
import app.web.HtmlFetcher;
import org.telnovel.activity.GazetteActivity;
import org.telnovel.modelClass.UserDataModel;
import org.jsoup.select.Elements;

public final class ProfileLoadTask implements Runnable {

    public final int mode;
    public final ArrayList list;
    public final DocSitesAdapter adapter;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final Object target;
    public final Activity activity;
    public final String url;

    @Override
    public void run() {
        // This branch touches views directly, so it must run on the UI thread.
        if (mode != 0) {progressBar.setVisibility(View.GONE);
        list.add(new UserDataModel(url, (String) target));
        recyclerView.setAdapter(adapter);
        BrowserClickHandler myClick = new BrowserClickHandler(0, activity, list);
        adapter.siteClickListener = myClick;}
        // Scan the result table and post rows matching the activity's filter to the list
        else {try {org.jsoup.select.Elements table = HtmlFetcher.connect(url).get().select("#MyResult tr");
        for (int index = 1; index < table.size(); index++) {
           org.jsoup.nodes.Element tr = table.get(index);
            String title = tr.text();
            // This local url shadows the field and holds the row's link target. It is handed to
            // LoadTaskRunnable with the row text when that text contains the activity's title.
            String url = tr.select("a").attr("href");
            if (index == table.size() - 1) {activity.runOnUiThread(new Runnable() {@Override public void run() {progressBar.setVisibility(View.INVISIBLE);}});}
            if (title.contains(((GazetteActivity) target).title)) {
                activity.runOnUiThread(new LoadTaskRunnable(url, list, title, recyclerView, adapter));
            }
        }}
        catch (Exception exception) {exception.printStackTrace();}
        UserDataClickListener myClick = new UserDataClickListener(1, activity, list);
        adapter.siteClickListener = myClick;}
    }

    /**
     * target holds the GazetteActivity, which run() casts back to read its title.
     */
    public ProfileLoadTask(GazetteActivity gazetteActivity, String url, ProgressBar progressBar, Activity activity, ArrayList list, RecyclerView recyclerView, DocSitesAdapter adapter){
        this.mode = 0;
        this.target = gazetteActivity;
        this.url = url;
        this.progressBar = progressBar;
        this.activity = activity;
        this.list = list;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public ProfileLoadTask(ProgressBar progressBar, String url, ArrayList list, RecyclerView recyclerView, DocSitesAdapter adapter, Activity activity){
        this.mode = 1;
        this.progressBar = progressBar;
        this.url = url;
        // In this mode target is a fixed string, used as the second argument of the single
        // UserDataModel.
        this.target = "https://bcps.edu.bd/refund.htm";
        this.list = list;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.activity = activity;
    }
}
