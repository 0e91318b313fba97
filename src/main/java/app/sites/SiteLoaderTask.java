/*
 * Scrapes one page on the calling thread and passes the result to the UI thread. Mode 0 takes one
 * paragraph of the refund page and gives it to ProfileLoadTask. Any other mode picks one link
 * after the first "Admission" entry on the university home page and gives its text and URL to
 * GazetteLoader2. Only the second path installs a click listener on the shared adapter.
 */
package app.sites;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import app.listeners.GazetteLoader2;
import app.listeners.ProfileLoadTask;
import app.listeners.UserDataClickListener;
import web.HtmlFetcher;
import org.telnovel.activity.DocSites;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class SiteLoaderTask
        implements Runnable {
    public final int mode;
    public final Activity activity;
    public final ProgressBar progressBar;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final DocSitesAdapter adapter;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final String[] download = {null};
                try {
                    Elements links = HtmlFetcher.fetch("https://bcps.edu.bd/refund.htm").get().select("p");
                    // Each pass overwrites download, and the bound stops before the last p, so the
                    // text kept is that of the second-to-last paragraph; with fewer than two
                    // paragraphs or a failed fetch it stays null and nothing is posted.
                    for (int i = 0; i < links.size() - 1; i++) {
                        Element link = links.get(i);
                        String data = link.select("p").text();
                        download[0] = data;
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (download[0] != null)

                {
                    String title = download[0];
                    activity.runOnUiThread(new ProfileLoadTask(progressBar, title, items, recyclerView, adapter, activity));
                }
                break;
            default:
                final String[] name = {null};
                final String[] view = {null};
                try {
                    Elements links = HtmlFetcher.fetch("https://bsmmu.ac.bd/").get().select("a");
                    for (int i = 0; i < links.size(); i++) {
                        Element link = links.get(i);
                        name[0] = link.text();
                        if (name[0].contains("Admission")) {
                            // the four links that follow the "Admission" entry
                            final int end = i + 5;
                            for (i = i + 1; i < end; i++) {
                                Element l = links.get(i);
                                name[0] = l.text();
                                view[0] = l.select("a").attr("abs:href");
                            }
                            break;
                        }
                    }
                    // If no link contains "Admission", name holds the last link's text and view
                    // stays null, and both are still posted.
                    activity.runOnUiThread(new GazetteLoader2(view[0], progressBar, name[0], items, recyclerView, adapter));

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // This is set after the try, so the listener is replaced even when the fetch or
                // scan threw.
                adapter.siteClickListener = new UserDataClickListener(2, activity, items);
        }
    }

    public SiteLoaderTask(final int mode, final DocSites activity, final ProgressBar progressBar, final RecyclerView recyclerView, final ArrayList items, final DocSitesAdapter adapter) {
        this.mode = mode;
        this.activity = activity;
        this.progressBar = progressBar;
        this.items = items;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }
}
