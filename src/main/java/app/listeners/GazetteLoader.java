/*
 * Scrapes a gazette results page on a background thread and fills a RecyclerView one row at a time
 * on the UI thread. A mode 0 instance fetches host.url and, for each table row under #MyResult,
 * posts a new instance in mode 1 carrying the row's text and absolute link. After the twelfth row
 * it starts a GazetteLoader2 on a new single-thread executor. Row instances share the caller's
 * list, progress bar, RecyclerView and adapter, so every posted row appends to the same store.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import adapters.ArchiveAdapter;
import adapters.DocSitesAdapter;
import fg.HtmlFetcher;
import org.telnovel.activity.GazetteActivity;
import org.telnovel.modelClass.UserDataModel;
import org.jsoup.nodes.Element;

/**
 * Mode 0 reads the first twelve result rows off the page, modes 1 and above
 * add a single row to the list on the UI thread.
 */
public final class GazetteLoader implements Runnable {
    /**
     * 0 fetches the page. 1 adds a row through an ArchiveAdapter. Any other value adds a row
     * through a DocSitesAdapter.
     */
    public final int mode;
    public final Object payload;
    public final Object label;
    public final ProgressBar progress;
    public final ArrayList items;
    public final RecyclerView list;
    public final RecyclerView.Adapter adapter;

    /**
     * Mode 0 constructor. Payload is the activity whose url is fetched, and label is the
     * activity used to post work to the UI thread.
     */
    public GazetteLoader(GazetteActivity activity, ProgressBar view, RecyclerView recycler, ArrayList store, GazetteActivity activity2, ArchiveAdapter adapter) {
        mode = 0;
        payload = activity2;
        label = activity;
        progress = view;
        items = store;
        list = recycler;
        this.adapter = adapter;
    }

    /**
     * Row constructor: the payload is the row's link and the label is its title.
     */
    public GazetteLoader(String url, ProgressBar bar, String title, ArrayList store, RecyclerView recycler, RecyclerView.Adapter adapter, int mode) {
        this.mode = mode;
        payload = url;
        progress = bar;
        label = title;
        items = store;
        list = recycler;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                GazetteActivity host = (GazetteActivity) payload;
                Activity uiHost = (Activity) label;
                ProgressBar loadingView = progress;
                ArrayList dataStore = items;
                RecyclerView sourceView = list;
                ArchiveAdapter adapter = (ArchiveAdapter) this.adapter;
                int i = GazetteActivity.initialIndex;
                try {
                    AbstractList headers = HtmlFetcher.connect(host.url).get().select("#MyResult tr");
                    int i2 = 0;
                    // Reads rows 0 to 11 by index. On a page with fewer rows, get throws and the
                    // catch below ends the loop. Rows already posted stay in the list, and
                    // GazetteLoader2 is never started.
                    while (i2 < 12) {
                        Element row = (Element) headers.get(i2);
                        String title = row.text();
                        String url = row.select("a").attr("abs:href");
                        // Each row is handed to the UI thread because the list and views may only
                        // be touched there.
                        uiHost.runOnUiThread(new GazetteLoader(url, loadingView, title, dataStore, sourceView, adapter, 1));
                        if (i2 == 11) {
                            // Starts only once the last of the twelve rows has been posted.
                            Executors.newSingleThreadExecutor().execute(new GazetteLoader2((Activity) uiHost, loadingView, sourceView, dataStore, (GazetteActivity) host, adapter));
                        }
                        i2++;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } return;
            }
            case 1: {
                String target = (String) payload;
                View view = progress;
                String title = (String) label;
                ArrayList storage = items;
                RecyclerView outputView = list;
                ArchiveAdapter archiveAdapter = (ArchiveAdapter) adapter;
                int i3 = GazetteActivity.initialIndex;
                // A null link adds nothing and leaves the progress bar showing.
                if (target != null) {
                    view.setVisibility(View.GONE);
                    storage.add(new UserDataModel(title, target));
                    // Setting the adapter after each add makes the RecyclerView rebind, so the new
                    // row shows.
                    outputView.setAdapter(archiveAdapter);
                }
                return;
            }
            default:
                String path = (String) payload;
                View parent = progress;
                String headerText = (String) label;
                ArrayList items = GazetteLoader.this.items;
                RecyclerView recycler = list;
                // Callers of this mode must pass a DocSitesAdapter, or this cast throws a
                // ClassCastException.
                DocSitesAdapter adapter = (DocSitesAdapter) GazetteLoader.this.adapter;
                if (path != null) {
                    parent.setVisibility(View.GONE);
                    items.add(new UserDataModel(headerText, path));
                    recycler.setAdapter(adapter);
                } return;
        }
    }
}
