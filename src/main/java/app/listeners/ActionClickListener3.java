/*
 * Handles a click for one of two screens, chosen by type: type 0 saves edited forum text from a
 * Reply dialog, and any other type starts a wallet withdrawal from MyWallet. The untyped button
 * and label slots are cast differently per branch: a reply id String and a BatchWriter for type 0,
 * and a CircularProgressButton and a status TextView otherwise. Callers must therefore pass
 * objects that match the type. The withdrawal path starts a ButtonCountDownTimer stored on the
 * activity and queues a POST whose outcome reaches WithdrawResponseListener or ResultDispatcher.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Request;

import java.util.concurrent.TimeUnit;

import app.common.HospitalUtils;
import batch.BatchWriter;
import app.dispatch3.ResultDispatcher;
import validation.AmountValidator;
import app.wallet.ui.ButtonCountDownTimer;
import app.wallet.ui.WithdrawResponseListener;
import org.telnovel.R;
import org.telnovel.activity.Reply;
import org.telnovel.bkash.MyWallet;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener3 implements View.OnClickListener {

  public final Activity activity;
  public final AlertDialog dialog;
  public final TextView input;
  public final int type;
  public final Object button, label;


  public ActionClickListener3(Activity p1, TextView p2, Object p3, Object p4, AlertDialog p5, int p6) {

    type = p6;

    activity = p1;

    input = p2;

    button = p3;

    label = p4;

    dialog = p5;

  }

  @Override
  public final void onClick(View p1) {

    switch (type) {

      case 0:
        var self = (Reply) activity;
        var postInput = (EditText) input;
        var replyId = (String) button;
        var editor = (BatchWriter) label;
        var alertDialog = dialog;

        int DEFAULT_VALUE = Reply.defaultIndex;

        self.getClass();

        var nullCheck = postInput.getText();

        if (nullCheck == null) {
          return;
        }

        // Empty text does nothing and leaves the dialog open, so the user can keep typing.
        boolean hasInput = AmountValidator.textLength(postInput) != 0;

        var editMessage = postInput.getText().toString();

        if (hasInput) {

          // A non-null reply id means a reply is being edited, so the text goes to field "rt" of
          // postRef and field "p" of replyDoc. Otherwise the post itself is edited: postRef is
          // rebuilt from postId and the visible post text is updated at once.
          if (replyId != null) {

            editor.update(self.postRef, "rt", editMessage);

            editor.update(self.replyDoc, "p", editMessage);

          } else {


            self.postRef = self.database.b("DocForum").k(self.postId);
            
            editor.update(self.postRef, "p", editMessage);

            self.postTextView.setText(editMessage);

          }

          // Both updates are queued on the writer first, so commit sends them together, and the
          // dialog closes only after commit is called.
          editor.commit();

          alertDialog.dismiss();

        }

        break;

      default:
        var self2 = (MyWallet) activity;
        var amountInput = input;
        var withdrawButton = (CircularProgressButton) button;
        var status = (TextView) label;
        var dialog = this.dialog;

        int ZERO_CODE = MyWallet.ZERO_CODE;

        self2.getClass();

        var nullCheck2 = amountInput.getText();

        if (nullCheck2 == null || amountInput.getText().toString().length() == 0) {

          return;

        }

        // The minimum is checked against the activity's defaultBalance, and that same balance
        // becomes the amount sent; the typed text only has to be non-empty.
        if (self2.defaultBalance < 1.0) {


          HospitalUtils.showShortToast(self2.wallet, "Amount must be minimum 1.00 BDT");

        } else {


          withdrawButton.c();
          
          status.setText(self2.getString(R.string.wait_a_while));
          
          // verificationStatus is also the request address passed below, so the request is built
          // only when it is set.
          if(self2.verificationStatus!=null){

          var paymentRequest = Double.toString(self2.defaultBalance);

          status.setTextColor(Color.parseColor("#267C13"));



          long totalTime = TimeUnit.SECONDS.toMillis(30L);
          
          // Cancelling any earlier timer keeps a repeated withdraw click from leaving two
          // countdowns driving the same button.
          if (self2.countDownTimer != null) {
            self2.countDownTimer.cancel();
          }

          self2.countDownTimer = new ButtonCountDownTimer(totalTime, withdrawButton, amountInput, dialog).start();
          
          // Back presses and outside touches can't close the dialog while the 30-second countdown
          // and the request run.
          dialog.setCancelable(false);
          
          JSONObject requestBody = null;

          try {

            requestBody = new JSONObject();

            requestBody.put("amount", paymentRequest);

            requestBody.put("invoice", self2.walletLabel);

            requestBody.put("id", self2.myId);

            requestBody.put("V", self2.verificationStatusText);

          } catch (JSONException e) {


            // A JSON failure only reads the message, so a partly filled body can still be sent.
            e.getMessage();
          }

          Request<JSONObject> stringRequest = new v2.h_2(Request.Method.POST, self2.verificationStatus, requestBody, new WithdrawResponseListener(self2, withdrawButton, dialog, status, paymentRequest, amountInput), new ResultDispatcher(self2, 19));

          var requestQueue = v2.m_2.a(self2.wallet);

          stringRequest.setRetryPolicy(new u2.b_2(60000, 1, 1.0F));

          requestQueue.a(stringRequest);

        }

      }
      break;

    }

  }

}
