// Stand-in for the Places SDK's Place: the picked place comes back in the autocomplete result intent.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class Place implements Parcelable {
    /**
     * Only four of the SDK's many Place.Field values are here.
     */
    public enum Field { ADDRESS, ID, LAT_LNG, NAME }

    private final String name;
    private final LatLng latLng;

    /**
     * The constructor is public here, whereas the SDK's Place is abstract and is made through
     * Place.builder().
     */
    public Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(latLng == null ? 0 : 1);
        if (latLng != null) {
            out.writeDouble(latLng.latitude);
            out.writeDouble(latLng.longitude);
        }
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String name = in.readString();
            return new Place(name, in.readInt() == 0 ? null : new LatLng(in.readDouble(), in.readDouble()));
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
