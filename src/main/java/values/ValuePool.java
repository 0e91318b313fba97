/*
 * Orders three model types by one comparator chosen at construction: kind 6 by ItemData.createdAt,
 * kind 7 by HistoryModel.time, and any other kind by UserDataModel's name comparison. The list
 * being sorted must hold only the type that matches the kind, or the cast fails.
 */
package values;

import java.util.Comparator;

import org.telnovel.modelClass.HistoryModel;
import org.telnovel.modelClass.UserDataModel;

import app.session.ItemData;

/**
 * The sort order of three of the app's models, chosen by kind: 6 orders ItemData by creation
 * time, 7 orders history entries by time, 8 orders UserDataModel by name.
 */
public final class ValuePool implements Comparator<Object> {
    public final int kind;

    public ValuePool(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 6:
                // Ascending order, so 100 sorts before 200. ChamberSnapshotListener puts the
                // closed-period start into createdAt.
                return Long.compare(((ItemData) first).createdAt, ((ItemData) second).createdAt);
            case 7:
                return Long.compare(((HistoryModel) first).time, ((HistoryModel) second).time);
            // Covers kind 8 and every kind other than 6 and 7.
            default:
                return UserDataModel.compareByName((UserDataModel) first, (UserDataModel) second);
        }
    }
}
