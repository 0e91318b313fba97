/*
 * Success callbacks for the chamber-appointments screen, chosen by kind, each writing its result
 * into fields of ChamberAppointments. Kinds 0 to 2 read a single document into visit counters and
 * flags. Kind 3 filters a query of ad banners into adItems and starts them playing. Kind 4 and any
 * higher kind only confirm a completed write with a toast. Each flag is only ever set to true here
 * and never cleared, so a field that is already true stays true whatever the result.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.common.HospitalUtils;
import app.session.ChamberSlot;
import org.telnovel.activity.ChamberAppointments;

public final class ChamberAppointmentsSuccessListener implements OnSuccessListener {

    public final int kind;
    public final ChamberAppointments appointments;

    @Override
    public final void onSuccess(Object outcomeObject) {

        switch (kind) {

            case 0:

                DocumentSnapshot doc = (DocumentSnapshot) outcomeObject;
                int defaultZero = ChamberAppointments.defaultZero;

                appointments.getClass();

                if (doc != null) {

                    boolean isRegisterPatient = false;
                    // A null document skips everything, and the fields keep their previous values.
                    Long visitCount = doc.getLong("c");
                    Long lastVisit = doc.getLong("T");
                    Long currentTime = System.currentTimeMillis();

                    // Stores the visit count and notes whether it exceeds 2
                    if (visitCount != null) {

                        // The count is stored whenever it is present, even when it is 2 or less.
                        // For example, c = 3 stores 3 and marks isRegisterPatient, while c = 2
                        // stores 2 and leaves it false.
                        if ((appointments.visitCount = visitCount) > 2) isRegisterPatient = true;

                    }

                    if (lastVisit != null) {

                        appointments.isRepeatVisit = true;

                        // Both conditions must hold. With c = 3 and T ten days before now,
                        // isFirstVisit becomes true. With c = 3 and T forty days ago, or with c =
                        // 2, only isRepeatVisit is set.
                        if ((currentTime - lastVisit) < TimeUnit.DAYS.toMillis(30) && isRegisterPatient) {

                            // Last visit within 30 days and visit count more than 2
                            appointments.isFirstVisit = true;

                        }

                    }

                }

                break;

            case 1:

                DocumentSnapshot document = (DocumentSnapshot) outcomeObject;
                defaultZero = ChamberAppointments.defaultZero;

                appointments.getClass();

                // Only a document that exists sets yearlyStatExists; a missing one leaves the
                // field unchanged.
                if (document.exists()) {

                    appointments.yearlyStatExists = true;

                }

                break;

            case 2:

                DocumentSnapshot occupiedDoc = (DocumentSnapshot) outcomeObject;
                defaultZero = ChamberAppointments.defaultZero;

                appointments.getClass();

                // isFreeBooking is set only when the looked-up document exists.
                if (occupiedDoc.exists()) {

                    appointments.isFreeBooking = true;

                }

                break;

            case 3:

                QuerySnapshot snapshots = (QuerySnapshot) outcomeObject;
                defaultZero = ChamberAppointments.defaultZero;

                // Activating references to image, name for each ad banner
                appointments.getClass();

                // Each banner starts as not shown ("N"). A null T keeps it hidden, and only "Y"
                // causes a ChamberSlot to be appended to adItems. adItems is appended to and not
                // cleared here.
                for (DocumentSnapshot snapshot : snapshots.getDocuments()) {

                    String status = snapshot.getString("T");
                    String specialty = snapshot.getString("DT");
                    String banner = snapshot.getString("id");
                    String image = snapshot.getString("i");
                    String slotId = snapshot.getString("cd");
                    String adName = snapshot.getString("n");
                    String callDbs = snapshot.getString("G");
                    String adAccess = "N";

                    if (status != null) {

                        switch (status) {

                            case "A":

                                // Status "A" banners are shown whatever the doctor's verification.
                                adAccess = "Y";

                                break;

                            case "D":

                                // Verified Doctor
                                if (appointments.verificationStatus != null && appointments.verificationStatus.equals("Y")) {

                                    // Advertisement should match doctor's speciality
                                    if (specialty != null && (specialty.equals("B") ? !appointments.doctorType.equals("BDS") : appointments.doctorType.equals("BDS"))) {

                                        adAccess = "N";

                                    } else adAccess = "Y";

                                }

                                break;

                            default:

                                // Advertisement is shown if not verified
                                if (appointments.verificationStatus != null && !appointments.verificationStatus.equals("Y")) {

                                    adAccess = "Y";

                                }

                                break;

                        }

                    }

                    if (adAccess.equals("Y"))
                        appointments.adItems.add(new ChamberSlot(image, slotId, adName, callDbs));

                }

                // Playing the ad banners
                if (appointments.adItems.size() != 0) {

                    // The list is shuffled before the adapter is attached, so the order changes on
                    // each load. Auto-scrolling starts 3000 ms later on the main looper. Nothing
                    // is attached when no banner qualified.
                    Collections.shuffle(appointments.adItems);
                    appointments.adList.setAdapter(appointments.adContentAdapter);
                    new Handler(Looper.getMainLooper()).postDelayed(new BannerAutoScroller(appointments), 3000);

                }

                break;

            case 4:

                Void nothing = (Void) outcomeObject;
                // A Void result carries no data, so the toast itself is the whole response.
                HospitalUtils.showShortToast(appointments.activity, "Online appointment DeActivated");
                break;

            default:

                nothing = (Void) outcomeObject;
                HospitalUtils.showShortToast(appointments.activity, "Message submitted successfully");
                break;

        }

    }

    public ChamberAppointmentsSuccessListener(ChamberAppointments appointments, int kind) {

        this.kind = kind;
        this.appointments = appointments;

    }

}
