/*
 * Fills a gazette RecyclerView from web listings, running one of three jobs picked by the
 * constructor used. Jobs 0 and 1 do a blocking HTML fetch, select the rows under "#MyResult tr"
 * and post each row's text and absolute link to the UI thread through runOnUiThread, so run is
 * meant to execute off the UI thread. Both then install a click listener on their adapter. Job 2
 * adds one prebuilt entry and attaches the adapter, touching views directly.
 */
package app.listeners;

import android.app.Activity;
import android.widget.ProgressBar;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import actions.ActionRunnable;
import adapters.ArchiveAdapter;
import adapters.DocSitesAdapter;
import webfetch.HtmlFetcher;

import java.util.ArrayList;

import org.telnovel.activity.GazetteActivity;
import org.telnovel.modelClass.UserDataModel;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class GazetteLoader2 implements Runnable {

    /**
     * siteName and url change type with id: they hold the GazetteActivity and an Activity for jobs
     * 0 and 1, and plain Strings for job 2.
     */
    public final Object siteName;
    public final Object url;
    public final ProgressBar progressBar;
    public final ArrayList<UserDataModel> dataModels;
    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter adapter;
    public final int id;

    /**
     * Job 0: the GazetteActivity supplies the page URL, and the Activity posts the UI work.
     */
    public GazetteLoader2(GazetteActivity siteName, Activity url, ArrayList<UserDataModel> dataModels,
                          RecyclerView recyclerView, DocSitesAdapter adapter, ProgressBar progressBar) {
        id = 0;
        this.siteName = siteName;
        this.url = url;
        this.dataModels = dataModels;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    public GazetteLoader2(Activity activity, ProgressBar progressBar, RecyclerView recyclerView, ArrayList<UserDataModel> dataModels,
                          GazetteActivity host, ArchiveAdapter arc) {
        id = 1;
        this.siteName = host;
        this.url = activity;
        this.progressBar = progressBar;
        this.dataModels = dataModels;
        this.recyclerView = recyclerView;
        this.adapter = arc;
    }

    /**
     * Job 2 takes its arguments in a different order: url is the link to add and siteName its
     * display text.
     */
    public GazetteLoader2(String url, ProgressBar progressBar, String siteName, ArrayList<UserDataModel> dataModels,
                          RecyclerView recyclerView, DocSitesAdapter adapter) {
        this.id = 2;
        this.url = url;
        this.progressBar = progressBar;
        this.siteName = siteName;
        this.dataModels = dataModels;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public final void run() {

        switch (id) {

            case 0: {

                GazetteActivity wrapper = (GazetteActivity) siteName;

                Activity mActivity = (Activity) url;
                ArrayList<UserDataModel> dataModels = this.dataModels;
                RecyclerView recyclerView = this.recyclerView;
                DocSitesAdapter docSitesAdapter = (DocSitesAdapter) adapter;
                ProgressBar progressBar = this.progressBar;

                ListUpdateTask linkTask;
                try {
                    // A row's full text becomes the date label and its link's absolute href the
                    // target. A row without a link gives an empty string from attr.
                    Elements tableRows = HtmlFetcher.fetch(wrapper.url).get().select("#MyResult tr");
                    for (int i = 0; i < tableRows.size(); i++) {
                        Element row = tableRows.get(i);
                        String date = row.text();
                        String smallUrl = row.select("a").attr("abs:href");
                        mActivity.runOnUiThread(linkTask = new ListUpdateTask(smallUrl, date, dataModels, recyclerView, docSitesAdapter));
                        // The progress bar is hidden only after the last row is posted, so with
                        // zero rows, or when the fetch throws, it stays visible.
                        if (i == tableRows.size() - 1) {
                            mActivity.runOnUiThread(() -> progressBar.setVisibility(View.INVISIBLE));
                        }
                    }
                }
                catch (Exception er) {
                    er.printStackTrace();
                }

                // This listener is installed even when the fetch threw.
                UserDataClickListener siteClickListener = new UserDataClickListener(0, mActivity, dataModels);
                docSitesAdapter.siteClickListener = siteClickListener;
                break;
            }

            case 1: {

                GazetteActivity wrapper = (GazetteActivity) siteName;

                Activity activity = (Activity) this.url;
                ProgressBar progressBar = this.progressBar;
                ArrayList<UserDataModel> dataModels = this.dataModels;
                RecyclerView recyclerView = this.recyclerView;
                ArchiveAdapter adapter = (ArchiveAdapter) this.adapter;

                // The archive path is appended to the base: a `url` of "S" gives
                // "S/publication_date/12".
                String archive = wrapper.url + "/publication_date/12";

                try {
                    Elements tableRows = HtmlFetcher.fetch(archive).get().select("#MyResult tr");

                    // Exactly 12 rows are read. A page with fewer throws IndexOutOfBoundsException
                    // inside the try, so rows already posted stay and the rest are skipped.
                    for (int i = 0; i < 12; i++) {
                        Element row = tableRows.get(i);
                        String month = row.text();
                        String loadUrl = row.select("a").attr("abs:href");
                        // Each month row gets its own PageLoadRunnable sharing the list and
                        // adapter, posted in row order.
                        PageLoadRunnable pageLoadRunnable = new PageLoadRunnable
                                (progressBar, recyclerView, loadUrl, month, dataModels, adapter);
                        activity.runOnUiThread(pageLoadRunnable);
                    }
                }
                catch (Exception err) {
                    err.printStackTrace();
                }

                // Installed after the try, so the archive adapter gets ActionRunnable id 4 even
                // when the fetch threw.
                ActionRunnable siteClickListener = new ActionRunnable(4, wrapper, activity, dataModels);
                adapter.siteClickListener = siteClickListener;
                break;
            }

            case 2: {

                String siteLink = (String) url;
                final ProgressBar progressBar = this.progressBar;
                String gazetteName = (String) this.siteName;
                ArrayList<UserDataModel> dataModels = this.dataModels;
                RecyclerView recyclerView = this.recyclerView ;
                DocSitesAdapter adapter = (DocSitesAdapter) this.adapter;

                // A null link adds nothing and leaves the progress bar as it was.
                if (siteLink != null) {
                    progressBar.setVisibility(View.GONE);
                    dataModels.add(new UserDataModel(gazetteName, siteLink));
                    recyclerView.setAdapter(adapter);
                }
                break;
            }
        }
    }
}
