/*
 * Handles clicks for many screens from one listener. The mode given to the constructor picks a
 * switch branch, and that branch casts target to the activity class it expects and works on that
 * activity's fields. Modes 0 to 15 each map to one screen. Any other mode reaches the default
 * branch, which reports and cancels a chamber package payment. A mode paired with the wrong
 * activity throws ClassCastException on the first click, and every branch returns once its work
 * has started.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.telnovel.R;
import org.telnovel.activity.AddMissingDegree;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.ReceiveAgoraAudio;
import org.telnovel.activity.ScanNid;
import org.telnovel.activity.SearchCallTransaction;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.activity.VisitingCard;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.bkash.PackageActivationBkash;

import adapters.AppointmentAdapter;
import app.callbacks.ChamberPackageSuccessListener;
import calls.OutgoingCallCompleteListener;
import app.common.HospitalUtils;
import dialogs.DiagnosticDialogListener;
import app.callbacks.FailureDispatcher;
import app.session.GalleryUtils;
import validation.AmountValidator;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick and never changes after construction; 0 to 15 pick a
     * screen, and any other value runs the default branch.
     */
    public final int mode;
    /**
     * Each branch casts this to the class it needs, so it must be the activity of the screen the
     * mode stands for.
     */
    public final Activity target;

    @Override
    public final void onClick(View v) {
        int i = this.mode;
        // Used only by mode 9, where it becomes 1 when reading external storage is allowed.
        int granted = 0;
        switch (i) {
            default: {
                PackageActivationBkash packageActivationBkash = (PackageActivationBkash) this.target;
                // The admin is notified of the decline, with the user's name in the message body,
                // before the transaction is cancelled.
                HospitalUtils.sendPushNotification(packageActivationBkash.activity, "Admin", "User declined payment", packageActivationBkash.userName + " declined payment for chamber package purchase", packageActivationBkash.userKey);
                packageActivationBkash.cancelTransaction();
                return;
            }
            case 15: {
                BkashActivity bkashActivity = (BkashActivity) this.target;
                // The accept and decline buttons stay INVISIBLE rather than GONE, so they keep their
                // layout space and nothing shifts while the page works.
                bkashActivity.paymentWebView.setVisibility(View.VISIBLE);
                bkashActivity.agreementWebView.setVisibility(View.GONE);
                bkashActivity.agreementTitle.setVisibility(View.GONE);
                bkashActivity.acceptButton.setVisibility(View.INVISIBLE);
                bkashActivity.declineButton.setVisibility(View.INVISIBLE);
                bkashActivity.timeCounter.setVisibility(View.VISIBLE);
                // Runs clickPayButton inside the page already loaded in paymentWebView, so that
                // page must define the function; the views above are switched first.
                bkashActivity.paymentWebView.loadUrl("javascript:clickPayButton()");
                return;
            }
            case 14: {
                AppointmentPayBkash appointmentPayBkash = (AppointmentPayBkash) this.target;
                appointmentPayBkash.declinePayment();
                return;
            }
            case 13: {
                VisitingCard visitingCard = (VisitingCard) this.target;
                // Request code 1 goes to the permission helper; the card is saved only when it
                // returns true, and otherwise this click does nothing more.
                if (GalleryUtils.ensureStoragePermission(visitingCard.activity, 1)) {
                    // The drawing cache turns the card view, as it is currently laid out, into a
                    // bitmap; the cache is left enabled after the save.
                    visitingCard.cardHolder.setDrawingCacheEnabled(true);
                    Bitmap drawingCache = visitingCard.cardHolder.getDrawingCache();
                    // Nothing is saved when no bitmap could be made or the doctor's name is null;
                    // for a name X, saveToGallery gets X and X_visiting_card.
                    if (drawingCache != null && visitingCard.doctorName != null) {
                        GalleryUtils.saveToGallery(visitingCard.activity, drawingCache, visitingCard.doctorName, visitingCard.doctorName + "_visiting_card");
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                ((SendAgoraVideo) this.target).rtcEngine.switchCamera();
                return;
            }
            case 11: {
                SendAgoraAudio sendAgoraAudio = (SendAgoraAudio) this.target;
                // When the channel was never joined, the same status map is written through two
                // chains that take callerUid and myPhone in opposite order, and only the second
                // one reports completion to OutgoingCallCompleteListener mode 2.
                if (!sendAgoraAudio.channelJoined) {
                    // Mark the call as missed on both sides
                    HashMap callStatus = android.support.v4.media.c_2.z("c", "m");
                    android.support.v4.media.c_2.i(sendAgoraAudio.firestoreHelper, "i", "C").e(sendAgoraAudio.callerUid).e(sendAgoraAudio.myPhone).h(callStatus);
                    android.support.v4.media.c_2.i(sendAgoraAudio.firestoreHelper, "i", "C").e(sendAgoraAudio.myPhone).e(sendAgoraAudio.callerUid).h(callStatus).addOnCompleteListener(new OutgoingCallCompleteListener(sendAgoraAudio, 2));
                }
                // The call ends whether or not the channel was joined.
                sendAgoraAudio.endCall();
                return;
            }
            case 10: {
                ((SearchCallTransaction) this.target).submitButton.c();
                return;
            }
            case 9: {
                ScanNid scanNid = (ScanNid) this.target;
                // Below API 23 permissions are granted at install, so the runtime check is
                // skipped; checkSelfPermission returns 0 for PERMISSION_GRANTED.
                if (Build.VERSION.SDK_INT < 23 || scanNid.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    granted = 1;
                }
                if (granted != 0) {
                    scanNid.openGallery();
                    return;
                } else {
                    // Without the permission, a dialog with the storage text asks for it using
                    // request code 203, and the gallery is not opened on this click.
                    HospitalUtils.showPermissionDialog(scanNid.activity, scanNid.getString(R.string.storage_permission), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 203);
                    return;
                }
            }
            case 8: {
                ReceiveAgoraAudio receiveAgoraAudio = (ReceiveAgoraAudio) this.target;
                HashMap hashMap = new HashMap();
                hashMap.put("c", "d");
                // "R" is put with a null value, so the key is present in the map with no value.
                hashMap.put("R", null);
                // The order here is: ringtone off, status map written, then the call ended.
                receiveAgoraAudio.callService.stopRingtone();
                receiveAgoraAudio.updateCallStatus(hashMap);
                receiveAgoraAudio.endCall();
                return;
            }
            case 7: {
                MapActivity mapActivity = (MapActivity) this.target;
                String chamberName = mapActivity.chamberName;
                // A missing chamber name is replaced by the placeholder "add a Chamber name". A
                // known division returns the pick at once; otherwise the division is asked first.
                if (chamberName != null) {
                    if (mapActivity.division != null) {
                        // Coordinates are passed as Double.toString text, e.g. 23.75 becomes
                        // "23.75", and division is passed as both the second and the last
                        // argument.
                        mapActivity.returnResultAndFinish(chamberName, mapActivity.division, Double.toString(mapActivity.selectedLatitude), Double.toString(mapActivity.selectedLongitude), mapActivity.division);
                        return;
                    } else {
                        mapActivity.showDivisionDialog(chamberName);
                        return;
                    }
                } else if (mapActivity.division != null) {
                    mapActivity.returnResultAndFinish("add a Chamber name", mapActivity.division, Double.toString(mapActivity.selectedLatitude), Double.toString(mapActivity.selectedLongitude), mapActivity.division);
                    return;
                } else {
                    mapActivity.showDivisionDialog("add a Chamber name");
                    return;
                }
            }
            case 6: {
                HospitalProfile hospitalProfile = (HospitalProfile) this.target;
                // The doctor list receives the hospital id, the editor flag under "A" and the
                // address under "1".
                hospitalProfile.startActivity(new Intent(hospitalProfile.hostActivity, HospitalDoctorList.class).putExtra("hospital_id", hospitalProfile.hospitalId).putExtra("A", hospitalProfile.isEditor).putExtra("1", hospitalProfile.hospitalAddress));
                return;
            }
            case 5: {
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                // The loading bar is made visible before the local history load starts.
                historyActivity.loadingBar.setVisibility(View.VISIBLE);
                historyActivity.loadLocalHistory();
                return;
            }
            case 4: {
                EditProfile editProfile = (EditProfile) this.target;
                // The cropper opens only when checkStoragePermission returns true; otherwise this
                // click does nothing more.
                if (editProfile.checkStoragePermission()) {
                    editProfile.startCropActivity();
                    return;
                }
                return;
            }
            case 3: {
                DocSites docSites = (DocSites) this.target;
                docSites.startActivity(new Intent(docSites.activity, Forum.class).putExtra("DocSites", "Y"));
                return;
            }
            case 2: {
                DiagnosticTestList diagnosticTestList = (DiagnosticTestList) this.target;
                // Starts a request from rootRef with nameIndex whose result goes to
                // FirestoreResultHandler mode 4; the dialog below is built straight away without
                // waiting for that result.
                diagnosticTestList.rootRef.b(diagnosticTestList.nameIndex).k("i").a(diagnosticTestList.activity, new FirestoreResultHandler(diagnosticTestList, 4));
                AlertDialog dialog = new AlertDialog.Builder(diagnosticTestList.activity).create();
                // The view is cleared here, and the inflated layout is set just before the dialog
                // is shown.
                dialog.setView(null);
                Window window = dialog.getWindow();
                // getWindow can return null; requireNonNull turns that into an immediate
                // NullPointerException.
                Objects.requireNonNull(window);
                // Colour 0 is fully transparent, so only the inflated layout's own background
                // shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
                View dialogView = diagnosticTestList.getLayoutInflater().inflate(R.layout.layout_search_dialogue, null, false);
                TextView heading = (TextView) dialogView.findViewById(R.id.heading);
                // Alpha 160 out of 255 leaves the heading background about 63% opaque.
                heading.getBackground().setAlpha(160);
                EditText input = (EditText) dialogView.findViewById(R.id.input);
                ((RadioButton) dialogView.findViewById(R.id.medical)).setChecked(true);
                RecyclerView suggestionList = (RecyclerView) dialogView.findViewById(R.id.search_suggestion);
                LinearLayoutManager layoutManager = new LinearLayoutManager(diagnosticTestList.activity);
                // A fresh empty list replaces filteredAppointments each time the dialog opens, and
                // the adapter below is built over it in mode 7, so matches from an earlier dialog
                // are not kept.
                diagnosticTestList.filteredAppointments = new ArrayList<>();
                heading.setText(diagnosticTestList.getString(R.string.select_test));
                suggestionList.setLayoutManager(layoutManager);
                suggestionList.setVisibility(View.VISIBLE);
                diagnosticTestList.helper = new AppointmentAdapter(7, diagnosticTestList.activity, diagnosticTestList.filteredAppointments);
                // Typing is handed to SuggestionTextWatcher together with the input field and the
                // suggestion list.
                input.addTextChangedListener(new SuggestionTextWatcher(diagnosticTestList, input, suggestionList));
                // rowClickListener is a static field, so the dialog opened last receives item
                // clicks for every AppointmentAdapter.
                AppointmentAdapter.rowClickListener = new DiagnosticDialogListener(diagnosticTestList, dialog);
                dialog.setView(dialogView);
                // A dialog cannot be shown for a finishing activity, so in that case it is built
                // but never shown.
                if (!diagnosticTestList.isFinishing()) {
                    dialog.show();
                }
                return;
            }
            case 1: {
                BMDCVerificationSubmit bmdcVerificationSubmit = (BMDCVerificationSubmit) this.target;
                CropImageOptions options = new CropImageOptions();
                // Guidelines are always drawn on the crop screen, and auto zoom is off.
                options.guidelines = CropImageView.Guidelines.ON;
                options.autoZoomEnabled = false;
                Intent intent = new Intent();
                intent.setClass(bmdcVerificationSubmit, CropImageActivity.class);
                Bundle bundle = new Bundle();
                // The source entry is null, so no image is handed to the cropper from here.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // The crop result comes back to BMDCVerificationSubmit through onActivityResult
                // with request code 203.
                bmdcVerificationSubmit.startActivityForResult(intent, 203);
                return;
            }
            case 0:
                AddMissingDegree addMissingDegree = (AddMissingDegree) this.target;
                // The entry is rejected when no category is chosen, the input text is null, or
                // AmountValidator.validate returns 0 for the subject input.
                if (addMissingDegree.selectedCategory == null || addMissingDegree.subjectInput.getText() == null || AmountValidator.validate(addMissingDegree.subjectInput) == 0) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(addMissingDegree, "Empty input or document", 0).show();
                    return;
                } else {
                    // pendingEntries holds only this entry, so an earlier one is not written
                    // again under this category.
                    addMissingDegree.pendingEntries.clear();
                    // The subject text becomes the key, with an empty string as its value.
                    addMissingDegree.pendingEntries.put(addMissingDegree.subjectInput.getText().toString(), "");
                    // Success and failure go to ChamberPackageSuccessListener and
                    // FailureDispatcher, both in mode 2.
                    addMissingDegree.firestore.b("missing").k(addMissingDegree.selectedCategory).k(addMissingDegree.pendingEntries).addOnSuccessListener(new ChamberPackageSuccessListener(addMissingDegree, 2)).addOnFailureListener(new FailureDispatcher(addMissingDegree, 2));
                    return;
                }
        }
    }

    /**
     * Any int is accepted; the activity is not checked against the mode until a click arrives.
     */
    public ActionClickListener2(Activity activity, int i) {
        this.mode = i;
        this.target = activity;
    }
}
