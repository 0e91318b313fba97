/*
 * One success handler shared by several screens, where type decides the branch and what activity
 * and data must be. Type 0 expects DoctorProfile with a ProgressDialog and runs after a chamber
 * delete. Type 1 expects MyAppointmentsAndAdminPanel with an ArrayList of keys and rebuilds lists
 * from a query. Type 2 expects NotificationActivity with a ProgressDialog and shows one claim
 * dialog per returned document. Any other type expects Reply with a String and runs after a
 * comment delete. A mismatch throws ClassCastException.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.Reply;
import org.telnovel.modelClass.AppointmentInfoModel;

import app.common.HospitalUtils;
import validation.AmountValidator;

public final class SuccessDispatcher implements OnSuccessListener {
    /**
     * Selects the branch. position has a different meaning per branch: it is the adapter row in
     * type 0 and the default branch, a mode flag in type 1, and an index handed to the dialog
     * listeners in type 2.
     */
    public final int type;
    public final Activity activity;
    public final Object data;
    public final int position;


    @Override
    public final void onSuccess(Object e) {
        switch (type) {
            case 0:
                //Delete Chamber
                HospitalUtils.sendPushNotification(((DoctorProfile) activity).activity,
                        "Admin", "Chamber Deleted", ((DoctorProfile) activity).myId + " Deleted a chamber",
                        ((DoctorProfile) activity).iconUrl);
                ((ProgressDialog)data).dismiss();
                HospitalUtils.showShortToast(((DoctorProfile) activity).activity, "Chamber deleted successfully");
                ((DoctorProfile) activity).chamberAdapter.notifyItemChanged(position);
                break;

            case 1:
                //All chambers
                ArrayList keys = (ArrayList)data;
                // The keys list and the activity's two lists are emptied before refilling, so a
                // repeated query does not duplicate entries. keys is the caller's own list, so the
                // caller sees the new contents.
                keys.clear();
                ((MyAppointmentsAndAdminPanel) activity).spinnerItems.clear();
                ((MyAppointmentsAndAdminPanel) activity).appointments.clear();

                for (DocumentSnapshot document : ((QuerySnapshot) e).getDocuments()) {
                    // position 1 collects only document ids. Any other value also fills the
                    // spinner and the appointment list.
                    if (position == 1) {
                        //Only Docs and Chambers involved
                        keys.add(document.getId());

                    } else {
                        keys.add(document.getId());
                        ((MyAppointmentsAndAdminPanel) activity).spinnerItems.add(document.getId());

                        String name;
                        // A document with a "p" field gets the title Professor, and any other gets
                        // Dr. Example: "1" = A and "2" = B gives "Dr. A B". A missing field shows
                        // up as the text null.
                        if (document.getString("p") != null) {
                            name = "Professor " + document.getString("1") + " " + document.getString("2");
                        } else {
                            name = "Dr. " + document.getString("1") + " " + document.getString("2");
                        }

                        // The constructor takes its arguments by position. The fixed "0" and ""
                        // values fill slots that this query does not supply.
                        AppointmentInfoModel model = new AppointmentInfoModel(name,
                                document.getString("V"),
                                null,
                                document.getString("i"),
                                "0",
                                document.getId(),
                                "",
                                "0",
                                "0",
                                "",
                                "",
                                document.getString("C"));

                        ((MyAppointmentsAndAdminPanel) activity).appointments.add(model);

                        try {
                            // Sorting with AppointmentInfoModel.FACTORY and resetting the adapter
                            // happen once per document, so the list is re-sorted and redrawn as it
                            // grows. Any exception is only printed, and the loop goes on.
                            Collections.sort(((MyAppointmentsAndAdminPanel) activity).appointments, AppointmentInfoModel.FACTORY);
                            ((MyAppointmentsAndAdminPanel) activity).appointmentsList.setAdapter(((MyAppointmentsAndAdminPanel) activity).adapter);
                            ((MyAppointmentsAndAdminPanel) activity).adapter.notifyDataSetChanged();

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // The toast shows how many ids were collected, for example "12".
                HospitalUtils.showShortToast(((MyAppointmentsAndAdminPanel) activity).activity, "" + keys.size());
                break;

            case 2:
                //User Id report
                ((ProgressDialog) data).dismiss();
                if (e != null) {
                    // One dialog is built and shown for every document in the result. The
                    // ProgressDialog in data is dismissed before any of them.
                    for (DocumentSnapshot document : ((QuerySnapshot) e).getDocuments()) {
                        if (document != null) {
                            ((ProgressDialog) data).dismiss();
                            // docIdFinal goes to the deny listener. The confirm listener gets only
                            // position and this dialog.
                            String docIdFinal = document.getId();
                            String imageFinal = document.getString("i");
                            String docNameFinal = AmountValidator.concat(document.getString("1"), " ", document.getString("2"));

                            AlertDialog dialog = new AlertDialog.Builder(((NotificationActivity) activity).self).create();
                            @SuppressLint("InflateParams") View dialogLayout = ((NotificationActivity) activity).getLayoutInflater().inflate(R.layout.layout_claim_profile, null, false);

                            // A transparent window background lets the inflated layout's own shape
                            // show. requireNonNull throws if the dialog has no window.
                            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView doctorImage = dialogLayout.findViewById(R.id.profile);
                            if (imageFinal != null) {
                                Glide.with(((NotificationActivity) activity).self.getApplicationContext())
                                        .load(imageFinal)
                                        .into(doctorImage);
                            }

                            final TextView name = dialogLayout.findViewById(R.id.name);
                            TextView confirm = dialogLayout.findViewById(R.id.confirm);
                            TextView deny = dialogLayout.findViewById(R.id.deny);

                            name.setText(docNameFinal);
                            confirm.setOnClickListener(new DoctorProfileClickListener5((NotificationActivity) activity, position, dialog, 2));
                            deny.setOnClickListener(new ReportClickListener2((NotificationActivity) activity, docIdFinal, position));

                            dialog.setView(null);
                            dialog.setView(dialogLayout);
                            // The show is skipped while the activity is finishing, because a
                            // dialog shown on a finishing activity can fail with a window token
                            // error.
                            if (!((NotificationActivity) activity).isFinishing()) {
                                dialog.show();
                            }
                        }
                    }
                }
                break;

            default:
                //Delete comment
                ((Reply) activity).extraText = (String) data;
                HospitalUtils.showShortToast(((Reply) activity).activity, "Comment deleted");
                ((Reply) activity).commentAdapter.notifyItemChanged(position);
                ((Reply) activity).extras.putIntArray("ARTICLE_SCROLL_POSITION", new int[]{((Reply) activity).scrollView.getScrollX(), ((Reply) activity).scrollView.getScrollY()});
                break;
        }
    }

    public SuccessDispatcher(final Activity activity, final Object data, final int position, final int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
        this.position = position;
    }
}
