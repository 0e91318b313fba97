/*
 * Immutable map marker that supplies position, title and snippet through the MarkerItem interface,
 * plus a category and an icon bitmap for callers to read directly.
 */
package app.session;

import android.graphics.Bitmap;

import bitmap.BitmapFactory2;

import com.google.android.gms.maps.model.LatLng;

import markers.MarkerItem;

public final class MapMarker implements MarkerItem {
    public final String category;
    public final Bitmap icon;
    public final LatLng position;
    public final String snippet;
    public final String title;

    /**
     * The coordinates are packed into one LatLng here, so getPosition returns that same object on
     * every call.
     */
    public MapMarker(double lat, double lng, String title, String snippet, String category, Bitmap icon) {
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
        this.category = category;
    }

    @Override // markers.MarkerItem
    public final LatLng getPosition() {
        return this.position;
    }

    @Override // markers.MarkerItem
    public final String getTitle() {
        return this.title;
    }

    @Override // markers.MarkerItem
    public final String getSnippet() {
        return this.snippet;
    }

    public static BitmapFactory2 iconFactory = new BitmapFactory2(8);
}
