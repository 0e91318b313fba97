/*
 * Scrapes one of three pages on the calling thread, chosen by mode, and hands each entry to the UI
 * thread. Modes 0 and 1 read the anchors of the #tab1 or #tab3 block on the university home page
 * and build a two-colour HTML title for ListItemUpdater. Any other mode reads the rows of a
 * publications table and posts them through ListUpdateTask. Each branch then installs an
 * ItemClickHandler on the shared adapter, whether or not the fetch succeeded, so taps open the
 * row's link in the browser screen.
 */
package app.sites;

import android.app.Activity;
import android.widget.ProgressBar;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import app.listeners.ListUpdateTask;
import web.HtmlFetcher;
import org.telnovel.activity.DocSites;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class PageScraperTask
        implements Runnable {
    /**
     * Values other than 0 and 1 select the publications table; the five-argument constructor sets
     * 2.
     */
    public final int mode;
    public final Activity activity;
    public final ProgressBar progressBar;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final DocSitesAdapter adapter;

    public PageScraperTask(final int mode, final DocSites activity, final ProgressBar progressBar, final RecyclerView recyclerView, final ArrayList items, final DocSitesAdapter adapter) {
        this.mode = mode;
        this.activity = activity;
        this.progressBar = progressBar;
        this.items = items;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        String n, t;
        final String span = "<font color=#16B330>";
        final String span2 = "<font color=#123456>";
        String h;
        String u;
        String t1;
        StringBuilder n1;
        String s;
        StringBuilder series1;
        Elements links;

        final String q1 = "https://bsmmu.ac.bd/";
        switch (this.mode) {
            case 0:
                try {
                    links = HtmlFetcher.fetch(q1).get().select("#tab1 a");
                    // The bound size() - 1 skips the last anchor in the tab; with zero or one
                    // anchor nothing is posted.
                    for (int j = 0; j < links.size() - 1; j++) {
                        Element link = links.get(j);
                        u = link.attr("abs:href");
                        t1 = link.select("h5").text();
                        // The first two characters of the h5 text form a prefix and the rest
                        // follows after a space; text shorter than two characters throws, and the
                        // catch then ends the loop early.
                        t = t1.substring(0, 2);
                        n1 = new StringBuilder();
                        final StringBuilder n2 = n1.append(t);
                        final String s2 = ": ";
                        n1.append(" ").toString();
                        n = t1.substring(2);
                        s = s2;
                        series1 = n2;
                        n2.append(n + s).toString();
                        // Builder calls whose toString results are dropped still append, so for h5
                        // text "07Result" the builder holds "07 Result: ", and h becomes that text
                        // in the first colour followed by the h6 text in the second.
                        h = span + series1.toString() + "</font>";
                        h += span2;
                        h += link.select("h6").text() + "</font>";
                        // One ListItemUpdater is posted per anchor, and it hides the progress bar
                        // once a non-null link arrives.
                        activity.runOnUiThread(new ListItemUpdater(u, progressBar, h, items, recyclerView, adapter, 1));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                adapter.siteClickListener = new ItemClickHandler(2, activity, items);
                break;
            case 1:
                try {
                    links = HtmlFetcher.fetch(q1).get().select("#tab3 a");
                    for (int j = 0; j < links.size() - 1; j++) {
                        final Element link = links.get(j);
                        u = link.attr("abs:href");
                        t1 = link.select("h5").text();
                        n1 = new StringBuilder();
                        t = t1.substring(0, 2);
                        n = t1.substring(2);
                        s = ": ";
                        series1 = n1.append(t).append(" ");
                        // Differs from mode 0 only in the tab selector and the mode numbers passed
                        // on; the title comes out the same.
                        n1.append(n + s).toString();
                        h = span + series1.toString() + "</font>";
                        h += span2;
                        h += link.select("h6").text() + "</font>";
                        activity.runOnUiThread(new ListItemUpdater(u, progressBar, h, items, recyclerView, adapter, 0));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                adapter.siteClickListener = new ItemClickHandler(1, activity, items);
                break;
            default:
                final String[] publisher = {null};
                final String[] url = {null};
                try {
                    Elements links2 = HtmlFetcher.fetch("https://dgfp.gov.bd/site/view/publications/\u098f\u09a8\u0993\u09b8\u09bf /\u098f\u09a8\u0993\u09b8\u09bf").get().select("tr");
                    // Starting at 1 skips the table's first row; each later row gives its whole
                    // text as title and the href of its first linked cell, resolved to an absolute
                    // URL, or an empty string when the row has no link.
                    for (int i2 = 1; i2 < links2.size(); i2++) {
                        final Element element = links2.get(i2);
                        publisher[0] = element.text();
                        url[0] = element.select("td a").attr("abs:href");
                        activity.runOnUiThread(new ListUpdateTask(url[0], publisher[0], items, recyclerView, adapter));
                        // The bar is hidden only after the last row. With no
                        // rows after the first, or an exception mid-loop, it stays visible.
                        if (i2 == links2.size() - 1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
                adapter.siteClickListener = new ItemClickHandler(3, activity, items);
        }
    }

    /**
     * Shortcut for the publications-table mode.
     */
    public PageScraperTask(final DocSites activity, final ProgressBar progressBar, final RecyclerView recyclerView, final ArrayList items, final DocSitesAdapter adapter) {
        this.mode = 2;
        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.progressBar = progressBar;
    }
}
