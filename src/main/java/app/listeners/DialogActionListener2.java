/*
 * Runs the action of a dialog button for one of many screens, with kind choosing the action and
 * target receiving it. kind fixes which type target is cast to, so the pair passed to the
 * constructor must match or onClick throws ClassCastException. Actions range from setting a
 * telemedicine flag and opening settings, a store page or an image cropper, to ending calls and
 * declining or abandoning payments.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.SslErrorHandler;

import org.telnovel.activity.AddOnlineChamber;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;
import org.telnovel.bkash.ProfilePromoteBkash;
import app.compat.PermissionRequester;

public final class DialogActionListener2 implements  DialogInterface.OnClickListener {

	public final Object target;
	public final int kind;

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// Stays 1 unless case 2 finds the read-storage permission missing.
		int granted = 1;
		switch (this.kind) {
			
			case 0: {
				AddOnlineChamber addOnlineChamber = (AddOnlineChamber) this.target;
				addOnlineChamber.locationData.put("Pr", "W");
				addOnlineChamber.telemedicineToggle.setChecked(true);
				break;
			}
			case 1: {
				BrowserMenuListener browserMenuListener = (BrowserMenuListener) this.target;
				browserMenuListener.browser.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));

				break;
			}
			case 2: {
				HospitalProfileEdit edit = (HospitalProfileEdit) this.target;
				int i = HospitalProfileEdit.DEFAULT_FLAG;
				// checkSelfPermission returns 0 for a granted permission; below API 23 permissions
				// are granted at install, so no check is made there.
				if (Build.VERSION.SDK_INT >= 23
						&& edit.checkSelfPermission(
						"android.permission.READ_EXTERNAL_STORAGE")
								!= 0) {
					// The cropper is not opened in this case; request code 1 identifies this
					// request in the permission result.
					PermissionRequester.requestPermissions(edit.activity
							, new String[]{
									"android.permission.READ_EXTERNAL_STORAGE"
							}, 1);
					granted = 0;
				}
				if (granted != 0) {
					edit.openCropper();
				} else {
					edit.getClass();
				}
				break;
			}
			case 3: {
				Context mapActivity = (MapActivity) this.target;
				int i = MapActivity.ZERO;
				mapActivity.getClass();
				mapActivity.startActivity(
						new Intent(
								"android.settings.LOCATION_SOURCE_SETTINGS"));
				break;
			}
			case 4: {
				ReceiveAgoraVideo receiveAgoraVideo = (ReceiveAgoraVideo) this.target;
				int i = ReceiveAgoraVideo.DEFAULT_CODE;
				receiveAgoraVideo.endCall();
				receiveAgoraVideo.finish();
				break;
			}
			case 5: {
				SendAgoraAudio sendAgoraAudio = (SendAgoraAudio) this.target;
				sendAgoraAudio.rtcEngine.leaveChannel();
				sendAgoraAudio.finish();
				break;
			}
			case 6: {
				SendAgoraVideo sendAgoraVideo = (SendAgoraVideo) this.target;
				sendAgoraVideo.rtcEngine.leaveChannel();
				sendAgoraVideo.finish();
				break;
			}
			case 7:
				((AppointmentPayBkash) this.target)
						.declinePayment();
				break;
			case 8:
				((ChamberOnlineCall_Bkash) this.target)
						.finish();
				break;
			case 9: {
				// Case 9 and the default share one rule: with an invoiceId the payment is
				// declined, and without one the screen just closes.
				ChamberOnlineCall_Bkash bkash1 = ((ChamberOnlineCall_Bkash.PaymentWebViewClient) this.target).outer;
				if (bkash1.invoiceId != null) {
					bkash1.declinePayment();
				} else {
					bkash1.finish();
				}
				break;
			}
			// Cancelling the handler stops the page load that hit the SSL error.
			case 10:
				((SslErrorHandler) this.target).cancel();
				break;
			// Any kind above 10, or below 0, lands here.
			default: {
				ProfilePromoteBkash bkash2 = ((ProfilePromoteBkash.PromoteWebViewClient) this.target).outer;
				if (bkash2.invoiceId != null) {
					bkash2.declinePayment();
				} else {
					bkash2.finish();
				}
				break;
			}
			
		}
	}

	public DialogActionListener2(Object object, int kind) {
		this.kind = kind;
		this.target = object;
	}

}
