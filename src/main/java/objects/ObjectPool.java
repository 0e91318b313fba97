/*
 * Comparator over plain Objects whose behaviour depends on kind. Kind 5 compares LocationEntry
 * distances, and every other kind delegates to UserDataModel.compareByTime; objects of the wrong
 * type throw ClassCastException.
 */
package objects;

import java.util.Comparator;

import org.telnovel.modelClass.UserDataModel;

import app.session.LocationEntry;

/**
 * The sort order of two of the app's models, chosen by kind: 5 orders LocationEntry by distance,
 * nearest first; 6 orders UserDataModel by time.
 */
public final class ObjectPool implements Comparator<Object> {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 5:
                // Double.compare gives ascending order with a total order that includes NaN; for
                // example, 1.2 sorts before 3.5.
                return Double.compare(((LocationEntry) first).distance, ((LocationEntry) second).distance);
            default:
                return UserDataModel.compareByTime((UserDataModel) first, (UserDataModel) second);
        }
    }
}
