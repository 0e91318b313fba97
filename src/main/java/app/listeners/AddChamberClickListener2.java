/*
 * Handles clicks on the chamber form screen. The action code given at construction picks what
 * happens: a day-time popup, the map location picker, a schedule change, or validating and saving
 * the chamber. The save path reads each form field off the AddChamber activity and writes each
 * valid value into its shared settings map. Each field that fails gets its own error. Only when
 * every required check passes are four writes queued in one batch and committed, with outcomes
 * handled by a success listener and a failure listener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;

import batch.BatchWriter;
import app.callbacks.ChamberPackageSuccessListener;
import app.common.HospitalUtils;
import values.FieldValues;
import com.google.firebase.firestore.SetOptions;
import validation.AmountValidator;
import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.MapActivity;

/**
 * One instance is made per button, and a single class serves all of them through the action code.
 * Any code other than 0 to 5 falls through to the Monday popup.
 */
public final class AddChamberClickListener2 implements View.OnClickListener {

    public final AddChamber chamber;
    /**
     * Selects the onClick branch: 0, 1 and 5 open the Wednesday, Thursday and Sunday popups, 2 the
     * map, 3 the schedule change, 4 the save, and anything else Monday.
     */
    public final int action;

    public AddChamberClickListener2(AddChamber chamber, int action) {
        this.action = action;
        this.chamber = chamber;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Each day case passes the day's two time fields, the previous day's two time
                // fields and the day's label view. The order of those arguments differs from case
                // to case, so keep it exactly as written when editing.
                chamber.showPopup(chamber.wedFrom, chamber.tueFrom, chamber.tueTo, chamber.wedTo, chamber.wednesday);
                break;
            case 1:
                chamber.showPopup(chamber.thuTo, chamber.wedTo, chamber.wedFrom, chamber.thuFrom, chamber.thursday);
                break;
            case 2:
                if (chamber.gp != null) {
                    // When gp is set, its latitude and longitude go along as strings under lat and
                    // lon; otherwise only map_usage is sent. Both branches use request code 0, so
                    // the result comes back through the same result path either way.
                    chamber.startActivityForResult(new Intent(chamber, MapActivity.class)
                            .putExtra("map_usage", "getlocation")
                            .putExtra("lat", Double.toString(chamber.gp.latitude))
                            .putExtra("lon", Double.toString(chamber.gp.longitude)), 0);
                } else {
                    chamber.startActivityForResult(new Intent(chamber, MapActivity.class)
                            .putExtra("map_usage", "getlocation"), 0);
                }
                break;
            case 3:
                chamber.changeSchedule("e");
                break;
            case 4:
                // With no connection, no field is checked and nothing is written to settings; only
                // the offline snackbar appears.
                if (HospitalUtils.isNetworkConnected(chamber.chamberActivity)) {
                    // Each flag records one required field. Valid values go into settings as
                    // each check passes, even if a later check fails, but nothing is sent until
                    // every flag and the other conditions below hold.
                    boolean chamberNameGood, feeForNewPatient, feeForOldPatient, reportFee, timePerPatient,
                            dayLimitGood, duration, chamberLocationGood, chamberScheduleGood;
                    // The name needs both a non-null getText and a non-zero contentLength. On
                    // success the name is stored under n and any earlier error on the field is
                    // cleared.
                    if (chamber.notificationText.getText() != null && AmountValidator.contentLength(chamber.notificationText) != 0) {
                        chamberNameGood = true;
                        chamber.settings.put("n", chamber.notificationText.getText().toString());
                        chamber.notificationText.setError(null);
                        chamber.notificationText.clearFocus();
                    } else {
                        chamber.notificationText.setError("Provide chamber name");
                        chamberNameGood = false;
                    }

                    if (AmountValidator.textLength(chamber.newPatient) != 0) {
                        // A non-empty new patient fee is compared as a double against a minimum of
                        // 200. A fee of 150 fails with both a field error and a dialog. A fee of
                        // 200 passes and is stored as the typed text under N.
                        if (Double.parseDouble(chamber.newPatient.getText().toString()) < 200.0) {
                            feeForNewPatient = false;
                            chamber.newPatient.setError("Fee must be minimum 200 BDT");
                            new AlertDialog.Builder(chamber.chamberActivity).setMessage("New patient fee must be minimum 200 BDT")
                                    .setPositiveButton("Ok", new ActivityConstantDialogClickListener(0)).show();
                        } else {
                            feeForNewPatient = true;
                            chamber.settings.put("N", chamber.newPatient.getText().toString());
                            chamber.newPatient.setError(null);
                            chamber.newPatient.clearFocus();
                        }
                    } else {
                        feeForNewPatient = false;
                        chamber.newPatient.setError("Provide fee for new patient");
                    }

                    // The old patient fee, report fee and time per patient have no minimum: any
                    // non-empty text is stored as typed, under O, r and t.
                    if (AmountValidator.textLength(chamber.oldPatient) != 0) {
                        feeForOldPatient = true;
                        chamber.settings.put("O", chamber.oldPatient.getText().toString());
                        chamber.oldPatient.setError(null);
                        chamber.oldPatient.clearFocus();
                    } else {
                        feeForOldPatient = false;
                        chamber.oldPatient.setError("Provide fee for old patient");
                    }

                    if (AmountValidator.textLength(chamber.reportShow) != 0) {
                        reportFee = true;
                        chamber.settings.put("r", chamber.reportShow.getText().toString());
                        chamber.reportShow.setError(null);
                        chamber.reportShow.clearFocus();
                    } else {
                        reportFee = false;
                        chamber.reportShow.setError("Provide fee for report showing");
                    }
                    if (AmountValidator.textLength(chamber.timePerPatient) != 0) {
                        timePerPatient = true;
                        chamber.settings.put("t", chamber.timePerPatient.getText().toString());
                        chamber.timePerPatient.setError(null);
                        chamber.timePerPatient.clearFocus();
                    } else {
                        timePerPatient = false;
                        chamber.timePerPatient.setError("Provide time per patient");
                    }

                    if (AmountValidator.textLength(chamber.reportDuration) != 0) {
                        // The text is also kept in shiftText, and r2 takes chamber.code next to
                        // it. So r1 and r2 are always either both set or both marked for deletion.
                        // This field never blocks the save.
                        chamber.shiftText = chamber.reportDuration.getText().toString();

                        chamber.settings.put("r1", chamber.shiftText);
                        chamber.settings.put("r2", chamber.code);
                    } else {
                        // no secondary phone given: clear both stored entries
                        chamber.settings.put("r1", FieldValues.DELETE);
                        chamber.settings.put("r2", FieldValues.DELETE);
                    }

                    if (AmountValidator.textLength(chamber.duration) != 0) {
                        duration = true;
                        chamber.settings.put("d", chamber.duration.getText().toString());
                        chamber.duration.setError(null);
                        chamber.duration.clearFocus();
                    } else {
                        duration = false;
                        chamber.duration.setError("Provide duration");
                    }

                    // Assistants, referral, footer, auto-confirm and alternate phone are optional.
                    // When they are absent, nothing is put for them, so any value already in
                    // settings stays.
                    if (chamber.pendingDivisions.size() != 0) {
                        chamber.settings.put("ASST", chamber.pendingDivisions);
                    }

                    // Room and floor are stored under R and F only when their text is non-null and
                    // non-empty. Neither one is required.
                    if (chamber.roomNo.getText() != null && AmountValidator.contentLength(chamber.roomNo) != 0) {
                        chamber.settings.put("R", chamber.roomNo.getText().toString());
                    }
                    if (chamber.floorNo.getText() != null && AmountValidator.contentLength(chamber.floorNo) != 0) {
                        chamber.settings.put("F", chamber.floorNo.getText().toString());
                    }

                    // A missing gp turns the selector text red and shows a toast, but puts nothing
                    // into settings.
                    if (chamber.gp == null) {
                        chamberLocationGood = false;
                        chamber.locationSelector.setText(chamber.getString(R.string.select_location_alert));
                        chamber.locationSelector.setTextColor(Color.parseColor("#e21700"));
                        HospitalUtils.showShortToast(chamber, "Chamber Location missing");
                    } else {
                        chamberLocationGood = true;
                    }

                    // The schedule fails only when both the morning and evening schedule texts are
                    // empty; one filled session is enough.
                    if (chamber.morningSchedules.getText().toString().length() == 0
                            && chamber.eveningSchedules.getText().toString().length() == 0) {
                        HospitalUtils.showShortToast(chamber, "Chamber Schedule missing");
                        chamberScheduleGood = false;
                    } else {
                        chamberScheduleGood = true;
                    }

                    // Exactly one path must succeed. With advanced the typed day count is
                    // stored; with dailyBasis the fixed "1" is stored; with neither checked the
                    // limit is reported missing.
                    if (chamber.advanced.isChecked()) {
                        if (AmountValidator.textLength(chamber.limitForAdvance) != 0) {
                            dayLimitGood = true;
                            String s = chamber.limitForAdvance.getText().toString();
                            chamber.settings.put("aA", s);
                            chamber.limitForAdvance.setError(null);
                            chamber.limitForAdvance.clearFocus();
                        } else {
                            dayLimitGood = false;
                            chamber.limitForAdvance.setError("Enter number of days");
                        }
                    } else {
                        if (chamber.dailyBasis.isChecked()) {
                            dayLimitGood = true;
                            chamber.settings.put("aA", "1");
                            chamber.limitForAdvance.setError(null);
                            chamber.limitForAdvance.clearFocus();
                        } else {
                            dayLimitGood = false;
                            chamber.limitForAdvance.setError(chamber.getString(R.string.provide_limit));
                        }
                    }

                    // A_C gets Y or N from whichever option is checked. With neither checked, no
                    // key is put and any earlier value in settings stays.
                    if (chamber.allowCall.isChecked()) {
                        chamber.settings.put("A_C", "Y");
                    } else if (chamber.allowNoCall.isChecked()) {
                        chamber.settings.put("A_C", "N");
                    }

                    // The account number must be exactly 11 characters by textLength. An entry of
                    // 10 or 12 digits sets bkashNumber to null, and a null bkashNumber blocks the
                    // save below. Unlike the other fields, this number does not go into settings;
                    // it is kept in bkashNumber for the wallet write.
                    if (AmountValidator.textLength(chamber.accountNumber) != 0) {
                        int amount = AmountValidator.textLength(chamber.accountNumber);
                        if(amount == 11) {
                            chamber.accountNumber.setError(null);
                            chamber.bkashNumber = chamber.accountNumber.getText().toString();
                            chamber.accountNumber.clearFocus();
                        } else {
                            chamber.accountNumber.setError("Invalid bKash number");
                            chamber.bkashNumber = null;
                        }
                    } else {
                        chamber.accountNumber.setError(chamber.getString(R.string.add_phone));
                        chamber.bkashNumber = null;
                    }
                    // For a super admin, non-empty activationState text is stored under a. Empty
                    // text leaves any earlier value.
                    if(chamber.isSuperAdmin) {
                        String alt = chamber.activationState.getText().toString();
                        if(alt.length() != 0) {
                            chamber.settings.put("a", alt);
                        }
                    }

                    // myId is checked here even though the block below may replace it.
                    if (chamber.myId != null && chamberNameGood && feeForNewPatient && feeForOldPatient && reportFee
                            && dayLimitGood && timePerPatient && duration && chamberLocationGood && chamber.bkashNumber != null
                            && chamberScheduleGood) {
                        // startLoading runs only after every check has passed. If any check fails,
                        // the button stays idle and the errors remain on their fields for the user
                        // to correct.
                        chamber.submitChamber.startLoading();
                        // This must run before the document paths are built, since those read
                        // myId and chamberIdString. It only applies with an alternate phone, a
                        // doctor phone longer than 13 characters and a non-empty alternate phone.
                        if (chamber.isSuperAdmin && chamber.admin.getText() != null && AmountValidator.textLength(chamber.admin) > 13) {
                            if(chamber.activationState.getText() != null && AmountValidator.textLength(chamber.activationState) > 0) {
                                // myId switches to the admin field's text. All paths below that
                                // use myId are then built under this id instead of the earlier
                                // one.
                                chamber.myId = chamber.admin.getText().toString();

                                // new chamber id from the first 8 digits of the current time
                                if(chamber.chamberIdString == null) {
                                    // Keeps the leading 8 digits. With a 13-digit millisecond
                                    // count the value changes once every 100,000 ms, and an
                                    // existing chamberIdString is never replaced.
                                    chamber.chamberIdString = Long.toString(System.currentTimeMillis()).substring(0, 8);
                                }
                            }
                        }

                        // Three of the four paths use myId and one also uses chamberIdString. They
                        // therefore reflect any replacement made in the block above. The fourth
                        // path is fixed and does not depend on either.
                        BatchWriter batch = chamber.db.a();
                        DocumentReference doctorsChamberPath, doctorsPath, allDoctorsPath, walletReference;
                        doctorsChamberPath = chamber.db.b("doctors").k(chamber.myId).d("C").k(chamber.chamberIdString);
                        doctorsPath = chamber.db.b("doctors").k(chamber.myId);
                        allDoctorsPath = chamber.db.b("docGeo").k("i");
                        walletReference = chamber.db.b("wallet").k(chamber.myId);

                        HashMap<String, Object> walletData = new HashMap<>();
                        walletData.put("b", chamber.bkashNumber);
                        // For an update, the wallet document is changed with update, which in
                        // Firestore fails if the document does not exist yet. For a new chamber,
                        // set creates the document or overwrites it with just the b field.
                        if(chamber.isUpdate) {
                            batch.update(walletReference, walletData);
                        } else {
                            batch.set(walletReference, walletData);
                        }

                        // Must be put before chambersLocation is queued, so the flag goes out in the
                        // same batch.
                        chamber.chambersLocation.put("C", "Y");
                        // The settings map is merged, so fields already in the chamber document
                        // that are not in settings are kept. The two updates that follow carry
                        // chambersLocation and usersLocation as they stand; this class sets only
                        // the C flag in them.
                        batch.setWithOptions(doctorsChamberPath, chamber.settings, SetOptions.merge());
                        batch.update(doctorsPath, chamber.chambersLocation);
                        batch.update(allDoctorsPath, chamber.usersLocation);

                        // All four writes succeed or fail together. ChamberPackageSuccessListener
                        // with mode 1 handles success and AddChamberFailureListener with mode 0
                        // handles failure.
                        batch.commit().addOnSuccessListener(new ChamberPackageSuccessListener(chamber, 1)).addOnFailureListener(new AddChamberFailureListener(chamber, 0));
                    }
                } else {
                    HospitalUtils.showOfflineSnackbar(chamber.chamberActivity, chamber.findViewById(R.id.scrollView));
                }
                break;
            case 5:
                chamber.showPopup(chamber.sunFrom, chamber.satFrom, chamber.satTo, chamber.sunTo, chamber.sunday);
                break;
            default:
                // The default branch pairs Monday with Sunday in the same argument pattern as the
                // other day cases.
                chamber.showPopup(chamber.monTo, chamber.sunTo, chamber.sunFrom, chamber.monFrom, chamber.monday);
        }
    }
}
