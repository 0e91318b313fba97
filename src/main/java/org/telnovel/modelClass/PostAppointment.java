/*
 * Builds an appointment record whose short public fields are filled from descriptively named
 * constructor arguments, for example name into n, phone into id and city into ad.
 */
package org.telnovel.modelClass;

import java.io.Serializable;

public class PostAppointment implements Serializable {
    public String n;
    public String id, g, i;
    public String u, ad;
    public String c, o;
    public String pa;

    public PostAppointment(String name, String phone, String type,
                           String userImage, String currentUser, String city,
                           String country, String occupation) {

        this.n = name;
        this.id = phone;
        this.g = type;
        this.i = userImage;
        this.u = currentUser;
        this.ad = city;
        this.c = country;
        this.o = occupation;
        // A char plus an empty string concatenates to the string "a", so pa is always "a" after
        // construction.
        this.pa = 'a' + "";
    }
}
