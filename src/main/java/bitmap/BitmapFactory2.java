/*
 * One Comparator type whose meaning depends on kind. Both orders compare strings with
 * String.compareTo.
 */
package bitmap;

import java.util.Comparator;

import org.telnovel.modelClass.AppointmentInfoModel;

import app.session.MapMarker;

/**
 * The sort order of two of the app's models, chosen by kind: 6 orders AppointmentInfoModel rows by
 * name, 8 orders map markers by title.
 */
public final class BitmapFactory2 implements Comparator<Object> {
    public final int kind;

    public BitmapFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 6:
                // The comparison is case-sensitive, so "Zeta" sorts before "alpha". A null name
                // throws NullPointerException.
                return ((AppointmentInfoModel) first).n.compareTo(((AppointmentInfoModel) second).n);
            default:
                // Every kind except 6 is treated as markers, so a wrong kind fails with
                // ClassCastException.
                return ((MapMarker) first).title.compareTo(((MapMarker) second).title);
        }
    }
}
