/*
 * Handles successful document reads on the main screen, with the constructor's branch choosing how
 * the snapshot is used. Branch 0 caches account values in shared preferences and shows a wallet
 * balance with a cash-out prompt. Branch 1 caches many settings, fills the info scroller, may show
 * suspension or update dialogs, and rebuilds the first entries of userDataItems. Branch 2 replaces
 * the DocSites entry, and the default branch collects recent entries for the emergency dialog.
 * Branches 1 and 2 share activity.userDataItems and doctorAdapter.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.activity.MainActivity;
import org.telnovel.modelClass.UserDataModel;
import app.firestore.FieldKeys;

public final class MainSnapshotHandler implements OnSuccessListener {

    /**
     * Chooses the handling in onSuccess. The values 0, 1 and 2 have their own cases, and any other
     * value takes the default.
     */
    public final int branch;
    public final MainActivity activity;

    public MainSnapshotHandler(MainActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {

        switch (branch) {


            case 0:
                // Every branch casts the result to DocumentSnapshot, so this listener must be
                // registered on a single-document read.
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
                if (documentSnapshot.exists()) {


                    Double wlC = documentSnapshot.getDouble("B");
                    String ac = documentSnapshot.getString("b");
                    // ACCOUNT is set to Y whenever the document exists. The b value is written
                    // only when the field is present, so a missing field keeps the earlier cached
                    // value.
                    if (ac != null)
                        activity.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("b", ac).apply();
                    activity.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("ACCOUNT", "Y").apply();

                    if (wlC != null) {

                        // Only a positive balance is shown; zero, a negative value or a missing
                        // field hides the wallet text. The balance is formatted with two decimals
                        // in the default locale, so 12.5 becomes 12.50, and the same text appears
                        // in the cash-out dialog.
                        if (wlC > 0.00) {
                            String s1 = String.format(Locale.getDefault(), "%.02f", wlC);
                            activity.walletBalanceText.setText(s1);
                            activity.walletBalanceText.setVisibility(View.VISIBLE);
                            // Cash Out is handled by MainMenuClickListener2 branch 1, and Not now
                            // by ActivityClickDispatcher branch 24.
                            new AlertDialog.Builder(activity.context).setMessage("You have " + s1 + " BDT unused. You may cash out").setPositiveButton("Cash Out", new MainMenuClickListener2(activity, 1)).setNegativeButton("Not now", new ActivityClickDispatcher(24)).show();

                        } else activity.walletBalanceText.setVisibility(View.GONE);


                    } else activity.walletBalanceText.setVisibility(View.GONE);


                } else {

                    // A missing document records ACCOUNT as N and leaves the wallet view as it
                    // was.
                    activity.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("ACCOUNT", "N").apply();
                }



                break;

            case 1:

                DocumentSnapshot myDoc = (DocumentSnapshot) o;
                // The list is cleared even when the document does not exist, which leaves it empty
                // in that case.
                activity.userDataItems.clear();


                if (myDoc.exists()) {

                    Long vr = myDoc.getLong("verifiedDoc");
                    String im = myDoc.getString("inf_t");
                    String pr = myDoc.getString("profilePromote");
                    String inv = myDoc.getString("inf_visible");
                    String cl = myDoc.getString("chat_limit");
                    activity.previousScreen = myDoc.getString("1");
                    String sm = myDoc.getString("smsMobile");
                    String os = myDoc.getString("offline_sms");
                    String cf = myDoc.getString("Chamber_free");
                    String fcW = myDoc.getString("FCM");
                    String uT = myDoc.getString("url_target");
                    String aP = myDoc.getString("appo_lim");
                    // Each optional setting is cached only when present, so an absent field keeps
                    // its previously stored value. The offline_sms value is stored in the
                    // smsMobile preferences file, next to smsMobile.
                    if (aP != null)
                        activity.getSharedPreferences("appo_lim", Context.MODE_PRIVATE).edit().putString("appo_lim", aP).apply();
                    if (cf != null)
                        activity.getSharedPreferences("Chamber_free", Context.MODE_PRIVATE).edit().putString("Chamber_free", cf).apply();
                    if (uT != null)
                        activity.getSharedPreferences("url_target", Context.MODE_PRIVATE).edit().putString("url_target", uT).apply();
                    if (fcW != null)
                        activity.getSharedPreferences("FCM", Context.MODE_PRIVATE).edit().putString("FCM", fcW).apply();
                    if (os != null)
                        activity.getSharedPreferences("smsMobile", Context.MODE_PRIVATE).edit().putString("offline_sms", os).apply();

                    if (sm != null)
                        activity.getSharedPreferences("smsMobile", Context.MODE_PRIVATE).edit().putString("smsMobile", sm).apply();
                    if (pr != null)
                        activity.getSharedPreferences("promote", Context.MODE_PRIVATE).edit().putString("promote", pr).apply();

                    if (cl != null) {
                        // chat_limit is stored as an int. A value that is not a decimal integer
                        // throws NumberFormatException here and stops the rest of this branch.
                        int cl_ = Integer.parseInt(cl);
                        activity.getSharedPreferences("chat_limit", Context.MODE_PRIVATE).edit().putInt("chat_limit", cl_).apply();
                    }

                    activity.specialityName = myDoc.getString("FT");
                    activity.featureText = myDoc.getString("Ft");
                    activity.photoUrl = myDoc.getString("tc");
                    activity.phoneNumber = myDoc.getString("Fi");
                    activity.doctorName = myDoc.getString("ft");
                    activity.searchType = myDoc.getString("Tu");

                    String hp_ = myDoc.getString("HE");


                    // Only an inf_visible value of Y shows the stored inf_t text. Otherwise a
                    // count message is built from verifiedDoc, and a missing field appears as null
                    // in that text.
                    if (inv != null && inv.equals("Y")) {

                        activity.infoScroller.setText(im);

                    } else {
                        String text = "We have " + vr + " doctors " + "registered in our system. And our community is constantly growing. Stay connected";
                        activity.infoScroller.setText(text);
                    }

                    // Schedules MainActivityRunnable branch 2 on the main thread 1.3 seconds
                    // later.
                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(activity, 2), 1300);

                    String isF = myDoc.getString("F");
                    String mM = myDoc.getString("M");
                    String vr_ = myDoc.getString("V");

                    activity.pendingTitle = myDoc.getString("URL");
                    // URL is written even when the field is missing; putting a null string removes
                    // the key from the URL preferences file.
                    activity.getSharedPreferences("URL", Context.MODE_PRIVATE).edit().putString("URL", activity.pendingTitle).apply();


                    String message = myDoc.getString("Message");
                    String suspendedStatus = myDoc.getString("SuspendStatus");
                    activity.pendingAddress = myDoc.getString("newUrl");



                    String suspendedPackageName = myDoc.getString("suspended_package");

                    // The blocking dialog appears only when SuspendStatus is Y and
                    // suspended_package equals this app's package name. It cannot be cancelled,
                    // leaving only the update button, which MainMenuClickListener2 branch 4
                    // handles.
                    if (suspendedStatus != null && suspendedStatus.equals("Y") && suspendedPackageName != null && suspendedPackageName.equals(activity.getApplicationContext().getPackageName())) {



                        AlertDialog sD = new AlertDialog.Builder(activity.context).create();

                        sD.setMessage(message);
                        sD.setCancelable(false);

                        sD.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.update), new MainMenuClickListener2(activity, 4));

                        sD.show();

                    }


                    // V is parsed as an integer and the update dialog is considered only above
                    // 120, so 121 qualifies and 120 does not. A non-numeric V throws
                    // NumberFormatException.
                    if (vr_ != null && Integer.parseInt(vr_) > 120) {


                        AlertDialog dT = new AlertDialog.Builder(activity.context).create();
                        dT.setMessage(mM);

                        // Without F the dialog is built but never shown. An F of Y makes it
                        // non-cancellable, and any other value lets the user dismiss it. It is
                        // also skipped while the activity is finishing.
                        if (isF != null) {

                            dT.setCancelable(!isF.equals("Y"));
                            dT.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.update), new MainMenuDialogListener(activity, 3));

                            if (!activity.isFinishing()) dT.show();


                        }


                    }


                    activity.showPendingDetails();


                    // The order is fixed: with Hospital the list holds four entries, without it
                    // three. Branch 2 appends DocSites after them.
                    ArrayList<String> dnE = new ArrayList<>();
                    dnE.add("QR SCAN");
                    dnE.add("Doctors");
                    if (hp_ != null && hp_.equals("Y")) dnE.add("Hospital");
                    dnE.add("ICU");


                    // Each entry uses the upper-cased label as its name and the document field
                    // named by that label as its link, so Doctors reads field Doctors and is shown
                    // as DOCTORS. Entries are inserted at positions 0 onward. The adapter is set
                    // and the progress bar hidden on every pass, so after the loop both reflect
                    // the full list.
                    for (int i = 0; i < dnE.size(); i++) {
                        String cH = dnE.get(i).toUpperCase();
                        String link = myDoc.getString(dnE.get(i).trim());

                        UserDataModel userData = new UserDataModel(cH, "", "", link, "", "");
                        activity.userDataItems.add(i, userData);
                        activity.searchRecyclerView.setAdapter(activity.doctorAdapter);

                        activity.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);


                    }


                    // registerCallback runs only when the document exists, after the list is
                    // built.
                    activity.registerCallback();

                }


                break;

            case 2:

                DocumentSnapshot doc = (DocumentSnapshot) o;

                // A DocSites entry already listed is replaced; the new one is appended.
                activity.userDataItems.removeIf(item -> item.getName().equals("DOCSITES"));

                // The name is upper-cased so that it matches the DOCSITES key used by the removal
                // above. The link is the document's DocSites field and may be null.
                UserDataModel userData = new UserDataModel("DocSites".toUpperCase(), "", "", doc.getString("DocSites"), "", "");
                activity.userDataItems.add(userData);
                // This only notifies doctorAdapter of the change; it does not attach the adapter
                // to a view.
                activity.doctorAdapter.notifyDataSetChanged();

                break;

            default:


                DocumentSnapshot mDoc = (DocumentSnapshot) o;


                // Each top-level field name is used as a key, and its value is read back through
                // FieldKeys.of as a list of at least four strings. Index 1 must be a millisecond
                // timestamp, and index 3 goes into the fee text.
                Map<String, Object> kM = mDoc.getData();

                ArrayList<UserDataModel> eQ = new ArrayList<>();

                if (kM != null && kM.size() != 0) {

                    for (String key : kM.keySet()) {


                        if (key != null) {


                            ArrayList<String> iT = (ArrayList<String>) mDoc.get(FieldKeys.of(key));

                            if (iT != null) {


                                String dN = iT.get(0);

                                // Human-readable time since the entry was created
                                long secondMillis = TimeUnit.SECONDS.toMillis(1);
                                long minuteMillis = TimeUnit.MINUTES.toMillis(1);
                                long hourMillis = TimeUnit.HOURS.toMillis(1);
                                // Elapsed time is bucketed: under a second is just now, then
                                // seconds under a minute, minutes under an hour, and hours
                                // otherwise. A count of exactly one omits the ago suffix. For
                                // example, 150000 ms gives 2 minutes ago, and 3600000 ms gives 1
                                // hour.
                                long elapsed = System.currentTimeMillis() - Long.parseLong(iT.get(1));
                                String ago;
                                if (elapsed < secondMillis) {
                                    ago = "just now";
                                } else if (elapsed < minuteMillis) {
                                    long seconds = elapsed / secondMillis;
                                    ago = seconds == 1 ? "1 second" : seconds + " seconds ago";
                                } else if (elapsed < hourMillis) {
                                    long minutes = elapsed / minuteMillis;
                                    ago = minutes == 1 ? "1 min" : minutes + " minutes ago";
                                } else {
                                    long hours = elapsed / hourMillis;
                                    ago = hours == 1 ? "1 hour" : hours + " hours ago";
                                }

                                String dJ = "Joined:\n" + ago;
                                String jT = iT.get(1);
                                String sP = iT.get(2);
                                String eF = "Fee: " + iT.get(3) + " BDT";
                                // Only entries created within the last four hours are kept, so one
                                // made 5 hours ago is dropped.
                                long mnS = Long.parseLong(jT) + TimeUnit.HOURS.toMillis(4);


                                if (System.currentTimeMillis() < mnS) {
                                    UserDataModel userDataModel = new UserDataModel(sP, key, dJ, dN, jT, eF);
                                    eQ.add(userDataModel);
                                    // The list is sorted by UserDataModel.COMPARATOR and then
                                    // reversed after every addition, so it ends in the reverse of
                                    // that comparator's order.
                                    Collections.sort(eQ, UserDataModel.COMPARATOR);
                                    Collections.reverse(eQ);
                                }


                            }


                        }


                    }


                }


                // With no recent entries, a verificationStatus of Y still opens the emergency
                // dialog with the empty list, and any other status calls searchGeo with ED. When
                // entries exist they go to the dialog.
                if (eQ.size() == 0) {


                    if (activity.verificationStatus != null && activity.verificationStatus.equals("Y"))
                        activity.showEmergencyDialog(eQ);
                    else activity.searchGeo("ED", null, false);
                } else activity.showEmergencyDialog(eQ);
                break;
        }


    }
}
