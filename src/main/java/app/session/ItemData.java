/*
 * Mutable record for a listed item: contact and address fields, a GeoPoint location, createdAt and
 * updatedAt timestamps, and the chamber fields below. Only label, ownerId and id are final, so
 * whichever constructor runs fixes them for good. The three constructors leave different fields
 * null, so callers cannot assume non-null strings.
 */
package app.session;

import com.google.firebase.firestore.GeoPoint;

import values.ValuePool;

public final class ItemData {
    public final String label;
    public final String ownerId;
    public final String id;
    public String title;
    public String phone;
    public String email;
    public String url;
    public String thumbnail;
    public String snippet;
    public String address;
    public GeoPoint owner;
    public String note;
    public String street;
    public String city;
    public String zip;
    public String country;
    public String tag;
    public String website;
    public String hours;
    public long createdAt;
    public long updatedAt;
    // A chamber row (DoctorProfile's chamber list): id is the chamber id, snippet its status
    // ("A" active, "D" closed from createdAt till updatedAt) and owner its location.
    public String chamberName, doctorId, chamberStarted, onlineAppointment;
    public String morningDays, morningSchedules, eveningDays, eveningSchedules, roomNo, floorNo;
    public String newPatientFee, oldPatientFee, reportShowFee;

    /**
     * Sets most text fields to "" but leaves ownerId, owner, url, thumbnail, zip, country and all
     * chamber fields null, and both timestamps 0.
     */
    public ItemData() {
        this.title = "";
        this.id = "";
        this.snippet = "";
        this.ownerId = null;
        this.label = "";
        this.owner = null;
        this.street = "";
        this.city = "";
        this.address = "";
        this.phone = "";
        this.email = "";
        this.website = "";
        this.hours = "";
        this.note = "";
        this.tag = "";
    }

    /**
     * Copies every argument as given; zip, country and the chamber fields stay null. The argument
     * order differs from the field order: ownerId is third, and owner, a GeoPoint, comes near the
     * end.
     */
    public ItemData(String title, String id, String ownerId, String label, String street, String city, String address, String phone, String email, String website, String hours, String note, String tag, String snippet, GeoPoint owner, String url, String thumbnail, long createdAt, long updatedAt) {
        this.title = title;
        this.id = id;
        this.snippet = snippet;
        this.street = street;
        this.city = city;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.hours = hours;
        this.ownerId = ownerId;
        this.label = label;
        this.note = note;
        this.tag = tag;
        this.owner = owner;
        this.url = url;
        this.thumbnail = thumbnail;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Sets only id, ownerId, label, zip and country. Title, phone, snippet and every other string
     * stay null rather than empty.
     */
    public ItemData(String uid, String ownerId, String label, String zip, String country) {
        this.id = uid;
        this.ownerId = ownerId;
        this.label = label;
        this.zip = zip;
        this.country = country;
    }

    public static ValuePool DEFAULT_FORMAT = new ValuePool(6);
}
