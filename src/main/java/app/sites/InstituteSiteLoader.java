/*
 * Fetches the university home page on the calling thread and picks one link from the run of
 * anchors between the "Residency/Non-Residency" entry and the first "Institute" entry. It posts
 * that link's text and absolute URL to the UI thread through GazetteLoader. Afterwards it installs
 * a BrowserClickHandler on the shared adapter, even if the fetch failed.
 */
package app.sites;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import app.listeners.GazetteLoader;
import web.HtmlFetcher;
import org.telnovel.activity.DocSites;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class InstituteSiteLoader
        implements Runnable {
    public final Activity activity;
    public final ProgressBar progressBar;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final DocSitesAdapter adapter;

    public InstituteSiteLoader(final DocSites activity, final ProgressBar progressBar, final RecyclerView recyclerView, final ArrayList items, final DocSitesAdapter adapter) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.items = items;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        final String[] publisher = {null};
        final String[] url = {null};
        int startIndex = 0, endIndex = 0;
        try {
            Elements links = HtmlFetcher.fetch("https://bsmmu.ac.bd/").get().select("a");
            for (int i = 0; i < links.size(); i++) {
                Element link = links.get(i);
                publisher[0] = link.text();
                if (publisher[0].contains("Residency/Non-Residency")) {
                    // startIndex becomes the index just after the last matching entry seen before
                    // "Institute"; a match at index 3 gives 4.
                    startIndex = i;
                    startIndex++;
                }
                if (publisher[0].contains("Institute")) {
                    endIndex = i;
                    break;
                }
            }
            // walk the links between the "Residency/Non-Residency" entry and the "Institute" entry
            for (int i = 0; i < endIndex; i++)
                if (startIndex < endIndex) {
                    // Each pass overwrites publisher and url, so only the last link before
                    // "Institute" is posted: with startIndex 4 and endIndex 8, links 4 to 7 are
                    // read and link 7 is kept. If "Institute" is never found, endIndex stays 0,
                    // nothing is read and the url posted is null.
                    Element element2 = links.get(startIndex);
                    publisher[0] = element2.text();
                    // select("a") on an anchor matches the anchor itself, and abs:href resolves
                    // its href against the page URL.
                    url[0] = element2.select("a").attr("abs:href");
                    startIndex++;
                }
            activity.runOnUiThread(new GazetteLoader(url[0], progressBar, publisher[0], items, recyclerView, adapter, 2));

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        adapter.siteClickListener = new BrowserClickHandler(1, activity, items);
    }
}
