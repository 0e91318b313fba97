/*
 * Fills a list behind a RecyclerView in one of three modes, fixed by which constructor built the
 * runnable. Modes 0 and 1 add a single UserDataModel and reattach the adapter, so they touch views
 * and belong on the UI thread. Mode 2 fetches an HTML page, reads the link in each row of its
 * result table, and posts one ListUpdateTask per row back to the UI thread through the host
 * activity.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telnovel.activity.GazetteActivity;
import org.telnovel.modelClass.UserDataModel;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import adapters.DocSitesAdapter;
import app.net.HtmlFetcher;

public final class LoadTaskRunnable implements Runnable
{
    public final String url;
    /**
     * Holds the title String in modes 0 and 1 but the GazetteActivity in mode 2; host likewise
     * holds either the adapter or the activity.
     */
    public final Object text;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final int kind;
    public final Object host;

    public LoadTaskRunnable(String url, String text, ArrayList items, RecyclerView recyclerView, DocSitesAdapter adapter)
    {
        this.kind = 0;
        this.url = url;
        this.text = text;
        this.items = items;
        this.recyclerView = recyclerView;
        this.host = adapter;
    }

    /**
     * Differs from the first constructor only in the order of the url and items arguments, and
     * that order alone selects mode 1 instead of mode 0.
     */
    public LoadTaskRunnable(String txt, ArrayList items, String text, RecyclerView recyclerView, DocSitesAdapter adapter)
    {
        this.kind = 1;
        this.url = txt;
        this.items = items;
        this.text = text;
        this.recyclerView = recyclerView;
        this.host = adapter;
    }

    public LoadTaskRunnable(Activity host, RecyclerView recyclerView, String txt, ArrayList items, GazetteActivity text)
    {
        this.kind = 2;
        this.text = text;
        this.url = txt;
        this.host = host;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                String url = this.url;
                String text = (String) this.text;
                ArrayList items = this.items;
                RecyclerView recyclerView = this.recyclerView;
                DocSitesAdapter docSitesAdapter = (DocSitesAdapter) this.host;

                // Mode 0 keeps only entries whose text contains "Vol"; text must be non-null or
                // contains throws.
                if (url != null && text.contains("Vol"))
                {
                    Log.d("btxt", text);
                    items.add(new UserDataModel(text, url));
                    recyclerView.setAdapter(docSitesAdapter);
                }
                break;
            case 1:
                String txt = this.url;
                ArrayList items1 = this.items;
                String text1 = (String) this.text;
                RecyclerView recyclerView1 = this.recyclerView;
                DocSitesAdapter docSitesAdapter1 = (DocSitesAdapter) this.host;

                if (txt != null)
                {
                    items1.add(new UserDataModel(text1, txt));
                    recyclerView1.setAdapter(docSitesAdapter1);
                }
                break;
            default:
                GazetteActivity gazetteActivity = (GazetteActivity) this.text;
                String txt2 = this.url;
                Activity host = (Activity) this.host;
                RecyclerView recyclerView2 = this.recyclerView;
                ArrayList Items = this.items;
                try {
                    Elements links = HtmlFetcher.fetch(txt2).get().select("#MyResult tr");// Get all rows of the result table
                    for (int i = 0; i < links.size(); i++) {// Loop through each row
                        Element link = links.get(i);
                        link.text();
                        // abs:href resolves the anchor's link against the page's base URL; a row
                        // without an anchor yields an empty string, which is still posted.
                        String url1 = link.select("a").attr("abs:href");// Get the row's link URL
                        host.runOnUiThread(new ListUpdateTask(host, recyclerView2, url1, Items, gazetteActivity));
                    }
                } catch (Exception e) {
                    // A fetch or parse failure is only printed; tasks already posted for earlier
                    // rows still run.
                    e.printStackTrace();
                }
                break;
        }
    }
}
