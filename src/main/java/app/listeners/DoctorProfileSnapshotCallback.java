/*
 * Applies Firestore document snapshots to the DoctorProfile screen in one of two modes. Mode 0
 * reads the doctor's settings: fee N, times F and T, audio a, video v, 24-hour flag ED, off days
 * O, geo and div. It then lays out map actions, visitor or owner controls, call buttons, the fee
 * and the schedule. Any other mode scans a document's keys for the stored id and disables calling
 * if it is found. In mode 0 later blocks overwrite earlier button states, so their order sets the
 * final result.
 */
package app.listeners;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.common.HospitalUtils;
import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import app.firestore.SnapshotCallback;
import validation.AmountValidator;

public final class DoctorProfileSnapshotCallback implements SnapshotCallback {
    /**
     * 0 selects the profile layout. Any other value selects the key scan.
     */
    public final int mode;
    public final DoctorProfile profile;
    /**
     * In mode 0 this id goes to DoctorProfileClickListener3. In the other mode it is the key
     * searched for. It is separate from profile.doctorId.
     */
    public final String doctorId;

    public DoctorProfileSnapshotCallback(DoctorProfile doctorProfile, String str, int i) {
        this.mode = i;
        this.profile = doctorProfile;
        this.doctorId = str;
    }

    @Override // store.SnapshotCallback
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        int mode = this.mode;
        if (mode == 0) {
            DoctorProfile profile = this.profile;
            String doctorId = this.doctorId;
            DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
            int defaultFlag = DoctorProfile.DEFAULT_FLAG;
            // A null snapshot skips all layout work, but the delayed DoctorProfileTask at the end
            // is still posted.
            if (documentSnapshot != null) {
                // extraId holds the fee text. It is replaced further down by the raised fee when
                // the 24-hour surcharge applies.
                profile.extraId = documentSnapshot.j("N");
                String startTime = documentSnapshot.j("F");
                String endTime = documentSnapshot.j("T");
                String audioFlag = documentSnapshot.j("a");
                String videoFlag = documentSnapshot.j("v");
                profile.extraText = documentSnapshot.j("ED");
                String offDays = documentSnapshot.j("O");
                profile.latLngFirst = documentSnapshot.g("geo");
                profile.division = documentSnapshot.j("div");
                // Map actions are wired only when the document has a geo value. They are made
                // visible later, and only for verified doctors in the visitor branch.
                if (profile.latLngFirst != null) {
                    profile.locateView.setOnClickListener(new DoctorProfileClickListener(profile, 4));
                    profile.routeView.setOnClickListener(new DoctorProfileClickListener4(profile, 6));
                }
                String str6 = profile.adminsFlag;
                // Only when adminsFlag is Y does linearLayout get a click handler, which receives
                // the listener's own doctorId.
                if (str6 != null && str6.equals("Y")) {
                    profile.linearLayout.setOnClickListener(new DoctorProfileClickListener3(profile, doctorId, 1));
                }
                String str7 = profile.myId;
                // Without myId neither the visitor nor the owner branch runs, and linearLayout is
                // simply shown.
                if (str7 != null) {
                    String str8 = profile.doctorId;
                    // Visitor branch: runs only when profile.doctorId is set and differs from
                    // myId. With a fee, the fee, schedule and linearLayout show; without one,
                    // linearLayout is hidden.
                    if (!(str8 == null || str8.equals(str7))) {
                        profile.offlineStatusLayout.setVisibility(View.GONE);
                        if (profile.extraId != null) {
                            profile.linearLayout.setVisibility(View.VISIBLE);
                            profile.feeView.setVisibility(View.VISIBLE);
                            profile.scheduleView.setVisibility(View.VISIBLE);
                            String str9 = profile.verificationStatus;
                            if (str9 != null && str9.equals("Y")) {
                                profile.locateView.setVisibility(View.VISIBLE);
                                profile.routeView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            profile.linearLayout.setVisibility(View.GONE);
                        }
                        // Each call button is enabled only when its flag is exactly Y. A null or
                        // any other value disables it and switches it to the gray background.
                        if (audioFlag == null || !audioFlag.equals("Y")) {
                            profile.voiceCallButton.setEnabled(false);
                            profile.voiceCallButton.getBackground().setAlpha(128);
                            profile.voiceCallButton.setBackgroundResource(R.drawable.gray_background_white_margin);
                        } else {
                            profile.voiceCallButton.setEnabled(true);
                            profile.voiceCallButton.getBackground().setAlpha(255);
                            profile.voiceCallButton.setBackgroundResource(R.drawable.black_background_white_margin);
                        }
                        if (videoFlag == null || !videoFlag.equals("Y")) {
                            profile.videoCallButton.setEnabled(false);
                            profile.videoCallButton.getBackground().setAlpha(128);
                            profile.videoCallButton.setBackgroundResource(R.drawable.gray_background_white_margin);
                        } else {
                            profile.videoCallButton.setEnabled(true);
                            profile.videoCallButton.getBackground().setAlpha(255);
                            profile.videoCallButton.setBackgroundResource(R.drawable.black_background_white_margin);
                        }
                    }
                    String str10 = profile.doctorId;
                    // Owner branch: also taken when profile.doctorId is null, so a profile without
                    // an id is laid out as the owner's own. The owner gets toggle switches instead
                    // of the call layout.
                    if (str10 == null || str10.equals(profile.myId)) {
                        profile.linearLayout.setVisibility(View.GONE);
                        // With a fee, the offline status layout shows and isChecked is set.
                        // Without one, that layout is hidden and a task is posted to the main
                        // looper 900 ms later.
                        if (profile.extraId != null) {
                            profile.addOnlineChamberView.setVisibility(View.GONE);
                            profile.offlineStatusLayout.setVisibility(View.VISIBLE);
                            profile.isChecked = true;
                            int zero = HospitalUtils.ZERO;
                            profile.addOnlineChamberView.setAnimation(null);
                        } else {
                            profile.offlineStatusLayout.setVisibility(View.GONE);
                            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.h_2(profile, 20), 900);
                        }
                        // Each switch mirrors its flag, Y meaning on. bindSwitch ties the audio,
                        // video and 24-hour switches to the keys a, v and ED.
                        if (audioFlag == null || !audioFlag.equals("Y")) {
                            DoctorProfile.setDoctorSwitch(profile.voiceCallIcon, profile.voiceCallSwitch, false, "#959597", "Audio calling is off", 56);
                            profile.bindSwitch(profile.voiceCallSwitch, false, "a");
                        } else {
                            DoctorProfile.setDoctorSwitch(profile.voiceCallIcon, profile.voiceCallSwitch, true, "#D7DDE1", "Audio calling is on", 255);
                            profile.bindSwitch(profile.voiceCallSwitch, true, "a");
                        }
                        if (videoFlag == null || !videoFlag.equals("Y")) {
                            DoctorProfile.setDoctorSwitch(profile.videoCallIcon, profile.videoCallSwitch, false, "#959597", "Video calling is off", 56);
                            profile.bindSwitch(profile.videoCallSwitch, false, "v");
                        } else {
                            DoctorProfile.setDoctorSwitch(profile.videoCallIcon, profile.videoCallSwitch, true, "#D7DDE1", "Video calling is on", 255);
                            profile.bindSwitch(profile.videoCallSwitch, true, "v");
                        }
                        String str11 = profile.extraText;
                        if (str11 == null || !str11.equals("Y")) {
                            DoctorProfile.setDoctorSwitch(profile.emergencyIcon, profile.emergencySwitch, false, "#959597", "24 hour consultation is off", 56);
                            profile.bindSwitch(profile.emergencySwitch, false, "ED");
                        } else {
                            DoctorProfile.setDoctorSwitch(profile.emergencyIcon, profile.emergencySwitch, true, "#EA2F0E", "24 hour consultation is on", 255);
                            profile.bindSwitch(profile.emergencySwitch, true, "ED");
                        }
                    }
                } else {
                    profile.linearLayout.setVisibility(View.VISIBLE);
                }
                if (profile.extraId != null) {
                    // The fee is shown first as stored, followed by the BDT string.
                    profile.feeView.setText(profile.extraId + " " + profile.getString(R.string.bdt));
                    String str12 = profile.extraText;
                    if (str12 != null && str12.equals("Y")) {
                        // Outside the daytime window the fee is raised by ten percent
                        if (System.currentTimeMillis() >= HospitalUtils.getStartOfDay(79200000) || System.currentTimeMillis() <= HospitalUtils.getStartOfDay(28800000)) {
                            profile.isEmergency = true;
                            // Example: a fee of 500 adds 50 and becomes 550.00 in a locale that
                            // uses a dot. That value replaces both extraId and the fee text.
                            double parseDouble = (Double.parseDouble(profile.extraId) * 10.0d) / 100.0d;
                            profile.extraId = String.format(Locale.getDefault(), "%.02f", Double.valueOf(Double.parseDouble(profile.extraId) + parseDouble));
                            profile.feeView.setText(profile.extraId + " " + profile.getString(R.string.bdt));
                        } else {
                            // isEmergency tells later code whether the surcharge was applied. It
                            // is set only when ED is Y.
                            profile.isEmergency = false;
                        }
                    }
                }
                if (offDays != null) {
                    profile.offDay.setText(offDays);
                }
                // The schedule is updated only when both times exist. Each is parsed with
                // Long.parseLong, so a non-numeric value throws.
                if (startTime != null && endTime != null) {
                    profile.scheduleView.setText(AmountValidator.concat(DoctorProfile.timeCalculator(Long.parseLong(startTime)), " to ", DoctorProfile.timeCalculator(Long.parseLong(endTime))));
                    long parseLong = Long.parseLong(startTime);
                    long parseLong2 = Long.parseLong(endTime);
                    // Calls are disabled unless now lies strictly between the start-of-day values
                    // for F and T and today's lowercased short weekday name, such as mon, is
                    // absent from O. This can undo the enabling done in either branch above.
                    if (!(System.currentTimeMillis() > HospitalUtils.getStartOfDay(parseLong) && System.currentTimeMillis() < HospitalUtils.getStartOfDay(parseLong2) && (offDays == null || !offDays.contains(new SimpleDateFormat("EEE", new Locale("US")).format(Long.valueOf(System.currentTimeMillis())).toLowerCase())))) {
                        profile.voiceCallButton.setEnabled(false);
                        profile.voiceCallButton.getBackground().setAlpha(128);
                        profile.voiceCallButton.setBackgroundResource(R.drawable.gray_background_white_margin);
                        profile.videoCallButton.setEnabled(false);
                        profile.videoCallButton.getBackground().setAlpha(128);
                        profile.videoCallButton.setBackgroundResource(R.drawable.gray_background_white_margin);
                    }
                    // 24-hour consultation overrides the window. Audio is re-enabled only when "a"
                    // is "Y", and video only when "v" is "Y".
                    String str13 = profile.extraText;
                    if (str13 != null && str13.equals("Y")) {
                        if (audioFlag != null && audioFlag.equals("Y")) {
                            profile.voiceCallButton.setEnabled(true);
                            profile.voiceCallButton.getBackground().setAlpha(255);
                            profile.voiceCallButton.setBackgroundResource(R.drawable.black_background_white_margin);
                        }
                        if (videoFlag != null && videoFlag.equals("Y")) {
                            profile.videoCallButton.setEnabled(true);
                            profile.videoCallButton.getBackground().setAlpha(255);
                            profile.videoCallButton.setBackgroundResource(R.drawable.black_background_white_margin);
                        }
                    }
                    // The schedule text uses #FB2003 when both a and v are N, when now is outside
                    // the hours, or when today is listed in O. Otherwise it uses #1A9511.
                    if (audioFlag == null || videoFlag == null || !audioFlag.equals("N") || !videoFlag.equals("N")) {
                        if (System.currentTimeMillis() <= HospitalUtils.getStartOfDay(parseLong) || System.currentTimeMillis() >= HospitalUtils.getStartOfDay(parseLong2)) {
                            profile.scheduleView.setTextColor(Color.parseColor("#FB2003"));
                        } else if (offDays != null) {
                            if (offDays.contains(new SimpleDateFormat("EEE", new Locale("US")).format(Long.valueOf(System.currentTimeMillis())).toLowerCase())) {
                                profile.scheduleView.setTextColor(Color.parseColor("#FB2003"));
                            } else {
                                profile.scheduleView.setTextColor(Color.parseColor("#1A9511"));
                            }
                        } else {
                            profile.scheduleView.setTextColor(Color.parseColor("#1A9511"));
                        }
                    } else {
                        profile.scheduleView.setTextColor(Color.parseColor("#FB2003"));
                    }
                    // This runs after the coloring, so with ED set to Y the 24/7 text and #0E92EA
                    // always win.
                    String str14 = profile.extraText;
                    if (str14 != null && str14.equals("Y")) {
                        profile.scheduleView.setText(profile.getString(R.string._24_7));
                        profile.scheduleView.setTextColor(Color.parseColor("#0E92EA"));
                    }
                }
                // A non-null patientName re-enables the voice button. It runs last, so it
                // overrides every earlier disable.
                if (profile.patientName != null) {
                    profile.voiceCallButton.setEnabled(true);
                    profile.voiceCallButton.getBackground().setAlpha(255);
                    profile.voiceCallButton.setBackgroundResource(R.drawable.black_background_white_margin);
                }
            }
            // Posted 800 ms later on the main looper whether or not the snapshot existed.
            new Handler(Looper.getMainLooper()).postDelayed(new DoctorProfileTask(profile, 0), 800);
        } else {
            DoctorProfile profile2 = this.profile;
            String blockedId = this.doctorId;
            DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) obj;
            int defaultFlag2 = DoctorProfile.DEFAULT_FLAG;
            if (documentSnapshot2 != null) {
                Map data = documentSnapshot2.e();
                if (data != null) {
                    // The key set is copied before iterating. The first key equal to the stored id
                    // shows a blocked toast, disables both call buttons and returns. A null
                    // snapshot, null data or null id changes nothing.
                    Iterator it = new ArrayList(data.keySet()).iterator();
                    while (it.hasNext()) {
                        String str15 = (String) it.next();
                        if (blockedId != null && str15.equals(blockedId)) {
                            HospitalUtils.showShortToast(profile2.activity, "blocked");
                            profile2.voiceCallButton.setEnabled(false);
                            profile2.voiceCallButton.getBackground().setAlpha(128);
                            profile2.videoCallButton.setEnabled(false);
                            profile2.videoCallButton.getBackground().setAlpha(128);
                            return;
                        }
                    }
                }
            }
        }
    }
}
