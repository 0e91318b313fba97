/*
 * Handles the JSON reply to a cash-out request from the wallet screen. It checks three independent
 * keys in turn, "status", "code" and "errorMessage", so more than one branch can run for one
 * reply. An insufficient-withdraw status or an error message unlocks the dialog, calls b() on the
 * button and cancels the wallet's countdown timer. Code "1001" records the transaction and the
 * charge, reloads the wallet, notifies myIdentifier and shows a success alert.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Response;

import org.telnovel.bkash.MyWallet;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.DialogClickListener;
import app.common.HospitalUtils;

public final class WithdrawResponseListener implements Response.Listener {
    public final CircularProgressButton button;
    public final AlertDialog dialog;
    public final TextView inputView;
    public final String payoutAmount;
    public final TextView statusView;
    public final MyWallet wallet;

    public WithdrawResponseListener(MyWallet wallet, CircularProgressButton circularProgressButton, AlertDialog dialog, TextView textView, String str, TextView textView2) {
        this.wallet = wallet;
        this.button = circularProgressButton;
        this.dialog = dialog;
        this.statusView = textView;
        this.payoutAmount = str;
        this.inputView = textView2;
    }

    @Override
    public final void onResponse(Object response) {
        // s stays null unless "status" is present, so the saved transaction can carry a null
        // status.
        String s = null;
        MyWallet wallet = this.wallet;
        CircularProgressButton circularProgressButton = this.button;
        Dialog dialog = this.dialog;
        TextView tv = this.statusView;
        String str = this.payoutAmount;
        TextView inputTv = this.inputView;
        JSONObject json = (JSONObject) response;
        try {
            // isNull is true both for a missing key and for a JSON null, and either one skips the
            // branch.
            if (!json.isNull("status")) {
                s = json.getString("status");
                // The status is matched by substring, so any status containing this phrase takes
                // the branch.
                if (s.contains("Insufficient Withdraw")) {
                    circularProgressButton.b();
                    dialog.setCancelable(true);
                    tv.setText(s);
                    tv.setTextColor(Color.RED);
                    // Cancelling the timer keeps its onFinish from running later over these
                    // changes.
                    wallet.countDownTimer.cancel();
                }
            }
            // getString turns a numeric JSON value into text, so code 1001 sent as a number
            // matches as well.
            if (!json.isNull("code") && json.getString("code").equals("1001")) {
                dialog.dismiss();
                // walletLabel is the label set when the amount dialog opened.
                HospitalUtils.saveTransaction(wallet.wallet, wallet.myId, wallet.walletLabel, s);
                // unusedDetailC is the charge worked out when the amount dialog opened, read back
                // from its two-decimal form.
                HospitalUtils.incrementStat("CAR", Double.parseDouble(wallet.unusedDetailC));
                String id = wallet.myId;
                // With a null myId the wallet is not reloaded, but the notice and the alert still
                // follow.
                if (id != null) {
                    wallet.clearAndLoadWallet(id);
                }
                HospitalUtils.sendPushNotification(wallet.wallet, "Admin", "Cash out by user", wallet.myId + " has made cash out " + str + " BDT.", wallet.myIdentifier);
                // The alert cannot be cancelled, so the user has to press Ok.
                new AlertDialog.Builder(wallet.wallet).setCancelable(false).setMessage("Withdraw successful!").setPositiveButton("Ok", new DialogClickListener(2)).show();
            }
            if (!json.isNull("errorMessage")) {
                // The server message goes on a new line. The input turns black and is enabled
                // again so the user can change it and resubmit.
                tv.setText("Cash out failed!\n" + json.getString("errorMessage"));
                tv.setTextColor(Color.RED);
                inputTv.setTextColor(Color.BLACK);
                dialog.setCancelable(true);
                inputTv.setEnabled(true);
                wallet.countDownTimer.cancel();
                circularProgressButton.b();
            }
        } catch (JSONException e) {
            HospitalUtils.showShortToast(wallet.wallet, e.getMessage());
        }
    }
}
