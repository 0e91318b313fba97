/*
 * Process-wide holder of the current doctor's profile, reached through getInstance. All fields are
 * public and mutable, so a value written by one screen is read as-is by every other screen until
 * it is overwritten.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The doctor profile last loaded on DoctorProfile, shared with the screens opened from it. The
 * profile snapshot listener fills it from the doctor document; the comment on each field names the
 * document key it comes from.
 */
public final class DoctorData {
    /**
     * Public so it can be read or reset directly. Setting it to null makes the next getInstance
     * call create an empty profile.
     */
    public static DoctorData instance = null;

    /** "C": "N" until the doctor has added a chamber. */
    public String chamberFlag;
    /** "1" and "2". */
    public String firstName, lastName;
    /** "U", the doctor's user id. */
    public String uid;
    /** The display name built from the two name parts ("DR. " prefixed when verified). */
    public String name;
    /** "e". */
    public String email;
    /** "s", e.g. "MBBS" or "BDS". */
    public String basicDegree;
    /** "b", "bb" and "PD": BCS (Health), the BCS batch and the PDS code. */
    public String bcsDegree, bcsBatch, pdsCode;
    /** "a". */
    public String additionalQualification;
    /** "j" and "P", the current and previous job; "" when absent. */
    public String currentWork, place;
    /** "i". */
    public String imageUrl;
    /** "x": "Y" when the account is suspended. */
    public String suspended;
    /** "V". */
    public String verificationStatus;
    /** "D". */
    public String bmdcNumber;
    /** "SPT". */
    public List<String> specialities;
    /** "DGR", never null once loaded. */
    public ArrayList<String> degrees;
    /** The whole doctor document; its division keys hold "Y" for each division with a chamber. */
    public Map<String, Object> divisions;
    /** The division of each chamber, one entry per chamber. */
    public ArrayList<String> chamberDivisions;
    /** The link sent in turn notifications. */
    public String appLink;
    /** The chat partner of the open ChatBox. */
    public String currentPartnerId;

    /** Creates the shared DoctorData on the first call and returns it after that. */
    public static DoctorData getInstance() {
        // On the first call, every field of the new object starts as null, until the profile
        // listener fills it.
        if (instance == null) {
            instance = new DoctorData();
        }
        return instance;
    }
}
