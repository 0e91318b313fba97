/*
 * Keeps the left and right "more" arrows beside the horizontal chamber list in step with how far
 * the list has scrolled. On each scroll event it reads the list's `LinearLayoutManager` and
 * compares the last fully visible position with the adapter's item count and the scroll direction.
 * It then picks one arrow state and blinks the right arrow whenever that arrow is shown.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;

import app.common.HospitalUtils;

public final class DoctorProfileScrollListener extends RecyclerView.OnScrollListener {
    public final DoctorProfile profile;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The layout manager is re-read on every scroll and stored on the profile. If it is null,
        // every branch below except the final `else` is ruled out.
        profile.chamberAdapterLayoutManager = (LinearLayoutManager) profile.chamberListRV.getLayoutManager();

        if (!(dx <= 0 || profile.chamberAdapterLayoutManager == null ||
                profile.chamberAdapterLayoutManager.findLastCompletelyVisibleItemPosition() != profile.chamberAdapter.getItemCount() - 1)) {
            // the last element visible
            profile.nextRightView.setVisibility(View.GONE);
            // Reached when scrolling right (`dx > 0`) with the last item fully visible. For
            // example, with 3 items the last fully visible position is 2. The blink animation is
            // cleared because the arrow is hidden.
            profile.nextRightView.setAnimation(null);
            profile.nextLeftView.setVisibility(View.VISIBLE);
        } else if (!(dx != 0 || profile.chamberAdapter.getItemCount() != 1 ||
                profile.chamberAdapterLayoutManager == null || profile.chamberAdapterLayoutManager.findLastCompletelyVisibleItemPosition() != 0)) {
            // Reached with no horizontal movement when the list has exactly one item and it is
            // fully visible, so neither arrow is needed.
            profile.nextLeftView.setVisibility(View.GONE);
            profile.nextRightView.setVisibility(View.GONE);
            profile.nextRightView.setAnimation(null);
        } else if (!(dx != 0 || profile.chamberAdapterLayoutManager == null ||
                profile.chamberAdapterLayoutManager.findLastCompletelyVisibleItemPosition() != 0)) {
            // Reached with no horizontal movement when item 0 is fully visible and there is more
            // than one item, so only the forward arrow is offered.
            profile.nextLeftView.setVisibility(View.GONE);
            profile.nextRightView.setVisibility(View.VISIBLE);
            HospitalUtils.startViewAnimation(profile.activity, profile.nextRightView, R.anim.blink);
        } else if (!(dx >= 0 || profile.chamberAdapterLayoutManager == null ||
                profile.chamberAdapterLayoutManager.findLastCompletelyVisibleItemPosition() != 0)) {
            // Reached when scrolling left (`dx < 0`) back to item 0 fully visible. This gives the
            // same state as the branch above.
            profile.nextLeftView.setVisibility(View.GONE);
            profile.nextRightView.setVisibility(View.VISIBLE);
            HospitalUtils.startViewAnimation(profile.activity, profile.nextRightView, R.anim.blink);
        } else {
            // Covers the middle of the list, and also the case where no item is fully visible,
            // because `findLastCompletelyVisibleItemPosition` then returns -1.
            profile.nextLeftView.setVisibility(View.VISIBLE);
            profile.nextRightView.setVisibility(View.VISIBLE);
            HospitalUtils.startViewAnimation(profile.activity, profile.nextRightView, R.anim.blink);
        }
    }

    public DoctorProfileScrollListener(DoctorProfile profile) {
        this.profile = profile;
    }
}
