/*
 * Immutable history entry with six final fields set only in the constructor; time is a primitive
 * long and never null, while the strings may be.
 */
package org.telnovel.modelClass;

import java.io.Serializable;

import values.ValuePool;

public class HistoryModel implements Serializable {
    public static ValuePool FACTORY = new ValuePool(7);
    public final String name, phone;
    public final String image, uid;
    public final String seen;
    public final long time;

    public HistoryModel(String name, String image, long time,
                        String seen, String uid, String phone) {
        this.name = name;
        this.image = image;
        this.time = time;
        this.seen = seen;
        this.uid = uid;
        this.phone = phone;
    }
}
