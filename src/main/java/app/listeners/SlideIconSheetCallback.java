/*
 * Keeps the arrow icons of the MainActivity bottom sheet in step with its state. Dragging shows
 * the open icon on the heading only, and expanded shows the down icon on both the opener and the
 * heading. Collapsed and half-expanded show the up icon on both. Hidden is not allowed to stay:
 * the sheet is pushed back to collapsed.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.dispatch2.ResourcesHelper;
import org.telnovel.R;
import org.telnovel.activity.MainActivity;

public final class SlideIconSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final MainActivity activity;

    public SlideIconSheetCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(View bottomSheet, int i) {
       if (i != BottomSheetBehavior.STATE_DRAGGING) {
           if (i != BottomSheetBehavior.STATE_EXPANDED) {
               if (i != BottomSheetBehavior.STATE_COLLAPSED) {
                   if (i != BottomSheetBehavior.STATE_HIDDEN) {
                       // Only STATE_HALF_EXPANDED passes here; other states, such as settling,
                       // leave the icons unchanged.
                       if (i != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                           return;
                       }
                   } else {
                       // the sheet is never left hidden
                       activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                       return;
                   }
               }
               // Both collapsed and half-expanded reach this point.
               MainActivity actv = this.activity;
               actv.bottomSheetOpener.setImageDrawable(ResourcesHelper.DrawableLoader.load(actv.getResources(), R.drawable.slide_up, null));
               actv = this.activity;
               actv.headingImage.setImageDrawable(ResourcesHelper.DrawableLoader.load(actv.getResources(), R.drawable.slide_up, null));
           } else {
               MainActivity actv = this.activity;
               actv.bottomSheetOpener.setImageDrawable(ResourcesHelper.DrawableLoader.load(actv.getResources(), R.drawable.slide_down, null));
               actv = this.activity;
               actv.headingImage.setImageDrawable(ResourcesHelper.DrawableLoader.load(actv.getResources(), R.drawable.slide_down, null));
           }
       } else {
           MainActivity actv = this.activity;
           // During a drag only the heading changes; the opener keeps its last icon.
           actv.headingImage.setImageDrawable(ResourcesHelper.DrawableLoader.load(actv.getResources(), R.drawable.open, null));
       }
    }

    /**
     * Slide offsets are ignored; icons change only on drags and settled states.
     */
    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {}
}
