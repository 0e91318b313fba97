/*
 * Process-wide hand-off for the visiting card. The profile screen writes the fields before
 * starting the card screen, and the card screen reads them back through getSession.
 */
package app.session;

import android.graphics.Bitmap;

/**
 * What the visiting card shows, put here by the doctor profile before VisitingCard starts: the QR
 * bitmap of the profile link and the doctor's name, degrees, specialities, work, BMDC number and
 * image.
 */
public final class SessionStore {
    /**
     * Lives for the whole process, so the values from the last profile stay until they are
     * overwritten.
     */
    public static SessionStore instance = null;

    /**
     * Kept as a live bitmap reference for as long as the store holds it.
     */
    public Bitmap qrBitmap;
    public String doctorName;
    /** The basic degree, e.g. "MBBS" or "BDS". */
    public String degree;
    /** The postgraduate degrees, joined. */
    public String specialityDegree;
    /** The specialities, joined. */
    public String speciality;
    public String currentWork;
    /** The BMDC number without its first character. */
    public String bmdcNumber;
    public String imageUrl;

    /** Creates the shared SessionStore on the first call and returns it after that. */
    public static SessionStore getSession() {
        // The first call creates an empty store whose fields are all null.
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }
}
