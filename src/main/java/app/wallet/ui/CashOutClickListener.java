/*
 * Handles clicks on the wallet screen in two modes. Mode 0 builds a cash-out amount dialog: it
 * reads the balance from currentValue and works out a percentage or fixed charge. It then fills
 * the amount, charge and obtainable-amount views and wires the submit button to
 * ActionClickListener3. The dialog shows only when a day has passed since lastUpdateTime, the
 * service is "pd" or isBusy is set; otherwise a toast says when withdrawal opens. The charge is
 * kept in unusedDetailC, where WithdrawResponseListener reads it after a successful payout. Any
 * other mode opens the edit dialog with modeCashOut, for super admins only.
 */
package app.wallet.ui;

import android.content.Context;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.bkash.MyWallet;

import app.common.HospitalUtils;
import app.listeners.ActionClickListener3;

public final class CashOutClickListener implements View.OnClickListener {
    public final int mode;
    public final MyWallet wallet;

    public CashOutClickListener(MyWallet mainActivity, int i) {
        this.mode = i;
        this.wallet = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MyWallet mainActivity = this.wallet;
                // A null walletName ends the click with an error on the account number field, and
                // no dialog is built.
                if (mainActivity.walletName == null) {
                    mainActivity.accountNumberText.setError(mainActivity.getString(R.string.add_phone));
                    return;
                }
                boolean flag;
                AlertDialog create = new AlertDialog.Builder(mainActivity.wallet).create();
                // The transparent window background leaves only the inflated layout visible.
                create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View inflate = mainActivity.getLayoutInflater().inflate(R.layout.layout_input_amount, null);
                TextView textView = inflate.findViewById(R.id.amount);
                TextView textView2 = inflate.findViewById(R.id.cash_out_rate);
                TextView textView3 = inflate.findViewById(R.id.cash_out_rate_text);
                TextView textView4 = inflate.findViewById(R.id.free_for_doctor);
                TextView textView5 = inflate.findViewById(R.id.wait);
                CircularProgressButton circularProgressButton = inflate.findViewById(R.id.submit);
                textView4.setVisibility(View.VISIBLE);
                // currentValue must hold a number, because Double.parseDouble throws on text it
                // cannot parse and on null.
                mainActivity.defaultBalance = Double.parseDouble(mainActivity.currentValue);
                // When no percentage is set, the amount, rate and text views keep their layout
                // defaults and unusedDetailC is not updated on this click.
                if (mainActivity.unusedDetailA != null) {
                    String t = mainActivity.getString(R.string.cash_out_charge) + " (" + mainActivity.unusedDetailA + "%)";
                    textView3.setText(t);
                    // The charge is the percentage times the balance, divided by 100. With
                    // unusedDetailA "2" and a balance of 1500.0, 2 × 1500 / 100 gives 30.0, stored
                    // as "30.00".
                    double parseDouble = Double.parseDouble(mainActivity.unusedDetailA) * mainActivity.defaultBalance;
                    MyWallet mainActivity2 = this.wallet;
                    // Locale.US keeps a dot as the decimal separator, so the Double.parseDouble
                    // calls below and in WithdrawResponseListener can read the charge back.
                    mainActivity2.unusedDetailC = String.format(Locale.US, "%.02f", parseDouble / 100.0d);
                    // A fixed charge replaces the percentage charge when set
                    if (mainActivity2.walletOwner != null && mainActivity2.walletOwner.equals("Y") && mainActivity2.walletNote != null) {
                        // With walletNote "25" the charge becomes "25.00", and the label loses its
                        // percentage suffix.
                        mainActivity2.unusedDetailC = String.format(Locale.US, "%.02f", Double.parseDouble(mainActivity2.walletNote));
                        textView3.setText(mainActivity2.getString(R.string.cash_out_charge));
                    }
                    MyWallet mainActivity3 = this.wallet;
                    String format = String.format(Locale.US, "%.02f", mainActivity3.defaultBalance);
                    // The balance is rounded to two places through the string, so 1234.567 is
                    // shown as "1234.57" and stored back as 1234.57.
                    mainActivity3.defaultBalance = Double.parseDouble(format);
                    // For verified accounts, walletCode picks what is shown. When walletCode is
                    // null, none of the amount, charge or obtainable views is filled.
                    if (mainActivity3.verificationStatusText != null && mainActivity3.verificationStatusText.equals("Y")) {
                        if (mainActivity3.walletCode != null) {
                            if (mainActivity3.walletCode.equals("Y")) {
                                // walletCode "Y" shows the whole rounded balance with a charge of
                                // "00", and leaves the obtainable-amount text as it was.
                                textView.setText(format);
                                textView2.setText("00");
                            } else {
                                // The obtainable amount is the balance minus the charge, so 1500.0
                                // − 30.00 gives "1470.00". Locale.getDefault() only affects how
                                // this display string is written.
                                t = String.format(Locale.getDefault(), "%.02f", mainActivity3.defaultBalance - Double.parseDouble(mainActivity3.unusedDetailC));
                                // Double.toString writes the balance as, for example, "1500.0",
                                // not in the two-decimal form.
                                textView.setText(Double.toString(mainActivity3.defaultBalance));
                                textView2.setText(mainActivity3.unusedDetailC);
                                textView4.setText("Obtainable amount: " + t + " BDT");
                            }
                        }
                    } else {
                        // Unverified accounts always get the charged breakdown, the same one shown
                        // when walletCode is anything but "Y".
                        t = String.format(Locale.getDefault(), "%.02f", mainActivity3.defaultBalance - Double.parseDouble(mainActivity3.unusedDetailC));
                        textView.setText(Double.toString(mainActivity3.defaultBalance));
                        textView2.setText(mainActivity3.unusedDetailC);
                        textView4.setText("Obtainable amount: " + t + " BDT");
                    }
                }
                circularProgressButton.setOnClickListener(new ActionClickListener3(mainActivity, textView, circularProgressButton, textView5, create, 1));
                create.setView(null);
                create.setView(inflate);
                long currentTimeMillis = System.currentTimeMillis();
                // The two formatted dates are compared below to pick between the "after" and
                // "tomorrow after" wording.
                String formatDate = HospitalUtils.formatDate(currentTimeMillis);
                String formatDate2 = HospitalUtils.formatDate(TimeUnit.DAYS.toMillis(1) + this.wallet.lastUpdateTime);
                // The service name is read from the private preference file "Service_name" and is
                // null when absent.
                String string = this.wallet.getSharedPreferences("Service_name", Context.MODE_PRIVATE).getString("Service_name", null);
                // The next withdrawal opens one day after the last one, except for the "pd" service
                if (TimeUnit.DAYS.toMillis(1) + this.wallet.lastUpdateTime <= currentTimeMillis || (string != null && string.equals("pd"))) {
                    flag = true;
                } else {
                    flag = false;
                }
                if (flag) {
                    // The dialog is shown only while the activity is not finishing; otherwise the
                    // click does nothing more.
                    if (!this.wallet.isFinishing()) {
                        MyWallet mainActivity4 = this.wallet;
                        // walletLabel is set to userUid followed by the current milliseconds each
                        // time the dialog opens. WithdrawResponseListener later saves it with the
                        // transaction.
                        mainActivity4.walletLabel = mainActivity4.userUid + System.currentTimeMillis();
                        create.show();
                        return;
                    }
                    return;
                } else if (this.wallet.isBusy) {
                    if (!this.wallet.isFinishing()) {
                        MyWallet mainActivity5 = this.wallet;
                        mainActivity5.walletLabel = mainActivity5.userUid + System.currentTimeMillis();
                        create.show();
                        return;
                    }
                    return;
                } else if (formatDate.equals(formatDate2)) {
                    HospitalUtils.showShortToast(this.wallet.wallet, "You can withdraw after " + HospitalUtils.formatTime(TimeUnit.DAYS.toMillis(1) + this.wallet.lastUpdateTime));
                    return;
                } else {
                    HospitalUtils.showShortToast(this.wallet.wallet, "You can withdraw tomorrow after " + HospitalUtils.formatTime(TimeUnit.DAYS.toMillis(1) + this.wallet.lastUpdateTime));
                    return;
                }
            default:
                // In the other mode, users who are not super admins get no response.
                String str = this.wallet.superAdminFlag;
                if (str != null && str.equals("Y")) {
                    this.wallet.showEditDialog(this.wallet.modeCashOut);
                    return;
                }
                return;
        }
    }
}
