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
 * Handles the add-chamber screen's buttons. action 0, 1, 5 and default fill a schedule slot, each
 * with its own set of views; 2 opens the map, 3 opens the picker, and 4 validates and saves.
 */
public final class AddChamberClickListener2 implements View.OnClickListener {

    public final AddChamber chamber;
    public final int action;

    public AddChamberClickListener2(AddChamber chamber, int action) {
        this.action = action;
        this.chamber = chamber;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Each slot case passes a different combination of start, end and day views; keep each
            // combination as written when editing a case.
            case 0:
                chamber.fillSlot(chamber.slotStartA, chamber.slotEndA, chamber.slotStartB, chamber.slotEndB, chamber.slotDayA);
                break;
            case 1:
                chamber.fillSlot(chamber.slotStartC, chamber.slotEndB, chamber.slotStartA, chamber.slotEndC, chamber.slotDayB);
                break;
            case 2:
                // A known location is sent to the map as strings so it opens on it; otherwise only
                // the usage flag is sent. Request code 0 tags the result when it comes back.
                if (chamber.chamberLocation != null) {
                    chamber.startActivityForResult(new Intent(chamber, MapActivity.class)
                            .putExtra("map_usage", "getlocation")
                            .putExtra("lat", Double.toString(chamber.chamberLocation.latitude))
                            .putExtra("lon", Double.toString(chamber.chamberLocation.longitude)), 0);
                } else {
                    chamber.startActivityForResult(new Intent(chamber, MapActivity.class)
                            .putExtra("map_usage", "getlocation"), 0);
                }
                break;
            case 3:
                chamber.openChamberPicker("e");
                break;
            case 4:
                // Offline, nothing is validated or written; only the snackbar is shown.
                if (HospitalUtils.isNetworkConnected(chamber.context)) {
                    // Each flag records one required field. Valid values go into chamberData as
                    // each check passes, even if a later check fails, but nothing is sent until
                    // every flag and the other conditions below hold.
                    boolean chamberNameGood, feeForNewPatient, feeForOldPatient, reportFee, timePerPatient,
                            dayLimitGood, duration, chamberLocationGood, chamberScheduleGood;
                    if (chamber.chamberNameField.getText() != null && AmountValidator.contentLength(chamber.chamberNameField) != 0) {
                        chamberNameGood = true;
                        chamber.chamberData.put("n", chamber.chamberNameField.getText().toString());
                        chamber.chamberNameField.setError(null);
                        chamber.chamberNameField.clearFocus();
                    } else {
                        chamber.chamberNameField.setError("Provide chamber name");
                        chamberNameGood = false;
                    }

                    if (AmountValidator.textLength(chamber.newPatientFeeField) != 0) {
                        // Double.parseDouble throws NumberFormatException if the text is not a
                        // number. Below 200 both the field error and a dialog are shown.
                        if (Double.parseDouble(chamber.newPatientFeeField.getText().toString()) < 200.0) {
                            feeForNewPatient = false;
                            chamber.newPatientFeeField.setError("Fee must be minimum 200 BDT");
                            new AlertDialog.Builder(chamber.context).setMessage("New patient fee must be minimum 200 BDT")
                                    .setPositiveButton("Ok", new ActivityConstantDialogClickListener(0)).show();
                        } else {
                            feeForNewPatient = true;
                            chamber.chamberData.put("N", chamber.newPatientFeeField.getText().toString());
                            chamber.newPatientFeeField.setError(null);
                            chamber.newPatientFeeField.clearFocus();
                        }
                    } else {
                        feeForNewPatient = false;
                        chamber.newPatientFeeField.setError("Provide fee for new patient");
                    }

                    if (AmountValidator.textLength(chamber.oldPatientFeeField) != 0) {
                        feeForOldPatient = true;
                        chamber.chamberData.put("O", chamber.oldPatientFeeField.getText().toString());
                        chamber.oldPatientFeeField.setError(null);
                        chamber.oldPatientFeeField.clearFocus();
                    } else {
                        feeForOldPatient = false;
                        chamber.oldPatientFeeField.setError("Provide fee for old patient");
                    }

                    if (AmountValidator.textLength(chamber.reportFeeField) != 0) {
                        reportFee = true;
                        chamber.chamberData.put("r", chamber.reportFeeField.getText().toString());
                        chamber.reportFeeField.setError(null);
                        chamber.reportFeeField.clearFocus();
                    } else {
                        reportFee = false;
                        chamber.reportFeeField.setError("Provide fee for report showing");
                    }
                    if (AmountValidator.textLength(chamber.timePerPatientField) != 0) {
                        timePerPatient = true;
                        chamber.chamberData.put("t", chamber.timePerPatientField.getText().toString());
                        chamber.timePerPatientField.setError(null);
                        chamber.timePerPatientField.clearFocus();
                    } else {
                        timePerPatient = false;
                        chamber.timePerPatientField.setError("Provide time per patient");
                    }

                    // The secondary phone is optional and never blocks saving.
                    if (AmountValidator.textLength(chamber.secondaryPhoneField) != 0) {
                        chamber.secondaryPhone = chamber.secondaryPhoneField.getText().toString();

                        chamber.chamberData.put("r1", chamber.secondaryPhone);
                        chamber.chamberData.put("r2", chamber.defaultSecondaryPhone);
                    } else {
                        // no secondary phone given: clear both stored entries
                        chamber.chamberData.put("r1", FieldValues.DELETE);
                        chamber.chamberData.put("r2", FieldValues.DELETE);
                    }

                    if (AmountValidator.textLength(chamber.durationField) != 0) {
                        duration = true;
                        chamber.chamberData.put("d", chamber.durationField.getText().toString());
                        chamber.durationField.setError(null);
                        chamber.durationField.clearFocus();
                    } else {
                        duration = false;
                        chamber.durationField.setError("Provide duration");
                    }

                    // Assistants, referral, footer, auto-confirm and alternate phone are optional.
                    // When they are absent, nothing is put for them, so any value already in
                    // chamberData stays.
                    if (chamber.assistants.size() != 0) {
                        chamber.chamberData.put("ASST", chamber.assistants);
                    }

                    if (chamber.referralField.getText() != null && AmountValidator.contentLength(chamber.referralField) != 0) {
                        chamber.chamberData.put("R", chamber.referralField.getText().toString());
                    }
                    if (chamber.footerField.getText() != null && AmountValidator.contentLength(chamber.footerField) != 0) {
                        chamber.chamberData.put("F", chamber.footerField.getText().toString());
                    }

                    if (chamber.chamberLocation == null) {
                        chamberLocationGood = false;
                        chamber.locationLabel.setText(chamber.getString(R.string.select_location_alert));
                        chamber.locationLabel.setTextColor(Color.parseColor("#e21700"));
                        HospitalUtils.showShortToast(chamber, "Chamber Location missing");
                    } else {
                        chamberLocationGood = true;
                    }

                    // The schedule passes if either schedule view has text; only both empty is
                    // missing.
                    if (chamber.firstScheduleView.getText().toString().length() == 0
                            && chamber.secondScheduleView.getText().toString().length() == 0) {
                        HospitalUtils.showShortToast(chamber, "Chamber Schedule missing");
                        chamberScheduleGood = false;
                    } else {
                        chamberScheduleGood = true;
                    }

                    // Exactly one path must succeed. With limitByDaysCheck the typed day count is
                    // stored; with noLimitCheck the fixed "1" is stored; with neither checked the
                    // limit is reported missing.
                    if (chamber.limitByDaysCheck.isChecked()) {
                        if (AmountValidator.textLength(chamber.dayLimitField) != 0) {
                            dayLimitGood = true;
                            String s = chamber.dayLimitField.getText().toString();
                            chamber.chamberData.put("aA", s);
                            chamber.dayLimitField.setError(null);
                            chamber.dayLimitField.clearFocus();
                        } else {
                            dayLimitGood = false;
                            chamber.dayLimitField.setError("Enter number of days");
                        }
                    } else {
                        if (chamber.noLimitCheck.isChecked()) {
                            dayLimitGood = true;
                            chamber.chamberData.put("aA", "1");
                            chamber.dayLimitField.setError(null);
                            chamber.dayLimitField.clearFocus();
                        } else {
                            dayLimitGood = false;
                            chamber.dayLimitField.setError(chamber.getString(R.string.provide_limit));
                        }
                    }

                    if (chamber.autoConfirmYesCheck.isChecked()) {
                        chamber.chamberData.put("A_C", "Y");
                    } else if (chamber.autoConfirmNoCheck.isChecked()) {
                        chamber.chamberData.put("A_C", "N");
                    }

                    // The number must be exactly 11 characters. Only then is it copied to
                    // bkashNumber, which the save condition requires to be non-null.
                    if (AmountValidator.textLength(chamber.bkashField) != 0) {
                        int amount = AmountValidator.textLength(chamber.bkashField);
                        if(amount == 11) {
                            chamber.bkashField.setError(null);
                            chamber.bkashNumber = chamber.bkashField.getText().toString();
                            chamber.bkashField.clearFocus();
                        } else {
                            chamber.bkashField.setError("Invalid bKash number");
                        }
                    } else {
                        chamber.bkashField.setError(chamber.getString(R.string.add_phone));
                    }
                    if(chamber.hasAlternatePhone) {
                        String alt = chamber.alternatePhoneField.getText().toString();
                        if(alt.length() != 0) {
                            chamber.chamberData.put("a", alt);
                        }
                    }

                    // doctorId is checked here even though the block below may replace it.
                    if (chamber.doctorId != null && chamberNameGood && feeForNewPatient && feeForOldPatient && reportFee
                            && dayLimitGood && timePerPatient && duration && chamberLocationGood && chamber.bkashNumber != null
                            && chamberScheduleGood) {
                        chamber.saveButton.startLoading();
                        // This must run before the document paths are built, since those read
                        // doctorId and chamberId. It only applies with an alternate phone, a
                        // doctor phone longer than 13 characters and a non-empty alternate phone.
                        if (chamber.hasAlternatePhone && chamber.doctorPhoneField.getText() != null && AmountValidator.textLength(chamber.doctorPhoneField) > 13) {
                            if(chamber.alternatePhoneField.getText() != null && AmountValidator.textLength(chamber.alternatePhoneField) > 0) {
                                chamber.doctorId = chamber.doctorPhoneField.getText().toString();

                                // new chamber id from the first 8 digits of the current time
                                if(chamber.chamberId == null) {
                                    // Keeps the leading 8 digits. With a 13-digit millisecond
                                    // count the value changes once every 100,000 ms, and an
                                    // existing chamberId is never replaced.
                                    chamber.chamberId = Long.toString(System.currentTimeMillis()).substring(0, 8);
                                }
                            }
                        }

                        // All writes below are queued on this one batch and sent by the single
                        // commit at the end, where success and failure are reported.
                        BatchWriter batch = chamber.firestore.a();
                        DocumentReference doctorsChamberPath, doctorsPath, allDoctorsPath, walletReference;
                        doctorsChamberPath = chamber.firestore.b("doctors").k(chamber.doctorId).d("C").k(chamber.chamberId);
                        doctorsPath = chamber.firestore.b("doctors").k(chamber.doctorId);
                        allDoctorsPath = chamber.firestore.b("docGeo").k("i");
                        walletReference = chamber.firestore.b("wallet").k(chamber.doctorId);

                        HashMap<String, Object> walletData = new HashMap<>();
                        walletData.put("b", chamber.bkashNumber);
                        // An existing chamber uses update on the wallet document; a new chamber
                        // uses set.
                        if(chamber.isUpdate) {
                            batch.update(walletReference, walletData);
                        } else {
                            batch.set(walletReference, walletData);
                        }

                        // Must be put before doctorData is queued, so the flag goes out in the
                        // same batch.
                        chamber.doctorData.put("C", "Y");
                        batch.setWithOptions(doctorsChamberPath, chamber.chamberData, SetOptions.merge());
                        batch.update(doctorsPath, chamber.doctorData);
                        batch.update(allDoctorsPath, chamber.geoData);

                        batch.commit().addOnSuccessListener(new ChamberPackageSuccessListener(chamber, 1)).addOnFailureListener(new AddChamberFailureListener(chamber, 0));
                    }
                } else {
                    HospitalUtils.showOfflineSnackbar(chamber.context, chamber.findViewById(R.id.scrollView));
                }
                break;
            case 5:
                chamber.fillSlot(chamber.slotStartE, chamber.slotEndE, chamber.slotStartD, chamber.slotEndD, chamber.slotDayC);
                break;
            default:
                chamber.fillSlot(chamber.slotStartF, chamber.slotEndD, chamber.slotStartE, chamber.slotEndF, chamber.slotDayD);
        }
    }
}
