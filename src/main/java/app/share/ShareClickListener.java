/*
 * Shares a snapshot of the card view when the mode is 12. It checks storage access first, then
 * draws the card into a cached bitmap and passes that bitmap to the sharing helper.
 */
package app.share;

import android.graphics.Bitmap;
import android.view.View;

import org.telnovel.activity.VisitingCard;

import app.session.GalleryUtils;

/**
 * The visiting card's share button: mode 12 shares the card as drawn on screen, once storage
 * access is granted (the same check the save button makes).
 */
public final class ShareClickListener implements View.OnClickListener {
    public final VisitingCard card;
    public final int mode;

    public ShareClickListener(VisitingCard card, int mode) {
        this.card = card;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 12:
                // Request code 1 is passed through. When the check returns false, nothing is
                // shared on this tap.
                if (GalleryUtils.ensureStoragePermission(card.activity, 1)) {
                    // The drawing cache must be enabled before getDrawingCache, or the call can
                    // return no bitmap.
                    card.cardHolder.setDrawingCacheEnabled(true);
                    Bitmap drawing = card.cardHolder.getDrawingCache();
                    // Skips the share when no bitmap could be built.
                    if (drawing != null) {
                        GalleryUtils.shareBitmap(card.activity, drawing);
                    }
                }
                break;
        }
    }
}
