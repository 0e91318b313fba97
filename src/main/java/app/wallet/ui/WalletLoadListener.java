/*
 * Fills the MyWallet screen from a Firestore document in mode 0. Any other mode hides the progress
 * bar and reloads the wallet through clearAndLoadWallet. Mode 0 reads balances, a timestamp, a
 * status type and service codes, and caches the wallet name in the "b" preferences. It then sets
 * the status text and colour, the service label, the balance texts and the withdraw button. Later
 * blocks can overwrite labels set by earlier ones, so the order of the status, category and
 * balance sections decides what the user finally sees.
 */
package app.wallet.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.bkash.MyWallet;

import app.common.HospitalUtils;
import validation.AmountValidator;

public final class WalletLoadListener implements OnSuccessListener {

    public final int mode;
    public final MyWallet wallet;

    public WalletLoadListener(MyWallet myWallet, int i) {
        this.wallet = myWallet;
        this.mode = i;
    }

    @Override
    public final void onSuccess(Object r) {
        switch (this.mode) {
            case 0: {
                MyWallet myWallet = this.wallet;
                DocumentSnapshot doc = (DocumentSnapshot) r;

                // A missing document only hides the progress bar and clears isLoaded; no labels
                // change.
                if (doc.exists()) {
                    myWallet.isLoaded = true;
                    myWallet.progressBar.setVisibility(View.GONE);
                    // "B" feeds the paid balance and the withdraw button, "D" the date text and
                    // lastUpdateTime, and "A" the balance text. Any of them can be null, and each
                    // is checked before use.
                    Double newBalance = doc.getDouble("B");
                    Long millis = doc.getLong("D");
                    Double balance = doc.getDouble("A");
                    myWallet.statusType = doc.getString("t");
                    myWallet.walletName = doc.getString("b");
                    String primaryService = doc.getString("P");
                    String accountCategory = doc.getString("S");

                    // This write runs even when walletName is null, and a null value removes the
                    // "b" entry. The write after the null check below stores the same value again.
                    myWallet.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("b", myWallet.walletName).apply();
                    if (millis != null) {
                        myWallet.lastUpdateTime = millis;
                        // When "D" is missing, lastUpdateTime keeps its earlier value, and the
                        // one-day check near the end uses that value.
                        myWallet.consultationDateText.setText(HospitalUtils.formatDate(millis));
                    }
                    if (myWallet.walletName != null) {
                        myWallet.accountNumberText.setText(myWallet.walletName);
                        myWallet.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("b", myWallet.walletName).apply();
                    }
                    if (balance != null) {
                        myWallet.balance = balance;
                        // Formatted with the device locale, so the decimal separator can differ
                        // from the Locale.US format used for currentValue below. Example: 1234.5
                        // shows "1234.50 BDT" in an English locale.
                        myWallet.lastConsultationFeeText.setText(android.support.v4.media.c_2.D(String.format(
                                Locale.getDefault(),
                                "%.02f",
                                Double.valueOf(myWallet.balance)
                        ), " BDT"));
                    }
                    // The service code stored under "Service_name"; it is null when nothing was
                    // saved, and each use below checks for that.
                    String selectedService = myWallet.getSharedPreferences("Service_name", Context.MODE_PRIVATE)
                            .getString("Service_name", null);
                    String status = myWallet.statusType;
                    if (status != null) {
                        // Status "C" starts as pending in red. The "Patient Fee" service refines
                        // it from the "B" value.
                        if (status.equals("C")) {
                            myWallet.consultationStatusText.setTextColor(Color.parseColor("#FF2600"));
                            myWallet.consultationStatusText.setText(myWallet.getString(R.string.pending));
                            if (primaryService != null && primaryService.equals("Patient Fee")) {
                                myWallet.serviceNameText.setText(myWallet.getString(R.string.patient_fee));
                                if (newBalance != null) {
                                    myWallet.paidBalanceText.setText(Double.toString(newBalance));
                                    // A value of 0.0 or less counts as settled and shows completed
                                    // in green. For example, 50.0 stays as pending receive.
                                    if (newBalance > 0.0) {
                                        myWallet.consultationStatusText.setText(myWallet.getString(R.string.pending_receive));
                                    } else {
                                        myWallet.consultationStatusText.setText(myWallet.getString(R.string.completed));
                                        myWallet.consultationStatusText.setTextColor(Color.parseColor("#009f00"));
                                    }
                                }
                            }
                            // Applies only when "P" is absent, "S" is present and a stored service
                            // exists. "a" and "pd" map to labels; other codes leave the label as
                            // it was.
                            if (primaryService == null && accountCategory != null && selectedService != null) {
                                if (selectedService.equals("a")) {
                                    myWallet.serviceNameText.setText(myWallet.getString(R.string.online_appointment_package));
                                }
                                if (selectedService.equals("pd")) {
                                    myWallet.serviceNameText.setText(myWallet.getString(R.string.patient_fee));
                                }
                            }
                        } else if (myWallet.statusType.equals("D") && primaryService != null) {
                            // Status "D" needs "P". Any service other than the three named ones
                            // falls through to discontinued in red.
                            if (primaryService.equals("Doctor Fee")) {
                                myWallet.serviceNameText.setText(myWallet.getString(R.string.online_consultation));
                                myWallet.consultationStatusText.setText(myWallet.getString(R.string.completed));
                                myWallet.consultationStatusText.setTextColor(Color.parseColor("#3C8A12"));
                            } else if (primaryService.equals("Chamber Activation")) {
                                myWallet.serviceNameText.setText(myWallet.getString(R.string.online_appointment_package));
                                myWallet.consultationStatusText.setText(myWallet.getString(R.string.completed));
                                myWallet.consultationStatusText.setTextColor(Color.parseColor("#3C8A12"));
                            } else if (primaryService.equals("Cash-Out")) {
                                // Cash-Out relabels the balance heading. "FEE_RECEIVE" changes the
                                // status text to completed, but the colour is still set to red a
                                // few lines below.
                                myWallet.balanceText.setText(myWallet.getString(R.string.las_cash_out));
                                myWallet.consultationStatusText.setText(myWallet.getString(R.string.discontinued));
                                if (selectedService != null) {
                                    if (selectedService.equals("OC")) {
                                        myWallet.serviceNameText.setText(myWallet.getString(R.string.online_consultation));
                                    }
                                    if (selectedService.equals("a")) {
                                        myWallet.serviceNameText.setText(myWallet.getString(R.string.online_appointment_package));
                                    }
                                    if (selectedService.equals("FEE_RECEIVE")) {
                                        myWallet.consultationStatusText.setText(myWallet.getString(R.string.completed));
                                    }
                                }
                                // Runs for every Cash-Out, whatever the stored service is.
                                myWallet.transactionText.setText(myWallet.getString(R.string.withdraw_date));
                                myWallet.consultationStatusText.setTextColor(Color.parseColor("#FF2600"));
                            } else {
                                myWallet.consultationStatusText.setText(myWallet.getString(R.string.discontinued));
                                myWallet.consultationStatusText.setTextColor(Color.parseColor("#FF2600"));
                            }
                        }
                    }
                    // Runs after the status block and overwrites serviceNameText whenever "S"
                    // matches one of these codes, so "S" takes priority over labels chosen from
                    // "P" or the stored service.
                    if (accountCategory != null) {
                        if (accountCategory.equals("O")) {
                            myWallet.serviceNameText.setText(myWallet.getString(R.string.online_consultation));
                        }
                        if (accountCategory.equals("C")) {
                            myWallet.serviceNameText.setText(myWallet.getString(R.string.online_appointment_package));
                        }
                        if (accountCategory.equals("F")) {
                            myWallet.serviceNameText.setText(myWallet.getString(R.string.facebook_boost));
                        }
                        if (accountCategory.equals("C_O")) {
                            myWallet.serviceNameText.setText(myWallet.getString(R.string.cash_out));
                        }
                        if (accountCategory.equals("CA")) {
                            myWallet.serviceNameText.setText(myWallet.getString(R.string.appointment_fee));
                        }
                    }
                    if (newBalance != null) {
                        // Locale.US fixes the dot separator: 12.5 becomes "12.50", and the paid
                        // text becomes "12.50 BDT". This also replaces the raw Double text set in
                        // the "Patient Fee" branch above.
                        myWallet.currentValue = String.format(Locale.US, "%.02f", newBalance);
                        String balanceWithCurrency = android.support.v4.media.c_2.r(new StringBuilder(),
                                myWallet.currentValue,
                                " BDT"
                        );
                        myWallet.paidBalanceText.setText(balanceWithCurrency);
                        // Any amount below 1.0, for example 0.75, hides the discount text and the
                        // withdraw button.
                        if (newBalance < 1.0) {
                            myWallet.discountText.setVisibility(View.GONE);
                            myWallet.submitButton.setVisibility(View.GONE);
                        } else {
                            String discountMessage = AmountValidator.concat(
                                    "You have a ",
                                    balanceWithCurrency,
                                    " discount for next purchase"
                            );
                            String withdrawLabel = android.support.v4.media.c_2.D("Withdraw ", balanceWithCurrency);
                            // The "Patient Fee" service sets isBusy, which keeps the button green
                            // within the one-day window below. Nothing here sets it back to false.
                            if (primaryService != null && primaryService.equals("Patient Fee")) {
                                myWallet.balanceText.setText(myWallet.getString(R.string.last_received));
                                String receiveMessage = android.support.v4.media.c_2.r(
                                        new StringBuilder().append("You have "
                                        )
                                        , myWallet.currentValue
                                        , " BDT to receive."
                                );
                                myWallet.isBusy = true;
                                myWallet.discountText.setText(receiveMessage);
                                myWallet.discountText.setVisibility(View.VISIBLE);
                            }
                            myWallet.submitButton.setText(withdrawLabel);
                            String currentStatus = myWallet.statusType;
                            // For status "D" the discount message replaces any receive message set
                            // just above.
                            if (currentStatus != null && currentStatus.equals("D")) {
                                myWallet.discountText.setVisibility(View.VISIBLE);
                                myWallet.discountText.setText(discountMessage);
                            }
                            // The blink animation starts on the discount text even when that text
                            // is still hidden.
                            HospitalUtils.startViewAnimation(myWallet.wallet, myWallet.discountText, R.anim.blink);
                            myWallet.submitButton.setVisibility(View.VISIBLE);
                            myWallet.submitButton.setTextColor(Color.RED);
                        }
                        // The two formatDate results are not used; only the comparison against
                        // nextCheck matters.
                        long currentTimeMillis = System.currentTimeMillis();
                        long lastUpdated = myWallet.lastUpdateTime;
                        long nextCheck = TimeUnit.DAYS.toMillis(1) + lastUpdated;
                        HospitalUtils.formatDate(currentTimeMillis);
                        HospitalUtils.formatDate(nextCheck);

                        // The button turns green once a full day has passed since lastUpdateTime,
                        // or when the stored service is "pd". Within the day it turns green only
                        // if isBusy is set. Example: updated 10 hours ago, service "a", isBusy
                        // false, so the button stays red. This also runs when the button is
                        // hidden.
                        if (nextCheck > currentTimeMillis && (selectedService == null || !selectedService.equals("pd"))) {
                            if (myWallet.isBusy) {
                                myWallet.submitButton.setTextColor(Color.GREEN);
                            }
                        } else {
                            myWallet.submitButton.setTextColor(Color.GREEN);
                        }
                    }
                } else {
                    myWallet.progressBar.setVisibility(View.GONE);
                    myWallet.isLoaded = false;
                }
                break;
            }
            default: {
                MyWallet myWallet = this.wallet;

                // INVISIBLE keeps the bar's layout space, unlike GONE.
                myWallet.progressBar.setVisibility(View.INVISIBLE);
                String walletId = myWallet.myId;
                // A null myId skips the reload and leaves the bar invisible.
                if (walletId != null) {
                    myWallet.clearAndLoadWallet(walletId);
                }
                break;
            }
        }
    }
}
