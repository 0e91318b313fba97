/*
 * Pages the Forum list. A user drag arms isFirstLoad. When the last visible row reaches the
 * current page limit, the listener shows the progress bar, raises pageLimit by 10, saves the
 * layout state and posts a delayed runnable for 700 ms later. It then disarms the flag, so each
 * drag can trigger at most one page.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.telnovel.activity.Forum;

public final class ForumScrollListener extends RecyclerView.OnScrollListener {
    public final Forum forum;

    public ForumScrollListener(Forum forum) {
        this.forum = forum;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) forum.isFirstLoad = true;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The trigger is an exact match: with pageLimit 20 it fires when row index 19 is last
        // visible, and the next trigger is then index 29.
        if (forum.layoutManager.findLastVisibleItemPosition() == (forum.pageLimit - 1) && forum.isFirstLoad) {
            forum.progressBar.setVisibility(View.VISIBLE);
            forum.pageLimit += 10;
            if (recyclerView.getLayoutManager() != null)
                forum.savedListState = recyclerView.getLayoutManager().onSaveInstanceState();
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(this, 21), 700);
            forum.isFirstLoad = false;
        }
    }
}
