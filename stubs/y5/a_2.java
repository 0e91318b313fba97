// Stand-in for an R8 helper class of Play services: BitmapDescriptorFactory.fromBitmap and
// ApiExceptionUtil.fromStatus.
package y5;

import android.graphics.Bitmap;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.BitmapDescriptor;

public class a_2 {
    public static BitmapDescriptor F(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("image must not be null");
        }
        // Works without maps initialisation, unlike Maps' factory, which throws before
        // MapsInitializer runs.
        return new BitmapDescriptor(bitmap);
    }

    public static ApiException G(Status status) {
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }
}
