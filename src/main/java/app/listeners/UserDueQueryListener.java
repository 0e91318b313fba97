/*
 * Turns a query of payment documents into text entries for the UserDue screen. Both branches go
 * through each document and keep only those with numeric "T" and "A" and status "2". Each kept
 * document gets an entry built from its phone, time, amount, invoice and email fields. When "PE"
 * is present, a task is started for that email in "wallet", and its result goes to
 * TaskResultHandler type 9 together with the entry and one builder shared for the whole query.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;

import app.common.HospitalUtils;
import app.tasks.TaskResultHandler;
import validation.AmountValidator;
import org.telnovel.activity.UserDue;

public final class UserDueQueryListener implements OnSuccessListener {

    public final int type;
    public final UserDue userDue;

    public UserDueQueryListener(UserDue userDue, int row) {
        this.type = row;
        this.userDue = userDue;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (type) {
            case 0: {
                com.google.firebase.firestore.QuerySnapshot result = (com.google.firebase.firestore.QuerySnapshot) o;
                // One builder per query result, shared by every handler started in the loop;
                // nothing is appended to it here.
                StringBuilder builder = new StringBuilder();
                for (DocumentSnapshot snapshot : (ArrayList<DocumentSnapshot>) result.a()) {
                    String phone = android.support.v4.media.c_2.t("Phone: ").append(snapshot.getString("e")).toString();
                    Long time = snapshot.getLong("T");
                    Long amount = snapshot.getLong("A");
                    String invoice = android.support.v4.media.c_2.t("Invoice: ").append(snapshot.getString("I")).toString();
                    String email = snapshot.getString("PE");
                    String emailLine = android.support.v4.media.c_2.D("Email: ", email);
                    String status;
                    try {
                        // If reading "S" throws, the message is shown and status becomes empty,
                        // which fails the "2" test below, so the document is skipped.
                        status = snapshot.getString("S");
                    } catch (Exception e) {
                        HospitalUtils.showToast(userDue.activity, e.getMessage());
                        status = "";
                    }
                    // Only entries with status "2" are listed
                    if (time != null && amount != null && status != null && status.equals("2")) {
                        String entry = android.support.v4.media.c_2.r(android.support.v4.media.c_2.w(phone, "\nTime: ")
                                .append(HospitalUtils.formatTime(Long.parseLong(Long.toString(time.longValue()) + "000")))
                                .append("\nAmount: ").append(amount).append("\n").append(invoice).append("\n"), emailLine, "\n\n");
                        // Documents without "PE" are skipped after the entry is built, so no task
                        // starts for them.
                        if (email == null) {
                            continue;
                        }
                        android.support.v4.media.c_2.g(userDue.firestore, "wallet", email)
                                .addOnSuccessListener(new TaskResultHandler(9, userDue, entry, builder));
                    }
                }
                return;
            }
            default: {
                com.google.firebase.firestore.QuerySnapshot result = (com.google.firebase.firestore.QuerySnapshot) o;
                StringBuilder builder = new StringBuilder();
                for (DocumentSnapshot snapshot : (ArrayList<DocumentSnapshot>) result.a()) {
                    String phone = android.support.v4.media.c_2.t("Phone: ").append(snapshot.getString("e")).toString();
                    Long time = snapshot.getLong("T");
                    Long amount = snapshot.getLong("A");
                    String invoice = android.support.v4.media.c_2.t("Invoice: ").append(snapshot.getString("I")).toString();
                    String email = snapshot.getString("PE");
                    String emailLine = android.support.v4.media.c_2.D("Email: ", email);
                    String status;
                    try {
                        status = snapshot.getString("S");
                    } catch (Exception e) {
                        HospitalUtils.showToast(userDue.activity, e.getMessage());
                        status = "";
                    }
                    if (time != null && amount != null && status != null && status.equals("2")) {
                        StringBuilder entryBuilder = android.support.v4.media.c_2.w(phone, "\nTime: ");
                        // Same seconds-to-milliseconds step as in type 0, here through string
                        // concatenation of the Long.
                        entryBuilder.append(HospitalUtils.formatTime(Long.parseLong(time + "000")));
                        entryBuilder.append("\nAmount: ");
                        entryBuilder.append(amount);
                        AmountValidator.appendAll(entryBuilder, "\n", invoice, "\n", emailLine);
                        String entry = entryBuilder.append("\n").toString();
                        // As in type 0, a missing email starts no wallet task and the entry goes
                        // nowhere.
                        if (email != null) {
                            android.support.v4.media.c_2.g(userDue.firestore, "wallet", email)
                                    .addOnSuccessListener(new TaskResultHandler(9, userDue, entry, builder));
                        }
                    }
                }
                return;
            }
        }
    }
}
