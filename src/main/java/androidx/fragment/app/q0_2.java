/*
 * Acts as one callback object for many unrelated listener interfaces, holding only a target and a
 * kind. The interface method that fires decides most of the behaviour. run, apply,
 * onAnalyticsAvailable, then, onLongClick and onErrorResponse each assume a single kind and cast
 * target directly, while onCancel and onItemClick switch on kind and ignore kinds they do not
 * list. A caller must pair the kind with the right target type and register the instance only with
 * the matching listener, or the casts throw ClassCastException.
 */
package androidx.fragment.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicsSubscriber;

import authinterop.TokenProvider;

import inject.DeferredValue;
import inject.ValueProvider;

import java.util.ArrayList;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.ForumNotification;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.Reply;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.auth.NID;
import org.telnovel.modelClass.UserDataModel;

import adapters.AppointmentAdapter;
import adapters.AppointmentAdapter2;
import adapters.CancelClickListener;
import adapters.ChatAdapter;
import adapters.NotificationAdapter;
import app.callbacks.TokenProviderBridge;
import app.common.HospitalUtils;
import app.listeners.ActionDialogListener;
import session.NotificationItem;

/**
 * The app's merged lambda of (target, kind): kind picks the screen the target is and what the
 * callback does there. 18 unsubscribes from an FCM topic (FirebaseMessaging.f subscribes), 20-25 and 27 are list-row actions of their
 * screens, 28 reports a failed NID check. 6 and 14 are library steps merged in: 6 is the
 * database's disk task (the executor runs the real work itself), 14 hands the token provider to
 * the database's token bridge once it is available; 8 is datatransport's per-row step after a
 * failed upload (app.data.RefundCallback), which keeps no drop counts here.
 */
public final class q0_2 implements AppointmentAdapter.CancelListener, CancelClickListener.Callback, ChatAdapter.MessageLongClickListener, AppointmentAdapter2.ItemClickListener, NotificationAdapter.ClickListener, Response.ErrorListener, SuccessContinuation<TopicsSubscriber, Void>, Runnable, DeferredValue.ReadyHandler, data.CursorUtil.DatabaseFunction {
    public final Object target;
    public final int kind;

    /**
     * target's type varies by kind, from an activity to a topic name string or a token bridge,
     * which is why it is typed Object.
     */
    public q0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // kind 6: nothing of the app's runs here.
    }

    @Override
    public final Object apply(Object cursor) {
        // kind 8: nothing of the app's runs here.
        return null;
    }

    @Override
    public final void onAnalyticsAvailable(ValueProvider provider) {
        // kind 14
        ((TokenProviderBridge) target).cachedToken.set((TokenProvider) provider.get());
    }

    @Override
    public final Task<Void> then(TopicsSubscriber subscriber) {
        // kind 18: target is the topic name; this is unsubscribeFromTopic inlined at its call sites.
        return subscriber.unsubscribeFromTopic((String) target);
    }

    @Override
    public final void onCancel(int position) {
        switch (kind) {
            case 20: {
                // An assistant row of the chamber: asks before removing it.
                AddChamber addChamber = (AddChamber) target;
                // The name in the prompt comes from the row at position. The removal waits for the
                // Remove button, handled by ActionDialogListener mode 0 with the same position,
                // while No only closes the dialog.
                new AlertDialog.Builder(addChamber).setMessage("Remove " + addChamber.appointments.get(position).n + " from assistant list?")
                        .setPositiveButton("Remove", new ActionDialogListener(addChamber, position, 0))
                        .setNegativeButton("No", null).show();
                break;
            }
            case 24: {
                // A missed call's "Notify" button: offers to tell the doctor.
                HistoryActivity history = (HistoryActivity) target;
                // The callee's name comes from callsList but the uid comes from messagesList, both
                // at the same position, so the two lists must stay index-aligned for the dialog to
                // address one person.
                history.showNotifyDialog(history.callsList.get(position).name, history.messagesList.get(position).uid, history.myName, history.myKey, position);
                break;
            }
            case 25: {
                // A booking's "Cancel schedule": the doctor is read, then the refund scheme is
                // worked out from the chamber (day "d", shift "me", serial "c") before the cancel.
                MyAppointmentsAndAdminPanel panel = (MyAppointmentsAndAdminPanel) target;
                // substring(8) drops the first eight characters of the stored doctor value to get
                // the id; a value shorter than eight characters throws
                // StringIndexOutOfBoundsException.
                String doctorId = panel.appointments.get(position).di.substring(8);
                // The row's values are read now and passed to PrescriptionInfoListener along with
                // this dialog, rather than the position.
                ProgressDialog progress = ProgressDialog.show(panel, "", "Loading...", true, true);
                panel.firestore.b("doctors").k(doctorId).g().addOnSuccessListener(new app.listeners.PrescriptionInfoListener(panel, doctorId,
                        panel.appointments.get(position).ci, progress, panel.appointments.get(position).d, panel.appointments.get(position).me, panel.appointments.get(position).c));
                break;
            }
        }
    }

    @Override
    public final void onLongClick(int position) {
        // kind 21: a long press copies the chat message's text.
        ChatBox chatBox = (ChatBox) target;
        ClipboardManager clipboard = (ClipboardManager) chatBox.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, and in that case both the copy and the toast are
        // skipped, so the user sees no reaction.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", chatBox.messages.get(position).text));
            HospitalUtils.showShortToast(chatBox.context, "Text copied");
        }
    }

    @Override
    public final void onItemClick(int position, RelativeLayout layout) {
        switch (kind) {
            case 22: {
                // A test of the hospital's list: its editors get the edit dialog.
                DiagnosticTestList list = (DiagnosticTestList) target;
                // Users for whom the add button is off get no reaction to the tap.
                if (list.showAddButton) {
                    // position indexes whichever list is on screen, so while filtering the
                    // filtered list is used to find the tapped test.
                    ArrayList<UserDataModel> shown = list.isFiltering ? list.filteredTests : list.allTests;
                    ProgressDialog pd = ProgressDialog.show(list.activity, "", "Loading...", true, true);
                    // The runnable is run directly on the calling thread, not posted.
                    new app.listeners.DiagnosticTestRunnable(list, position, shown, pd).run();
                }
                break;
            }
            case 23: {
                // A forum notification: opens its post and marks the notification seen.
                ForumNotification forumNotification = (ForumNotification) target;
                NotificationItem item = forumNotification.list.get(position);
                forumNotification.documentReference.k(item.notificationId).j("Y", "s_u");
                // The writers put the post id in "id" (senderId); Reply loads the post by it.
                forumNotification.startActivity(new Intent(forumNotification.mActivity, Reply.class)
                        .putExtra("postID", item.senderId).putExtra("DocForum", "Y"));
                break;
            }
            case 27: {
                // A doctor found for validation: opens the profile.
                ValidationActivity validation = (ValidationActivity) target;
                // The id passed as doctors_ID comes from the users row at position, so that list
                // must match what is shown.
                validation.startActivity(new Intent(validation.activity, DoctorProfile.class).putExtra("doctors_ID", validation.users.get(position).getId()));
                break;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // kind 28: the NID check failed; the reason is shown on the screen.
        NID nid = (NID) target;
        // setText with a null message would leave the view empty, so a fixed text stands in.
        nid.infoView.setText(error.getMessage() != null ? error.getMessage() : "Verification failed");
    }
}
