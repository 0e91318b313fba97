/*
 * When an animation on a DegreeAdapter row ends, removes that row's current item from the
 * adapter's list and reports the removal, so the row disappears.
 */
package adapters;

import android.view.animation.Animation;

public final class RemoveAnimationListener implements Animation.AnimationListener {
    public final DegreeAdapter adapter;
    public final DegreeAdapter.DegreeViewHolder holder;

    public RemoveAnimationListener(DegreeAdapter adapter, DegreeAdapter.DegreeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            adapter.items.remove(holder.getBindingAdapterPosition());
            adapter.notifyItemRemoved(holder.getBindingAdapterPosition());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
