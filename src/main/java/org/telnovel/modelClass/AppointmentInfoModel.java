/*
 * Holds appointment data in public string fields; three constructors fill different subsets, and
 * getStatus is the only accessor that guards against null.
 */
package org.telnovel.modelClass;

import java.io.Serializable;

import bitmap.BitmapFactory2;

public class AppointmentInfoModel implements Serializable {
    public static BitmapFactory2 FACTORY = new BitmapFactory2(6);
    public String dm;
    public String i;
    public String me, s, di, ci;
    public String n;
    public String mi, u, pa;
    public String g, d, c, o;

    /**
     * Fills n, sets s, di, u and i to empty strings and g to "0", and leaves every other field
     * null.
     */
    public AppointmentInfoModel(String n) {
        this.s = "";
        this.di = "";
        this.u = "";
        this.g = "0";
        this.i = "";
        this.n = n;
    }


    public AppointmentInfoModel(String n, String mi, String g, String i,
                                String c, String di, String ci, String s,
                                String d, String me, String dm, String u,
                                String o, String pa) {

        this.i = i;
        this.s = s;
        this.me = me;
        this.di = di;
        this.ci = ci;
        this.mi = mi;
        this.g = g;
        this.d = d;
        this.c = c;
        this.dm = dm;
        this.u = u;

        this.o = o;
        this.pa = pa;
        this.n = n;
    }

    /**
     * Same as the longer constructor except that o and pa stay null.
     */
    public AppointmentInfoModel(String n, String mi, String g, String i,
                                String c, String di, String ci, String s,
                                String d, String me, String dm, String u) {
        this.n = n;

        this.ci = ci;
        this.mi = mi;
        this.g = g;
        this.i = i;
        this.s = s;
        this.d = d;
        this.me = me;
        this.di = di;
        this.c = c;
        this.dm = dm;
        this.u = u;
    }

    /**
     * Returns s, or an empty string when s is null, so callers never receive null.
     */
    public String getStatus() {
        String s = this.s;
        if (s != null) return s;
        return "";
    }
}
