/*
 * Applies Firestore document results to the AddOnlineChamber form, with kind choosing the step.
 * Kind 0 fills the account number. Kind 1 loads the service charge rate and shows the deduction
 * for the current fee; when myId is set it also starts a further read whose result comes back as
 * kind 2. Kind 2, which also serves any other kind, restores the saved chamber into the on-screen
 * fields and into the locationData map. Every branch writes only fields of the shared chamber
 * activity, so the order in which results arrive decides what the screen shows.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Locale;

import org.telnovel.R;
import org.telnovel.activity.AddOnlineChamber;

import app.common.HospitalUtils;

public final class OnlineChamberLoadListener implements OnSuccessListener {

    private final int kind;
    private final AddOnlineChamber chamber;

    public OnlineChamberLoadListener(AddOnlineChamber chamber, int kind) {
        this.kind = kind;
        this.chamber = chamber;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (kind) {
            case 0:
                AddOnlineChamber addChamber = chamber;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;

                // isUpdated is set only when this check passes. A missing "b" value leaves
                // accountNumInput as it was, even though isUpdated is true.
                if (documentSnapshot.a()) {
                    addChamber.isUpdated = true;
                    addChamber.pendingValue = documentSnapshot.j("b");
                    if (addChamber.pendingValue != null) {
                        addChamber.accountNumInput.setText(addChamber.pendingValue);
                    }
                }
                break;

            case 1:
                addChamber = chamber;
                documentSnapshot = (DocumentSnapshot) o;

                // A null result stops here and leaves deductRate and the views unchanged.
                if (documentSnapshot == null) return;

                // The rate is kept as text and parsed only when the fee is shown, so a non-numeric
                // value throws NumberFormatException further down.
                addChamber.deductRate = documentSnapshot.j("doc_charge_rate");

                if (addChamber.deductRate != null) {
                    addChamber.rateDeductionView.setText(addChamber.getString(R.string.service_charge) + " (" + addChamber.deductRate + "%)");

                    // The kind 2 listener fires after this call returns. The fee calculation below
                    // therefore uses whatever inputValue already holds, not the fee that read will
                    // restore.
                    if (addChamber.myId != null) {
                        addChamber.firestore.b("doctors")
                                .k(addChamber.myId)
                                .d("OC")
                                .k("i")
                                .g()
                                .addOnSuccessListener(new OnlineChamberLoadListener(addChamber, 2));
                    }

                    if (addChamber.deductRate == null || addChamber.inputValue == null)
                        return;

                    // The deduction is rate percent of the fee: rate 10 and fee 500 give 50.00
                    // deducted and 450.00 obtainable. Both strings use the default locale, so the
                    // decimal separator follows the device setting.
                    double deductRate = Double.parseDouble(addChamber.deductRate);
                    double feeValue = Double.parseDouble(addChamber.inputValue);
                    double deductAmount = deductRate * feeValue / 100.0;

                    String deductAmountString = String.format(Locale.getDefault(), "%.02f", deductAmount);
                    String obtainAmountString = String.format(Locale.getDefault(), "%.02f", feeValue - deductAmount);

                    addChamber.deductRateView.setText(deductAmountString);
                    addChamber.obtainableFeeView.setText(obtainAmountString);
                }
                break;

            default:
                addChamber = chamber;
                documentSnapshot = (DocumentSnapshot) o;

                // When this check fails, nothing on the form changes.
                if (documentSnapshot.a()) {
                    addChamber.previousDivision = documentSnapshot.j("div");
                    addChamber.inputValue = documentSnapshot.j("N");
                    String imagePhotoKey = documentSnapshot.j("p");
                    String acceptOnlinePayKey = documentSnapshot.j("a");
                    String visibleChamberKey = documentSnapshot.j("v");
                    String showEmergencyModeKey = documentSnapshot.j("ED");
                    com.google.firebase.firestore.GeoPoint getLocation = documentSnapshot.g("geo");
                    addChamber.textValue = documentSnapshot.j("F");
                    addChamber.savedValue = documentSnapshot.j("T");
                    String holidaysKey = documentSnapshot.j("O");

                    // A location the activity already holds wins over the stored geo, which is
                    // used only while chamberLocation is null. Either way the label shows the
                    // address of chamberLocation in green.
                    if (getLocation != null) {
                        if (addChamber.chamberLocation == null) {
                            addChamber.chamberLocation = getLocation;
                            addChamber.locationSelector.setText(HospitalUtils.getAddressFromLocation(addChamber.activity, addChamber.chamberLocation));
                        } else {
                            addChamber.locationSelector.setText(HospitalUtils.getAddressFromLocation(addChamber.activity, addChamber.chamberLocation));
                        }
                        addChamber.locationSelector.setTextColor(Color.parseColor("#04b401"));
                    }

                    // This runs even when the document has no geo, so a location chosen earlier
                    // still reaches locationData.
                    if (addChamber.chamberLocation != null) {
                        addChamber.locationData.put("geo", addChamber.chamberLocation);
                    }

                    // A division picked on screen overrides the stored one, but "div" is written
                    // only when a stored division exists.
                    if (addChamber.previousDivision != null) {
                        if (addChamber.division == null) {
                            addChamber.locationData.put("div", addChamber.previousDivision);
                        } else {
                            addChamber.locationData.put("div", addChamber.division);
                        }
                    }

                    if (addChamber.inputValue != null) {
                        addChamber.locationData.put("N", addChamber.inputValue);
                        addChamber.feeInput.setText(addChamber.inputValue);
                    }

                    // "F" and "T" must parse as long, or Long.parseLong throws
                    // NumberFormatException before the value reaches locationData.
                    if (addChamber.textValue != null) {
                        addChamber.timeFromView.setText(AddOnlineChamber.formatTimeWithOffset(Long.parseLong(addChamber.textValue)));
                        addChamber.locationData.put("F", addChamber.textValue);
                    }

                    if (addChamber.savedValue != null) {
                        addChamber.timeToView.setText(AddOnlineChamber.formatTimeWithOffset(Long.parseLong(addChamber.savedValue)));
                        addChamber.locationData.put("T", addChamber.savedValue);
                    }
                    // A missing "p" defaults to "N", and missing "a" and "v" default to "Y". After
                    // this branch locationData always holds these three keys.
                    if (imagePhotoKey != null) {
                        addChamber.locationData.put("p", imagePhotoKey);
                    } else {
                        addChamber.locationData.put("p", "N");
                    }

                    if (acceptOnlinePayKey != null) {
                        addChamber.locationData.put("a", acceptOnlinePayKey);
                    } else {
                        addChamber.locationData.put("a", "Y");
                    }

                    if (visibleChamberKey != null) {
                        addChamber.locationData.put("v", visibleChamberKey);
                    } else {
                        addChamber.locationData.put("v", "Y");
                    }

                    // Only the exact value "Y" turns emergency mode on. Any other value, or none,
                    // records "N", hides the emergency hours and shows the regular time range.
                    if (showEmergencyModeKey != null && showEmergencyModeKey.equals("Y")) {
                        addChamber.locationData.put("ED", showEmergencyModeKey);
                        addChamber.emergencyHourView.setVisibility(View.VISIBLE);
                        addChamber.timeFromView.setVisibility(View.GONE);
                        addChamber.timeToView.setVisibility(View.GONE);
                        addChamber.emergencyService.setChecked(true);

                        // A 10% surcharge is added to the fee, and the service charge is taken
                        // from the raised price. Fee 500 with rate 10 gives 550.00, a charge of
                        // 55, and 495.00 obtainable. Both inputValue and deductRate must be set
                        // and numeric here.
                        double emergencyRate = 10;

                        double priceToAdd = Double.parseDouble(addChamber.inputValue) * emergencyRate / 100;
                        double newEmergencyPrice = priceToAdd + Double.parseDouble(addChamber.inputValue);
                        double remainingAmount = Double.parseDouble(addChamber.deductRate) * newEmergencyPrice / 100;
                        double newPriceYouGet = newEmergencyPrice - remainingAmount;
                        String totalEmergencyFee = "Emergency consultation fee: " + String.format(Locale.getDefault(), "%.02f", newEmergencyPrice) + " BDT." + "Obtainable amount: " + String.format(Locale.getDefault(), "%.02f", newPriceYouGet);

                        addChamber.emergencyFeeView.setText(totalEmergencyFee);
                        addChamber.emergencyFeeView.setTextColor(Color.MAGENTA);

                    } else {
                        addChamber.locationData.put("ED", "N");
                        addChamber.emergencyHourView.setVisibility(View.GONE);
                        addChamber.timeFromView.setVisibility(View.VISIBLE);
                        addChamber.timeToView.setVisibility(View.VISIBLE);
                        addChamber.emergencyService.setChecked(false);
                    }

                    // Each day is matched by substring, so "sat,mon" ticks the Saturday and Monday
                    // boxes. Boxes are only ever ticked here, never cleared, so days ticked before
                    // this read stay ticked.
                    if (holidaysKey != null) {
                        if (holidaysKey.contains("sat")) {
                            addChamber.satBox.setChecked(true);
                        }

                        if (holidaysKey.contains("sun")) {
                            addChamber.sunBox.setChecked(true);
                        }

                        if (holidaysKey.contains("mon")) {
                            addChamber.monBox.setChecked(true);
                        }

                        if (holidaysKey.contains("tue")) {
                            addChamber.tueBox.setChecked(true);
                        }

                        if (holidaysKey.contains("wed")) {
                            addChamber.wedBox.setChecked(true);
                        }

                        if (holidaysKey.contains("thu")) {
                            addChamber.thuBox.setChecked(true);
                        }

                        if (holidaysKey.contains("fri")) {
                            addChamber.friBox.setChecked(true);
                        }
                    }
                }
        }
    }
}
