/*
 * One success listener that serves eleven unrelated flows, chosen by kind. The constructor stores
 * a target, usually an activity or a callbacks object, plus payload and extra values whose types
 * depend on kind, and onSuccess casts all three along with the task result. Kind 0 runs a
 * continuation on an upload result and mirrors the task it returns into a TaskCompletionSource.
 * The other kinds update chat, doctor-profile, hospital-edit, main, product, promo-code and dues
 * screens, and the default branch creates or updates a wallet document. If kind and argument types
 * disagree, the casts throw ClassCastException.
 */
package app.tasks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import app.callbacks.FailureDispatcher;
import app.callbacks.SuccessDispatcher;
import app.auth.PhoneAuthCallbacks;
import app.common.HospitalUtils;
import app.listeners.DialogDismissRunnable;
import app.listeners.FirestoreSuccessListener;
import app.listeners.MainSnapshotHandler;
import app.listeners.TaggedSuccessListener;

import java.util.Locale;
import java.util.Map;

import org.telnovel.R;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.ProductAdd;
import org.telnovel.activity.PromoCode;
import org.telnovel.activity.UserDue;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class TaskResultHandler implements OnSuccessListener {
    /**
     * Kinds 0 to 9 have their own branches, and any other value falls into the default wallet
     * branch.
     */
    public final int kind;
    /**
     * The meaning and runtime type of payload, target and extra change with kind, and each branch
     * casts them as it needs.
     */
    public final Object payload;
    public final Object target;
    public final Object extra;

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                SuccessContinuation continuation = (SuccessContinuation) this.target;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.payload;
                CancellationTokenSource cancellationSource = (CancellationTokenSource) this.extra;
                StorageUpload.Result uploadResult = (StorageUpload.Result) result;
                Task task;
                // Any exception from the continuation is sent to completionSource and never thrown
                // out of the listener.
                try {
                    task = continuation.then(uploadResult);
                } catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException wraps the real failure, so its cause is
                    // unwrapped when that cause is an Exception; otherwise, for example with a
                    // null cause, the wrapper itself is set.
                    if (e.getCause() instanceof Exception) {
                        completionSource.setException((Exception) e.getCause());
                        return;
                    }
                    completionSource.setException(e);
                    return;
                } catch (Exception e) {
                    completionSource.setException(e);
                    return;
                }
                // These three listeners forward the returned task's outcome: its result or
                // exception goes to completionSource, and its cancellation cancels
                // cancellationSource. The 1 passed as kind does not matter, because those
                // listeners ignore it.
                task.addOnSuccessListener(new SetResultListener(1, completionSource));
                task.addOnFailureListener(new SetExceptionListener(1, completionSource));
                task.addOnCanceledListener(new CancelSourceListener(cancellationSource, 1));
                break;
            }
            case 1: {
                ChatBox chatBox = (ChatBox) this.target;
                String messageText = (String) this.payload;
                String messageType = (String) this.extra;
                Uri uri = (Uri) result;
                // The uploaded image's link sits under key "i" only while sendMessage runs, and it
                // is removed afterwards so the shared map does not keep it for later sends.
                chatBox.messageMap.put("i", uri.toString());
                chatBox.sendMessage(messageText, messageType);
                // INVISIBLE rather than GONE, so the preview views keep their layout space.
                chatBox.imageChooserCard.setVisibility(View.INVISIBLE);
                chatBox.picPreviewView.setVisibility(View.INVISIBLE);
                chatBox.cancelImageView.setVisibility(View.INVISIBLE);
                // Clearing the picked image data and hiding the preview return the chat to its
                // text-only state.
                chatBox.pictureToDataArr = null;
                chatBox.messageMap.remove("i");
                break;
            }
            case 2: {
                ChatBox chatBox = (ChatBox) this.target;
                Dialog progressDialog = (ProgressDialog) this.payload;
                Dialog alertDialog = (AlertDialog) this.extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // When "N" is missing, nothing happens and both dialogs stay open. A value that is
                // not numeric makes parseDouble throw NumberFormatException.
                String fee = snapshot.getString("N");
                if (fee != null) {
                    progressDialog.dismiss();
                    alertDialog.dismiss();
                    double parsedFee = Double.parseDouble(fee);
                    // The fee is shown with two decimals; for example, "150" is shown as "150.00".
                    chatBox.showFeeDialog(String.format(Locale.US, "%.02f", Double.valueOf(parsedFee)));
                }
                break;
            }
            case 3: {
                DoctorProfile doctorProfile = (DoctorProfile) this.target;
                Dialog progressDialog = (ProgressDialog) this.payload;
                String callType = (String) this.extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // extraId must parse as a number. For "500", baseFee is 500.0 and payable is 500 *
                // 2 / 100 + 500 = 510.0.
                double baseFee = Double.parseDouble(doctorProfile.extraId);
                // 2% charge on top of the fee
                double payable = Double.parseDouble(doctorProfile.extraId) * 2.0 / 100.0 + baseFee;
                if (snapshot.exists()) {
                    progressDialog.dismiss();
                    Double balance = snapshot.getDouble("B");
                    double discount = 0.0;
                    if (balance != null) {
                        // The balance is rounded to two decimals before use; for example, 600.456
                        // becomes 600.46.
                        discount = Double.parseDouble(String.format(Locale.US, "%.02f", balance));
                    }
                    double payNow = payable - discount;
                    String payNowText = String.format(Locale.getDefault(), "%.02f", Double.valueOf(payNow));
                    String message = "Payable amount: " + payable + " BDT. \nDiscount: " + discount + " BDT.\nPay now: "
                            + payNowText + " BDT.\n\n";
                    // When the wallet covers the whole amount, no payment dialog appears and the
                    // call starts at once. For example, a discount of 600.46 against 510.0 goes
                    // straight to the call, while a discount of 100 gives a pay-now amount of
                    // 410.00.
                    if (!(discount >= payable)) {
                        doctorProfile.showBkashPayDialog(message, "Y", Double.toString(payable), payNowText, callType);
                    } else if (callType.equals("VIDEO_CALL")) {
                        doctorProfile.startVideoCall();
                    } else {
                        doctorProfile.startAudioCall();
                    }
                } else {
                    // With no wallet document, the discount shown is 0, pay now equals payable,
                    // and the message adds a note about withdrawing money; the flag passed is "N"
                    // instead of "Y".
                    progressDialog.dismiss();
                    String payableText = String.format(Locale.getDefault(), "%.02f", Double.valueOf(payable));
                    doctorProfile.showBkashPayDialog(android.support.v4.media.c_2.r(new StringBuilder().append("Payable amount: ")
                            .append(payableText).append("BDT. \nDiscount: ").append(0).append(" BDT.\nPay now: "), payableText,
                            " BDT.\n\nYou can withdraw your money If you can't contact your doctor."), "N", payableText,
                            payableText, callType);
                }
                break;
            }
            case 4: {
                DoctorProfile doctorProfile = (DoctorProfile) this.target;
                Dialog alertDialog = (AlertDialog) this.payload;
                Dialog progressDialog = (ProgressDialog) this.extra;
                // Both dialogs close before the request is announced, so the admin gets a push
                // notification and the user sees a toast.
                alertDialog.dismiss();
                progressDialog.dismiss();
                HospitalUtils.sendPushNotification(doctorProfile.activity, "Admin", "Chamber Reactivation Request",
                        android.support.v4.media.c_2.r(new StringBuilder(), doctorProfile.myName,
                        " requested to unblock appointment"), doctorProfile.iconUrl);
                HospitalUtils.showToast(doctorProfile.activity, "Request Submitted");
                break;
            }
            case 5: {
                HospitalProfileEdit profileEdit = (HospitalProfileEdit) this.target;
                String role = (String) this.payload;
                String query = (String) this.extra;
                QuerySnapshot querySnapshot = (QuerySnapshot) result;
                // Any role other than "A" adds each matching user to the moderator list as a new
                // model.
                if (!querySnapshot.isEmpty()) {
                    // Every match overwrites selectedUserId (and, for "A", the admin), so with
                    // several results the last document wins.
                    for (DocumentSnapshot snapshot : querySnapshot.getDocuments()) {
                        profileEdit.selectedUserId = snapshot.getId();
                        String fullName = snapshot.getString("1") + " " + snapshot.getString("2");
                        String imageUrl = snapshot.getString("i");
                        if (role.equals("A")) {
                            profileEdit.adminNameView.setText(fullName);
                            profileEdit.adminNameView.setError(null);
                            Glide.with(profileEdit.activity.getApplicationContext()).load(imageUrl).into(profileEdit.adminProfileView);
                            profileEdit.updates.put("A", profileEdit.selectedUserId);
                            profileEdit.description = profileEdit.selectedUserId;
                            // Role "A" fills the moderator field only and never adds to
                            // the moderator list.
                            continue;
                        }
                        // Both ID arguments carry this document's ID, since selectedUserId was
                        // just set from it, and the creation time is stored as a millisecond
                        // string.
                        AppointmentInfoModel model = new AppointmentInfoModel(fullName, profileEdit.selectedUserId, "", imageUrl, "",
                                snapshot.getId(), "",
                                android.support.v4.media.c_2.t("").append(System.currentTimeMillis()).toString(),
                                "", "", "", snapshot.getString("C"));
                        profileEdit.appointments.add(model);
                        // The adapter is set again and refreshed inside the loop, so this happens
                        // once for each match.
                        profileEdit.moderatorRecyclerView.setAdapter(profileEdit.moderatorAdapter);
                        profileEdit.moderatorAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty result leaves updates and the moderator list unchanged.
                    HospitalUtils.showToast(profileEdit.activity, "No user found with " + query);
                }
                break;
            }
            case 6: {
                MainActivity mainActivity = (MainActivity) this.target;
                Dialog progressDialog = (ProgressDialog) this.payload;
                AlertDialog alertDialog = (AlertDialog) this.extra;
                // The progress dialog closes at once, but the alert dialog is handed to a
                // DialogDismissRunnable that is posted to the main looper 400 ms later.
                progressDialog.dismiss();
                HospitalUtils.showToast(mainActivity.context, "Join Success!");
                // A follow-up Firestore request is started, and its result goes to
                // MainSnapshotHandler with kind 3.
                android.support.v4.media.c_2.g(mainActivity.firestore, "e4", "i").addOnSuccessListener(new MainSnapshotHandler(mainActivity, 3));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new DialogDismissRunnable(alertDialog, 0), 400L);
                break;
            }
            case 7: {
                ProductAdd productAdd = (ProductAdd) this.target;
                StorageRef storageRef = (StorageRef) this.payload;
                String fileName = (String) this.extra;
                // Once the upload succeeds, the download URL of fileName under storageRef is
                // fetched, and the result goes to FirestoreSuccessListener kind 11 together with
                // productAdd and fileName.
                storageRef.child(fileName).getDownloadUrl().addOnSuccessListener(new FirestoreSuccessListener(11, productAdd, fileName));
                break;
            }
            case 8: {
                Context promoCode = (PromoCode) this.target;
                TextView codeInput = (EditText) this.payload;
                CircularProgressButton button = (CircularProgressButton) this.extra;
                // The code field is cleared, and the button finishes its loading animation in
                // green with the ok drawable.
                codeInput.setText(null);
                button.doneLoadingAnimation(Color.parseColor("#009900"), BitmapFactory.decodeResource(promoCode.getResources(), R.drawable.ok));
                // A runnable built from the button is posted to the main looper 500 ms later, so
                // the finished state stays visible first.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.i_2(button, 15), 500L);
                break;
            }
            case 9: {
                UserDue userDue = (UserDue) this.target;
                String prefix = (String) this.payload;
                StringBuilder builder = (StringBuilder) this.extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // The builder is shared and only ever appended to, so every call adds another
                // balance line after prefix, and the view shows all of its text.
                String text = builder.append(prefix + "Wallet balance: " + snapshot.i("B") + "\n\n").toString();
                userDue.balanceText.setText(text);
                break;
            }
            default: {
                PhoneAuthCallbacks callbacks = (PhoneAuthCallbacks) this.target;
                FirebaseFirestore firestore = (FirebaseFirestore) this.payload;
                Map walletData = (Map) this.extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // Firestore's update fails on a document that does not exist, so an existing
                // wallet is updated and a missing one is created with set.
                if (snapshot.exists()) {
                    firestore.collection("wallet").document(callbacks.phoneAuth.savedId).update(walletData)
                            .addOnSuccessListener(new SuccessDispatcher(callbacks, 16))
                            .addOnFailureListener(new FailureDispatcher(callbacks, 11));
                } else {
                    // Only success is observed when the wallet is created; failure gets a listener
                    // only on the update path.
                    firestore.collection("wallet").document(callbacks.phoneAuth.savedId).set(walletData)
                            .addOnSuccessListener(new TaggedSuccessListener(callbacks, 12));
                }
                break;
            }
        }
    }

    /**
     * The parameter order (kind, target, payload, extra) differs from the field order, and callers
     * must pass the types that the chosen kind casts to.
     */
    public TaskResultHandler(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
}
