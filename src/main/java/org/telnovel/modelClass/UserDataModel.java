/*
 * Holds user entries that can be sorted by time or by name. Only the six-argument constructor
 * derives time from u; the other constructors leave time at 0, so entries built that way sort
 * first by time.
 */
package org.telnovel.modelClass;

import objects.ObjectPool;

import java.io.Serializable;

import values.ValuePool;

public class UserDataModel implements Serializable {
    public static ValuePool FACTORY = new ValuePool(8);
    public static ObjectPool COMPARATOR = new ObjectPool(6);
    private String id, u, n;

    private String i, g, ad;
    private long time;

    public UserDataModel(String n, String i) {
        this.n = n;
        this.i = i;
    }

    public UserDataModel(String n, String id, String g, String i,
                         String u, String ad) {
        this.n = n;
        this.id = id;
        this.i = i;
        this.g = g;
        this.u = u;
        this.ad = ad;

        // u must not be null; an empty u leaves time at 0, "42" gives 42, and non-numeric text
        // throws NumberFormatException.
        if (u.length() != 0) this.time = Long.parseLong(u);
    }

    public UserDataModel(String n, String i, String id) {
        this.n = n;
        this.i = i;
        this.id = id;
    }

    /**
     * Ascending order, suitable as a method reference for sorting.
     */
    public static int compareByTime(UserDataModel doc1, UserDataModel doc2) {
        return Long.compare(doc1.time, doc2.time);
    }

    /**
     * Case-sensitive lexicographic order; a null n in doc1 throws NullPointerException.
     */
    public static int compareByName(UserDataModel doc1, UserDataModel doc2) {
        return doc1.n.compareTo(doc2.n);
    }

    public String getAddress() {
        return ad;
    }

    public String getGender() {
        return g;
    }

    public String getImage() {
        return i;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return n;
    }

    /**
     * Returns the raw text that time was parsed from, not a formatted time.
     */
    public String getTimeText() {
        return u;
    }
}
