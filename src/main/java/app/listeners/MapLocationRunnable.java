/*
 * Runs one of two map tasks for MapActivity. Mode 0 builds a high-accuracy location request, sets
 * 5000 on its c field, and passes it to checkLocationSettings, with a completion listener
 * attached. Any other mode reverse-geocodes the selected latitude and longitude, stores the first
 * result's country code, and shows its first address line without the country name. A geocoder I/O
 * failure raises an alert only once.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.internal.location.zzce;
import com.google.android.gms.location.LocationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.telnovel.R;
import org.telnovel.activity.MapActivity;

public final class MapLocationRunnable implements Runnable
{
    private final int mode;
    private final MapActivity activity;

    public MapLocationRunnable(MapActivity activity, int mode)
    {
        this.mode=mode;
        this.activity=activity;
    }

    @Override
    public final void run()
    {
        switch(mode)
        {
        case 0:
            MapActivity host=activity;
            LocationRequest mLocationRequest= LocationRequest.O0();
            b8.b_2.T0(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.a = LocationRequest.PRIORITY_HIGH_ACCURACY;
            mLocationRequest.Q0();
            mLocationRequest.c = 5000;
            ArrayList<LocationRequest> requests=new ArrayList<>();
            requests.add(mLocationRequest);
            zzce callbacks=new zzce(host.activity);
            callbacks.checkLocationSettings(new e6.l_2(requests, true, true)).addOnCompleteListener(new ta.f0_2(host, 1));
        break;

        default:
            MapActivity activity_2=activity;
            
            try
            {
                Geocoder geocoder=new Geocoder(activity_2.activity, Locale.ENGLISH);
                // Only one result is requested. getFromLocation throws IOException when the
                // geocoder service fails, and the catch below handles that.
                List<Address> addresses=geocoder.getFromLocation(activity_2.selectedLatitude, activity_2.selectedLongitude, 1);

                if (addresses!=null && addresses.size()>0)
                {
                    activity_2.chamberName=addresses.get(0).getCountryCode();

                    // A null country code shows the restart_phone alert unless the activity is
                    // finishing; the address line is still applied afterwards.
                    if (activity_2.chamberName==null)
                    {
                        AlertDialog.Builder builder=new AlertDialog.Builder(activity_2.activity);
                        String phoneReset=activity_2.getString(R.string.restart_phone);
                        builder.setMessage(phoneReset).setPositiveButton("Ok", new DialogClickListener3(17));
                        Dialog dialog=builder.create();

                        if (!activity_2.isFinishing())
                        {
                            dialog.show();
                        }
                    }

                    if (addresses.size()!=0)
                    {
                        // Example: a first line "Riverside, Utopia" with the country name Utopia
                        // becomes "Riverside".
                        activity_2.region=addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
                        activity_2.locationNameView.setText(activity_2.region);
                    }
                }
            }
            //Warn once that the location service is unavailable
            catch (IOException exception)
            {
                // mapReady is set after the first failure, even when the activity was finishing
                // and no alert appeared, so later failures stay silent.
                if (!activity_2.mapReady)
                {
                    AlertDialog builder2=new AlertDialog.Builder(activity_2.activity).create();
                    builder2.setMessage(activity_2.getString(R.string.location_service_alert));

                    if (!activity_2.isFinishing())
                    {
                        builder2.show();
                    }
                    activity_2.mapReady=true;
                }
            }
        break;
        }
    }
}
