// Stand-in for fused location's SettingsClient: checks the device's location providers; with all
// off, the check fails with a resolution that opens the location settings.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class zzce {
    private final Context context;

    public zzce(Context context) {
        this.context = context;
    }

    public Task<e6.m_2> checkLocationSettings(e6.l_2 request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The request is not read: either provider on counts as satisfied, even for a
        // high-accuracy request the library would judge against its needs.
        if (gps || network) {
            return Tasks.forResult(new e6.m_2(new e6.n_2(Status.RESULT_SUCCESS, new e6.o_2(gps, network))));
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(CommonStatusCodes.RESOLUTION_REQUIRED,
                "Location settings are not satisfied.", resolution)));
    }
}
