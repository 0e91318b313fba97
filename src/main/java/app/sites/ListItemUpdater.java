/*
 * Runs on the UI thread to append one scraped entry to the shared list. When a link is present it
 * hides the progress bar, adds a UserDataModel of title and link, and reattaches the adapter so
 * the RecyclerView rebinds with the new row. Both switch branches do the same, so mode has no
 * effect.
 */
package app.sites;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import org.telnovel.modelClass.UserDataModel;

public final class ListItemUpdater
        implements Runnable {
    public final int mode;
    public final String link;
    public final ProgressBar progressBar;
    public final String title;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final DocSitesAdapter adapter;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // A null link adds nothing and leaves the progress bar as it was.
                if (link != null) {
                    progressBar.setVisibility(View.GONE);
                    // title can carry HTML font markup, as built by PageScraperTask.
                    items.add(new UserDataModel(title, link));
                    recyclerView.setAdapter(adapter);
                }
                break;
            default:
                if (link != null) {
                    progressBar.setVisibility(View.GONE);
                    items.add(new UserDataModel(title, link));
                    recyclerView.setAdapter(adapter);
                }
        }
    }

    public ListItemUpdater(final String link, final ProgressBar progressBar, final String title, final ArrayList items, final RecyclerView recyclerView, final DocSitesAdapter adapter, final int mode) {
        this.mode = mode;
        this.link = link;
        this.progressBar = progressBar;
        this.title = title;
        this.items = items;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }
}
