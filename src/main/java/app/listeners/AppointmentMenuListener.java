/*
 * Handles the two entries of an appointment popup menu for one slot of a ChamberAppointments
 * screen. Both entries first require a network connection, then check the screen's scrollPosition:
 * when it is non-null, the placed-appointment dialog is shown instead of booking. Entry 0 books at
 * once when the cached Profile already has a name; otherwise it fetches the "commonProfile" record
 * and lets AppointmentSaveListener2 continue. Entry 1 always fetches that record behind a progress
 * dialog and hands off to SuccessHandler. The slot index, progress bar and profile id captured at
 * construction pass unchanged into every continuation.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import app.common.HospitalUtils;
import app.session.Profile;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.auth.GoogleAuth;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.PostAppointment;

public final class AppointmentMenuListener implements PopupMenu.OnMenuItemClickListener
{
    public final ChamberAppointments appointments;
    public final String profileId;
    public final ProgressBar progressBar;
    public final int index;

    public AppointmentMenuListener(int index, ProgressBar progressBar, String hospitalId, ChamberAppointments appointments)
    {
        this.appointments = appointments;
        // The constructor's hospitalId argument is stored as profileId and later handed to
        // showPlacedDialog, bookAppointment and both continuations.
        profileId = hospitalId;
        this.progressBar = progressBar;
        this.index = index;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        ChamberAppointments $ = appointments;
        String profileId = this.profileId;
        ProgressBar progressBar = this.progressBar;
        int index = this.index;
        int $1 = ChamberAppointments.defaultZero;

        // Item ids other than 0 and 1 do nothing, but the method still returns true, so the click
        // counts as handled.
        switch(item.getItemId())
        {
            case 0:
            {
                if(HospitalUtils.isNetworkConnected($))
                {
                    // A null current user id sends the user to GoogleAuth instead of booking.
                    if(HospitalUtils.getCurrentUserId() != null)
                    {
                        if($.scrollPosition == null)
                        {
                            Profile profileInstance = Profile.getInstance();

                            if(profileInstance.name != null)
                            {
                                // The booking key is the first eight digits of selectedMillis, so
                                // 1234567890123 becomes "12345678". A value with fewer than eight
                                // digits makes substring throw StringIndexOutOfBoundsException.
                                String key = Long.toString($.selectedMillis).substring(0, 8);
                                // The chained assignments also write myId into the screen's
                                // chamberNote and the profile email into fullPatientName, so those
                                // fields hold the values from the last booking attempt.
                                String doctorId = $.chamberNote = $.myId;
                                String patientId = $.fullPatientName = profileInstance.email;
                                int slot = index;
                                String slotIndex = Integer.toString(slot);
                                String phone = profileInstance.phone;
                                String token = profileInstance.avatar;
                                PostAppointment patientRecord = new PostAppointment(patientId, doctorId, null, phone, token, key, slotIndex, null);
                                // Status and the me, dm and u values are copied from the
                                // appointments entry at slot, so slot must be a valid index into
                                // that list.
                                AppointmentInfoModel doctorRecord = new AppointmentInfoModel($.fullDisplayName, $.myId, null, $.proPicUrl, Integer.toString(slot), "", $.chamberId, $.appointments.get(slot).getStatus(), key, $.appointments.get(slot).me, $.appointments.get(slot).dm, $.appointments.get(slot).u);
                                boolean isPaid = true;
                                boolean bKashPayment = true;
                                $.bookAppointment(patientRecord, doctorRecord, profileId, progressBar, slot, isPaid, bKashPayment);
                            }
                            else
                            {
                                // When neither the profile name nor myId is available, this entry
                                // does nothing.
                                if($.myId != null)
                                {
                                    $.firestore.b("commonProfile").k($.myId).a($.activity, new AppointmentSaveListener2(index, progressBar, profileId, $));
                                }
                            }
                        }
                        else
                        {
                            $.showPlacedDialog(profileId);
                        }
                    }
                    else
                    {
                        $.startActivity(new Intent($.activity, GoogleAuth.class));
                    }
                }
                else
                {
                    HospitalUtils.showOfflineSnackbar($.activity, $.findViewById(R.id.appointment_constraint));
                }
            }
            break;

            case 1:
            {
                // Unlike entry 0, this entry checks connectivity against the screen's activity
                // field and needs only myId, not a current user id.
                if(HospitalUtils.isNetworkConnected($.activity))
                {
                    if($.scrollPosition == null)
                    {
                        if($.myId != null)
                        {
                            // The dialog is cancelable and is passed to SuccessHandler, which
                            // receives it along with the slot data once the fetch succeeds.
                            ProgressDialog progressDialog = ProgressDialog.show($.activity, "", "Getting info...", true, true);
                            progressDialog.show();

                            $.firestore.b("commonProfile").k($.myId).g().addOnSuccessListener(new SuccessHandler($, progressDialog, profileId, progressBar, index));
                        }
                        else
                        {
                            $.startActivity(new Intent($.activity, GoogleAuth.class));
                        }
                    }
                    else
                    {
                        $.showPlacedDialog(profileId);
                    }
                }
                else
                {
                    HospitalUtils.showOfflineSnackbar($.activity, $.findViewById(R.id.appointment_constraint));
                }
            }
        }

        return true;
    }
}
