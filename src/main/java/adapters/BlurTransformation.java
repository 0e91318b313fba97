/*
 * Receives a bitmap loaded by Glide, blurs it with the RenderScript blur intrinsic and shows the
 * result in the view holder's profileImage. The adapter supplies the Activity that RenderScript
 * needs, and the holder supplies the target view.
 */
package adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BlurTransformation extends SimpleTarget {
    public final AppointmentAdapter adapter;
    public final AppointmentAdapter.AppointmentViewHolder callback;

    public BlurTransformation(AppointmentAdapter adapter, int width, int height,
                              AppointmentAdapter.AppointmentViewHolder callback) {
        super(width, height);
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(Object resource, Transition glideAnimation) {
        Bitmap r = (Bitmap) resource;
        // A factor of 1.0 keeps the copy the same size, so a 200x100 bitmap stays 200x100. A
        // smaller factor would shrink it before blurring.
        float scaleFactor = 1.0F;
        Activity activity = adapter.activity;
        int targetWidth = Math.round(r.getWidth() * scaleFactor);
        int targetHeight = Math.round(r.getHeight() * scaleFactor);
        Bitmap smallBitmap = Bitmap.createScaledBitmap(r, targetWidth, targetHeight, false);
        // A separate bitmap of the same size serves as the blur's output buffer, so the input
        // allocation is left unchanged.
        Bitmap output = Bitmap.createBitmap(smallBitmap);

        RenderScript rs = RenderScript.create(activity);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, smallBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, output);
        // Blur radius in pixels. The intrinsic accepts values up to 25.
        theIntrinsic.setRadius(15f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(output);
        // The native RenderScript objects are released only after copyTo has put the pixels into
        // output.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        callback.profileImage.setImageBitmap(output);
    }
}
