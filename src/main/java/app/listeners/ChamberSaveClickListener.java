/*
 * Handles three kinds of clicks on AddOnlineChamber. Kind 0 validates the form (location, start
 * and end time, a fee of at least 200, an 11-digit bKash number) and records the checked weekdays.
 * If no field has an error and myId is set, it writes the wallet, chamber, doctor, search-topic
 * and location documents in one batch. Kind 1 sets "Pr" in locationData. Other kinds react to the
 * emergency toggle by setting the "ED" flags, a counter delta, field visibility and a fee preview.
 * The activity's maps (locationData, chamberData, siteInfo, availableDays) hold state that
 * persists between clicks, so toggles made before saving change what the batch writes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.telnovel.R;
import org.telnovel.activity.AddOnlineChamber;

import app.common.HospitalUtils;
import app.callbacks.ChamberPackageSuccessListener;
import failures.ChamberFailureListener;
import values.FieldValues;
import validation.AmountValidator;
import batch.BatchWriter;

public final class ChamberSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final AddOnlineChamber chamber;

    public ChamberSaveClickListener(AddOnlineChamber chamber, int kind) {
        this.kind = kind;
        this.chamber = chamber;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // i starts at 1 and is set to 0 when any check fails; it decides whether the batch is
        // written.
        int i = 1;
        switch (kind) {
            case 0:
                AddOnlineChamber chamber = this.chamber;
                if (chamber.chamberLocation != null) {
                    chamber.locationSelector.setError(null);
                    // For modes above 1, "geo" is queued for deletion in chamberData, which
                    // goes to the doctor document update.
                    if (chamber.chamberCount > 1) {
                        chamber.chamberData.put("geo", FieldValues.DELETE);
                    }
                    chamber.locationSelector.clearFocus();
                } else {
                    // Without a location, the error text is shown only when chamberCount is 0 or
                    // 1, but a null location still blocks saving at the final check.
                    int i2 = chamber.chamberCount;
                    if (i2 == 1 || i2 == 0) {
                        chamber.locationSelector.setError(chamber.getString(R.string.add_location));
                    }
                }
                // availableDays is replaced on every click. Its single entry, keyed by userId,
                // holds a one-element location list, or a delete marker when emergency service is
                // off.
                chamber.availableDays = new HashMap();
                ArrayList locationList = new ArrayList();
                locationList.add(chamber.chamberLocation);
                if (!chamber.emergencyEnabled) {
                    chamber.locationData.put("ED", "N");
                    chamber.availableDays.put(chamber.userId, FieldValues.DELETE);
                } else {
                    chamber.availableDays.put(chamber.userId, locationList);
                }
                // Days are collected in the fixed order sat to fri, whatever order the boxes were
                // ticked in; for example, ticking mon then sat gives [sat, mon], joined into "O".
                ArrayList entries = new ArrayList();

                if (chamber.satBox.isChecked()) {
                    entries.add("sat");
                }
                if (chamber.sunBox.isChecked()) {
                    entries.add("sun");
                }
                if (chamber.monBox.isChecked()) {
                    entries.add("mon");
                }
                if (chamber.tueBox.isChecked()) {
                    entries.add("tue");
                }
                if (chamber.wedBox.isChecked()) {
                    entries.add("wed");
                }
                if (chamber.thuBox.isChecked()) {
                    entries.add("thu");
                }
                if (chamber.friBox.isChecked()) {
                    entries.add("fri");
                }
                chamber.locationData.put("O", HospitalUtils.joinList(entries));
                // Each check sets or clears its own field error, and those errors, not the stored
                // values, decide whether saving goes ahead.
                if (chamber.timeFromView.getText() == null || chamber.timeFromView.getText().toString().length() == 0) {
                    chamber.timeFromView.setError(chamber.getString(R.string.set_chamber_start_time));
                } else {
                    chamber.timeFromView.setError(null);
                    chamber.textValue = chamber.timeFromView.getText().toString();
                    chamber.timeFromView.clearFocus();
                }
                if (chamber.timeToView.getText() == null || chamber.timeToView.getText().toString().length() == 0) {
                    chamber.timeToView.setError(chamber.getString(R.string.set_chamber_end_time));
                } else {
                    chamber.timeToView.setError(null);
                    chamber.savedValue = chamber.timeFromView.getText().toString();
                    chamber.timeToView.clearFocus();
                }
                // An empty fee sets an error. The minimum uses a strict less-than, so 200 passes
                // and 199.99 fails.
                if (chamber.feeInput.getText() == null || AmountValidator.textLength(chamber.feeInput) == 0) {
                    chamber.feeInput.setError(chamber.getString(R.string.set_fee_amount));
                } else {
                    // The text must parse as a number. inputValue is set even when the fee is
                    // under 200. Only the error then blocks saving.
                    chamber.inputValue = chamber.feeInput.getText().toString();
                    if (Double.parseDouble(chamber.inputValue) < 200.0) {
                        chamber.feeInput.setError("Fee must be minimum 200 BDT");
                        new AlertDialog.Builder(chamber.activity).setMessage("Fee must be minimum 200 BDT").setPositiveButton("Ok", new ActivityConstantDialogClickListener(2)).show();
                    } else {
                        chamber.locationData.put("N", chamber.inputValue);
                        chamber.feeInput.setError(null);
                        chamber.feeInput.clearFocus();
                    }
                }
                // The number must be exactly 11 characters long: 10 or 12 sets "Invalid bKash
                // number", and an empty field gets the add_phone message instead.
                if (AmountValidator.textLength(chamber.accountNumInput) != 0) {
                    if (AmountValidator.textLength(chamber.accountNumInput) == 11) {
                        chamber.accountNumInput.setError(null);
                        chamber.pendingValue = chamber.accountNumInput.getText().toString();
                        chamber.accountNumInput.clearFocus();
                    } else {
                        chamber.accountNumInput.setError("Invalid bKash number");
                    }
                } else {
                    chamber.accountNumInput.setError(chamber.getString(R.string.add_phone));
                }
                // These toasts don't affect validity. textValue, savedValue, inputValue and
                // pendingValue are never reset here, so a value from an earlier click suppresses
                // its toast.
                if (chamber.chamberLocation == null) {
                    HospitalUtils.showShortToast(chamber.activity, "Location missing");
                }
                if (chamber.inputValue == null) {
                    HospitalUtils.showShortToast(chamber.activity, "Fee missing");
                }
                if (chamber.textValue == null) {
                    HospitalUtils.showShortToast(chamber.activity, "Start schedule missing");
                }
                if (chamber.savedValue == null) {
                    HospitalUtils.showShortToast(chamber.activity, "End schedule missing");
                }
                if (chamber.pendingValue == null) {
                    HospitalUtils.showShortToast(chamber.activity, "bKash number missing");
                }
                // Saving continues only when a location is present and none of the fee, start, end
                // or bKash fields carries an error; otherwise i drops to 0.
                if (!(chamber.chamberLocation == null || chamber.feeInput.getError() != null || chamber.timeFromView.getError() != null || chamber.timeToView.getError() != null || chamber.accountNumInput.getError() != null)) {
                } else {
                    i = 0;
                }
                // When myId is null nothing is written and no message is shown.
                if (i != 0 && chamber.myId != null) {
                    chamber.submitTextView.c();
                    BatchWriter batch = chamber.firestore.a();

                    DocumentReference doctorChamber = android.support.v4.media.c_2.h(chamber.firestore.b("doctors"), chamber.myId, "OC", "i");
                    DocumentReference doctor = chamber.firestore.b("doctors").k(chamber.myId);
                    DocumentReference keyword = chamber.firestore.b("searchTopic").k("i");
                    DocumentReference doctorLocation = chamber.firestore.b("docGeo").k("i");
                    DocumentReference locationTopic = chamber.firestore.b("docGeo").k("ED");
                    DocumentReference wallet = chamber.firestore.b("wallet").k(chamber.myId);
                    // The wallet entry holds only "b", the validated bKash number.
                    HashMap<String, Object> walletUpdate = new HashMap<>();
                    walletUpdate.put("b", chamber.pendingValue);
                    // isUpdated chooses update for the wallet entry; otherwise the entry is
                    // set.
                    if (chamber.isUpdated) {
                        batch.update(wallet, walletUpdate);
                    } else {
                        batch.set(wallet, walletUpdate);
                    }
                    // A batch commit is atomic: if one update targets a document that doesn't
                    // exist, the commit fails, none of the six writes apply, and the failure
                    // listener runs.
                    batch.set(doctorChamber, chamber.locationData);
                    batch.update(doctor, chamber.chamberData);
                    batch.update(keyword, chamber.siteInfo);
                    batch.update(doctorLocation, chamber.userLocations);
                    batch.update(locationTopic, chamber.availableDays);
                    batch.commit()
                            .addOnSuccessListener(new ChamberPackageSuccessListener(chamber, 3))
                            .addOnFailureListener(new ChamberFailureListener(chamber, 3));
                }
                return;
            case 1:
                // Only marks "Pr" in locationData; the value is written with the chamber on the
                // next successful save.
                this.chamber.locationData.put("Pr", "W");
                return;
            default:
                AddOnlineChamber chamber2 = this.chamber;
                // isChecked already reflects the new toggle state when this click listener runs.
                if (chamber2.emergencyService.isChecked()) {
                    chamber2.locationData.put("ED", "Y");
                    chamber2.chamberData.put("ED", "Y");
                    chamber2.emergencyEnabled = true;

                    // siteInfo holds a single "ED" entry that each toggle overwrites, so one
                    // commit sends at most one +1 or -1.
                    chamber2.siteInfo.put("ED", FieldValues.increment(1L));
                    chamber2.emergencyHourView.setVisibility(View.VISIBLE);
                    chamber2.timeFromView.setVisibility(View.GONE);
                    chamber2.timeToView.setVisibility(View.GONE);
                    // A fee typed before turning emergency on is picked up here so that the
                    // preview below can use it.
                    if (chamber2.feeInput.getText() != null && AmountValidator.textLength(chamber2.feeInput) != 0) {
                        chamber2.inputValue = chamber2.feeInput.getText().toString();
                    }
                    // inputValue and deductRate must be numeric text. For example, fee 200 gives
                    // 10 % = 20 and a total of 220. With deductRate "5" the obtainable amount is
                    // 220 − 11 = 209.00.
                    if (chamber2.inputValue != null) {
                        double fee = Double.parseDouble(chamber2.inputValue);
                        double tenPercent = (10.0 * fee) / 100.0;
                        double totalFee = fee + tenPercent;
                        double afterDeductRate = (totalFee - ((Double.parseDouble(chamber2.deductRate) * totalFee) / 100.0));
                        Locale locale = Locale.getDefault();
                        String str = "%.02f";
                        String str2 = AmountValidator.concat("Emergency consultation fee: ", String.format(locale, str, totalFee), " BDT.Obtainable amount: ", String.format(Locale.getDefault(), str, afterDeductRate));
                        chamber2.emergencyFeeView.setText(str2);
                        chamber2.emergencyFeeView.setTextColor(Color.MAGENTA);
                    }
                    // Defaults for "F" and "T" go into locationData only when the fields are
                    // empty, but both views are then overwritten with the formatted default times
                    // either way.
                    if (chamber2.timeFromView.getText().toString().length() == 0) {
                        chamber2.locationData.put("F", "36000000");
                    }
                    if (chamber2.timeToView.getText().toString().length() == 0) {
                        chamber2.locationData.put("T", "61200000");
                    }
                    chamber2.timeFromView.setText(AddOnlineChamber.formatTimeWithOffset(Long.parseLong("36000000")));
                    chamber2.timeToView.setText(AddOnlineChamber.formatTimeWithOffset(Long.parseLong("61200000")));
                } else {
                    chamber2.locationData.put("ED", "N");
                    chamber2.chamberData.put("ED", "N");
                    chamber2.emergencyEnabled = false;
                    // This replaces any pending +1, so turning the toggle on and then off before
                    // saving sends -1.
                    chamber2.siteInfo.put("ED", FieldValues.increment(-1L));
                    chamber2.emergencyHourView.setVisibility(View.GONE);
                    chamber2.timeFromView.setVisibility(View.VISIBLE);
                    chamber2.timeToView.setVisibility(View.VISIBLE);
                    // inputValue becomes the fee text even when that text is empty, and an empty
                    // string is not null, so the "Fee missing" toast won't fire later.
                    chamber2.inputValue = chamber2.feeInput.getText().toString();
                    chamber2.feeInput.setText(chamber2.inputValue);
                    chamber2.emergencyFeeView.setText(chamber2.getString(R.string.emergency_description));
                    chamber2.emergencyFeeView.setTextColor(Color.DKGRAY);
                }
                return;
        }
    }
}
