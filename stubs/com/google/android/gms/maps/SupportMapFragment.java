// Stand-in for the Maps SDK's SupportMapFragment: a real Fragment that shows an empty view and
// hands its map, kept as data, to getMapAsync's callback on the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;

public class SupportMapFragment extends Fragment {
    private f6.a_2 map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapsInitializer.initialize();
        return new FrameLayout(inflater.getContext());
    }

    /** getMapAsync. */
    public void e(f6.b_2 callback) {
        MapsInitializer.initialize();
        // No main-thread check here; the SDK's getMapAsync throws when called off the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.a(getMap()));
    }

    private f6.a_2 getMap() {
        if (map == null) {
            map = new f6.a_2(new IGoogleMapDelegate(requireContext().getResources().getDisplayMetrics()));
        }
        return map;
    }
}
