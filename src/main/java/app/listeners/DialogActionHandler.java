/*
 * Runs one of fifteen dialog-button actions, selected by the type given at construction, against a
 * target whose class depends on that type. Types 0 to 13 each cast target to a specific activity
 * or helper, and any other value treats it as ChamberOnlineCall_Bkash, so a wrong pairing fails
 * with ClassCastException on click. Most branches only start another screen or finish the current
 * one. The phone branch starts verification and swaps the sign-in views, and the payment branches
 * either decline an open invoice or close the screen.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.auth.PhoneAuthCallbacks;
import app.auth.ResendTimer;
import app.callbacks.SuccessDispatcher;
import app.common.HospitalUtils;
import app.verification.VerificationTask;
import org.telnovel.R;
import org.telnovel.activity.AddOnlineChamber;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.CompanyStatistics;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.ReceiveAgoraAudio;
import org.telnovel.auth.GoogleAuth;
import org.telnovel.auth.PhoneAuth;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;
import org.telnovel.bkash.MyWallet;

public final class DialogActionHandler implements DialogInterface.OnClickListener {

  public final Object target;
  public final int type;

  public DialogActionHandler(Object p1, int p2) {

    type = p2;

    target = p1;

  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {

    switch (type) {

      case 0:
        var self= (AddOnlineChamber) target;

        int DEFAULT_MODE=AddOnlineChamber.DEFAULT_MODE;

        self.getClass();

        self.startActivity(new Intent(self.activity,PhoneAuth.class));

        break;

      case 1:

        var self2= (BMDCVerificationSubmit) target;

        int NO_FLAG=BMDCVerificationSubmit.NO_FLAG;

        self2.finish();

        break;

      case 2:

        var self3= (BrowserMenuListener) target;

        // Starts a view intent for a fixed store page from the listener's browser field.
        self3.browser.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));

        break;

      case 3:

        var self4= (CompanyStatistics) target;

        // The dialog is shown as indeterminate and cancelable, and the same dialog object goes to
        // SuccessDispatcher with code 7 when the chained db call succeeds.
        Dialog progress=ProgressDialog.show(self4.activity,"","Deleting please wait...",true,true);

        progress.show();

        self4.db.b().e("S").g().addOnSuccessListener(new SuccessDispatcher(progress,7));

        break;

      case 4:

        var self5= (EditProfile) target;

        int DEFAULT_CODE=EditProfile.DEFAULT_CODE;

        boolean ready=self5.checkStoragePermission();

        // Cropping starts only when the permission check returns true; otherwise the click does
        // nothing further here.
        if(ready){

          self5.startCropActivity();

        }

        break;

      case 5:

        var self6= (Forum) target;

        int initialValue=Forum.initialValue;

        self6.getClass();

        var emailIntent = new Intent(Intent.ACTION_SENDTO);
        // Each part goes through Uri.encode, so spaces and symbols in the subject and the user id
        // cannot break the mailto query.
        String uriText =
                "mailto:" +
                Uri.encode("support@helpdesk.example") +
                "?subject=" +
                Uri.encode("Suspended in Forum") +
                "&body=" +
                Uri.encode("My Facebook ID: " + self6.userId);
        emailIntent.setData(Uri.parse(uriText));
        self6.startActivity(
                Intent.createChooser(emailIntent, "Send mail..."));

        break;

      case 6:

        // This branch casts only to Activity, so any screen can open GoogleAuth this way.
        var self7= (Activity) target;

        int initialMode=HospitalProfile.initialMode;

        self7.startActivity(new Intent(self7, GoogleAuth.class));

        break;

      case 7:

        var admin=(MyAppointmentsAndAdminPanel) target;

        int INITIAL_INDEX=MyAppointmentsAndAdminPanel.INITIAL_INDEX;

        admin.getClass();

        admin.startActivity(new Intent(admin.activity,MyWallet.class));

        break;

      case 8:


        var agora= (ReceiveAgoraAudio) target;

        int DEFAULT_CODE2=ReceiveAgoraAudio.DEFAULT_CODE;

        // The call is ended before the screen is finished.
        agora.endCall();

        agora.finish();

        break;

      case 9:

        var doctor= (PhoneAuth) target;

        // The typed number is stored in verificationCode and prefixed with countryCode to form the
        // full number.
        doctor.verificationCode =doctor.phoneNumberField.getText().toString();

        var phoneNumber=doctor.countryCode+doctor.verificationCode;

        var firebaseAuth=doctor.firebaseAuth;

        p5.q.i(firebaseAuth);

        Long timeout=60L;

        TimeUnit unit=TimeUnit.SECONDS;

        // Converting seconds to seconds leaves the value at 60, which passes the 0 to 120 check
        // below.
        Long millis=unit.convert(timeout,unit);

        PhoneAuthCallbacks verifier=doctor.phoneVerifier;

        p5.q.j(millis,"You must specify an auto-retrieval timeout; please call #setTimeout()");

        p5.q.j(verifier,"You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");

        Executor executor=firebaseAuth.v;

        // An out-of-range timeout throws before any verification work is queued.
        if (millis < 0 || millis > 120) {

          throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");

        }

        p5.q.g("The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()",phoneNumber);


        FirebaseAuth.j(new VerificationTask(firebaseAuth,millis,verifier,executor,phoneNumber,doctor));


        // After the task is queued, the button reads resend, the input views are hidden, and the
        // countdown view shows while a one-minute ResendTimer (60000 ms) runs.
        doctor.signInView.setText(doctor.getString(R.string.resend_code));

        doctor.progressBar.setVisibility(View.VISIBLE);
        
        doctor.signInView.setVisibility(View.INVISIBLE);
        
        doctor.phoneNumberField.setVisibility(View.INVISIBLE);
        
        doctor.countryCodeView.setVisibility(View.INVISIBLE);
        
        doctor.countDownView.setVisibility(View.VISIBLE);

        new ResendTimer(doctor,TimeUnit.MINUTES.toMillis(1L)).start();

        break;

      case 10:

        var self11=(AppointmentPayBkash) target;

        int DEFAULT_FLAG=AppointmentPayBkash.DEFAULT_FLAG;

        self11.finish();

        break;

      case 11:

        var self12=(AppointmentPayBkash.PaymentWebViewClient) target;

        var self13=self12.outer;


        // An open invoice is declined through the activity; without one, the screen is simply
        // closed.
        if (self13.invoiceId != null) {

          self13.declinePayment();

        } else {

          self13.finish();

        }

        break;

      case 12:


        var self14= (BkashActivity) target;

        int DEFAULT_FLAG1=BkashActivity.DEFAULT_FLAG;

        self14.finish();


        break;

      case 13:

        var self15= (BkashActivity.PaymentWebViewClient) target;

        var self16=self15.outer;

        // This is the same rule as the AppointmentPayBkash branch, applied to BkashActivity.
        if (self16.invoiceId != null) {

          self16.declinePayment();

        } else {

          self16.finish();

        }

        break;

      default:

        var chamberCall=(ChamberOnlineCall_Bkash) target;

        var server=chamberCall.activity;

        var title="Admin";

        var message="User declined payment";

        var text=chamberCall.myId+" declined payment for "+chamberCall.doctorsId;

        var imageUrl=chamberCall.doctorsImageUrl;

        // The admin notification is sent before the payment is declined, with text built from the
        // user's and the doctor's ids.
        HospitalUtils.sendPushNotification(server,title,message,text,imageUrl);

        chamberCall.declinePayment();

        break;

    }

  }

}
