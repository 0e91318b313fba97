/*
 * Routes each Firestore snapshot callback to one screen, chosen by kind, by casting activity to
 * that screen's class and object to a DocumentSnapshot or QuerySnapshot. Kinds 0 to 10 each have
 * their own case, and any other kind treats the activity as MyWallet, so the activity passed in
 * must match the kind or the cast throws ClassCastException. Most cases copy document fields into
 * the screen's views, and for AddChamber also into its settings map. Kinds 0 and 2 start follow-up
 * work through FirestoreSuccessListener and DispatchRunnable. Only object is read; the error
 * argument is not consulted.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.HospitalUtils;
import app.firestore.FieldKeys;
import com.google.firebase.firestore.GeoPoint;
import app.firestore.SnapshotCallback;
import app.dispatch2.DispatchRunnable;
import validation.AmountValidator;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.CompanyStatistics;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.bkash.MyWallet;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.HistoryModel;

// Handles Firestore results for several screens; "kind" selects the screen.
public final class FirestoreResultHandler implements SnapshotCallback {
   /**
    * Selects the case in onEvent and is fixed at construction, so one handler serves one screen.
    */
   public final int kind;
   /**
    * The screen the results are written into; its runtime class must be the one cast to in the
    * case that kind selects.
    */
   public final Activity activity;

   public FirestoreResultHandler(Activity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onEvent(Object object, FirebaseFirestoreException error) {
      switch (this.kind) {

            case 0: {
               AddChamber chamber = (AddChamber) this.activity;
               final DocumentSnapshot doc = (DocumentSnapshot) object;

               // A null snapshot skips all field copying, but the profile loader is still hidden
               // after this block.
               if (doc != null) {
                  // pendingDivisions is reset here and refilled from the ASST list below, so
                  // repeated snapshots do not stack up assistant ids.
                  chamber.pendingDivisions.clear();
                  chamber.phone1 = doc.j("1");
                  chamber.phone2 = doc.j("2");
                  final ArrayList<String> assistantIds = (ArrayList<String>) doc.b(FieldKeys.of("ASST"));
                  final String regNumber = doc.j("R");
                  String fieldNumber = doc.j("F");
                  final String mornChamber = doc.j("m");
                  final String eveChamber = doc.j("e");
                  final String acOption = doc.j("aA");
                  chamber.status = doc.j("a");
                  chamber.fullName = doc.j("n");
                  chamber.shiftText = doc.j("r1");
                  chamber.code = doc.j("r2");
                  final Long pt = doc.i("PT");
                  final String ac = doc.j("A_C");
                  String agr = doc.j("AGR");

                  if (agr == null)
                     agr = "N";

                  // Without a name, AGR is forced to "N" whatever the document holds; with one,
                  // the document's value is kept, or "N" when AGR is missing.
                  if (chamber.fullName == null)
                     chamber.settings.put("AGR", "N");
                  else
                     chamber.settings.put("AGR", agr);

                  // The report spinner is only touched when both r1 and r2 are present; code "h"
                  // selects index 1 and any other code selects index 0.
                  if (chamber.shiftText != null && chamber.code != null) {
                     chamber.reportDuration.setText(chamber.shiftText);

                     if (chamber.code.equals("h"))
                        chamber.reportHourMinSpinner.setSelection(1);
                     else
                        chamber.reportHourMinSpinner.setSelection(0);
                  }

                  // No PT key is written to settings when the field is missing.
                  if (pt != null)
                     chamber.settings.put("PT", pt);

                  // Only "Y" checks allowCall; any other value, or no value at all, checks allowNoCall.
                  if (ac != null) {
                     if (ac.equals("Y"))
                        chamber.allowCall.setChecked(true);
                     else
                        chamber.allowNoCall.setChecked(true);
                  } else
                     chamber.allowNoCall.setChecked(true);

                  // A missing status is saved as "D" and leaves activationState's text unchanged.
                  if (chamber.status != null) {
                     chamber.settings.put("a", chamber.status);
                     chamber.activationState.setText(chamber.status);
                  } else
                     chamber.settings.put("a", "D");


                  // Value "1" checks dailyBasis and anything else checks advanced; in both
                  // branches limitForAdvance ends up showing aA.
                  if (acOption != null) {
                     if (acOption.equals("1")) {
                        chamber.dailyBasis.setChecked(true);
                     } else {
                        chamber.limitForAdvance.setText(null);
                        chamber.advanced.setChecked(true);
                     }

                     chamber.limitForAdvance.setText(acOption);
                  }

                  // appointments is emptied before the per-assistant reads start, and only when
                  // the document lists assistants.
                  if (assistantIds != null) {
                     chamber.pendingDivisions.addAll(assistantIds);
                     chamber.appointments.clear();
                     for (final String assistantId : chamber.pendingDivisions) {
                        final String extraId;

                        // A super admin takes the id saved under "my_ID" in the "my_ID"
                        // preferences (null if none was saved) instead of myId; it is read again
                        // for each assistant.
                        if (chamber.isSuperAdmin) {
                           final SharedPreferences sp = chamber.getSharedPreferences("my_ID", Context.MODE_PRIVATE);
                           extraId = sp.getString("my_ID", null);
                        } else
                           extraId = chamber.myId;

                        // One request is made per assistant id, and each result goes to a
                        // FirestoreSuccessListener of kind 0 together with the chosen id.
                        android.support.v4.media.c_2.g(chamber.db, "commonProfile", assistantId)
                           .addOnSuccessListener(new FirestoreSuccessListener(0, chamber, extraId));
                     }
                  }

                  // Each phone that is present triggers checkProfile(false, phone, null) and is
                  // kept in settings under "1" or "2".
                  if (chamber.phone1 != null) {
                     chamber.checkProfile(false, chamber.phone1, null);
                     chamber.settings.put("1", chamber.phone1);
                  }

                  if (chamber.phone2 != null) {
                     chamber.checkProfile(false, chamber.phone2, null);
                     chamber.settings.put("2", chamber.phone2);
                  }

                  // R and F fill the room and floor fields and are copied into settings under the
                  // same keys.
                  if (regNumber != null) {
                     chamber.roomNo.setText(regNumber);
                     chamber.settings.put("R", regNumber);
                  }

                  if (fieldNumber != null) {
                     chamber.floorNo.setText(fieldNumber);
                     chamber.settings.put("F", fieldNumber);
                  }

                  // Seven days of from/to times, read in order into the list and the fields
                  if (mornChamber != null) {
                     // get(0) to get(13) read fixed positions, so this relies on morningTimes
                     // being empty on entry. Each day adds an F value and then a T value; for
                     // example, m3F lands at index 4 and m3T at index 5.
                     chamber.settings.put("m", "m");
                     chamber.morningTimes.add(doc.j("m1F"));
                     chamber.settings.put("m1F", chamber.morningTimes.get(0));
                     chamber.morningTimes.add(doc.j("m1T"));
                     chamber.settings.put("m1T", chamber.morningTimes.get(1));
                     chamber.morningTimes.add(doc.j("m2F"));
                     chamber.settings.put("m2F", chamber.morningTimes.get(2));
                     chamber.morningTimes.add(doc.j("m2T"));
                     chamber.settings.put("m2T", chamber.morningTimes.get(3));
                     chamber.morningTimes.add(doc.j("m3F"));
                     chamber.settings.put("m3F", chamber.morningTimes.get(4));
                     chamber.morningTimes.add(doc.j("m3T"));
                     chamber.settings.put("m3T", chamber.morningTimes.get(5));
                     chamber.morningTimes.add(doc.j("m4F"));
                     chamber.settings.put("m4F", chamber.morningTimes.get(6));
                     chamber.morningTimes.add(doc.j("m4T"));
                     chamber.settings.put("m4T", chamber.morningTimes.get(7));
                     chamber.morningTimes.add(doc.j("m5F"));
                     chamber.settings.put("m5F", chamber.morningTimes.get(8));
                     chamber.morningTimes.add(doc.j("m5T"));
                     chamber.settings.put("m5T", chamber.morningTimes.get(9));
                     chamber.morningTimes.add(doc.j("m6F"));
                     chamber.settings.put("m6F", chamber.morningTimes.get(10));
                     chamber.morningTimes.add(doc.j("m6T"));
                     chamber.settings.put("m6T", chamber.morningTimes.get(11));
                     chamber.morningTimes.add(doc.j("m7F"));
                     chamber.settings.put("m7F", chamber.morningTimes.get(12));
                     chamber.morningTimes.add(doc.j("m7T"));
                     chamber.settings.put("m7T", chamber.morningTimes.get(13));
                     chamber.buildSchedule(doc, "m");
                  }

                  if (eveChamber != null) {
                     // This uses the same fourteen-slot layout as the morning block, with e keys
                     // and eveningTimes, and the same empty-list precondition; for example, e7T is
                     // at index 13.
                     chamber.settings.put("e", "e");
                     chamber.eveningTimes.add(doc.j("e1F"));
                     chamber.settings.put("e1F", chamber.eveningTimes.get(0));
                     chamber.eveningTimes.add(doc.j("e1T"));
                     chamber.settings.put("e1T", chamber.eveningTimes.get(1));
                     chamber.eveningTimes.add(doc.j("e2F"));
                     chamber.settings.put("e2F", chamber.eveningTimes.get(2));
                     chamber.eveningTimes.add(doc.j("e2T"));
                     chamber.settings.put("e2T", chamber.eveningTimes.get(3));
                     chamber.eveningTimes.add(doc.j("e3F"));
                     chamber.settings.put("e3F", chamber.eveningTimes.get(4));
                     chamber.eveningTimes.add(doc.j("e3T"));
                     chamber.settings.put("e3T", chamber.eveningTimes.get(5));
                     chamber.eveningTimes.add(doc.j("e4F"));
                     chamber.settings.put("e4F", chamber.eveningTimes.get(6));
                     chamber.eveningTimes.add(doc.j("e4T"));
                     chamber.settings.put("e4T", chamber.eveningTimes.get(7));
                     chamber.eveningTimes.add(doc.j("e5F"));
                     chamber.settings.put("e5F", chamber.eveningTimes.get(8));
                     chamber.eveningTimes.add(doc.j("e5T"));
                     chamber.settings.put("e5T", chamber.eveningTimes.get(9));
                     chamber.eveningTimes.add(doc.j("e6F"));
                     chamber.settings.put("e6F", chamber.eveningTimes.get(10));
                     chamber.eveningTimes.add(doc.j("e6T"));
                     chamber.settings.put("e6T", chamber.eveningTimes.get(11));
                     chamber.eveningTimes.add(doc.j("e7F"));
                     chamber.settings.put("e7F", chamber.eveningTimes.get(12));
                     chamber.eveningTimes.add(doc.j("e7T"));
                     chamber.settings.put("e7T", chamber.eveningTimes.get(13));
                     chamber.buildSchedule(doc, "e");
                  }

                  if (chamber.fullName != null)
                     chamber.notificationText.setText(chamber.fullName);

                  // These five fields are set without a null check, so a missing value clears the
                  // text.
                  chamber.newPatient.setText(doc.j("N"));
                  chamber.oldPatient.setText(doc.j("O"));
                  chamber.reportShow.setText(doc.j("r"));
                  chamber.timePerPatient.setText(doc.j("t"));
                  chamber.duration.setText(doc.j("d"));

                  GeoPoint p = doc.g("geo");
                  chamber.chamberDivision = doc.j("div");

                  // A location already held in gp wins over the document's geo, and the document's
                  // point is only adopted when gp is null. In either case the address text turns
                  // green.
                  if (p != null) {
                     if (chamber.gp != null) {
                        String address = android.support.v4.media.c_2.t("Location: ")
                           .append(HospitalUtils.getAddressFromLocation(chamber, chamber.gp)).toString();
                        chamber.locationSelector.setText(address);
                     } else {
                        chamber.gp = p;
                        String address = android.support.v4.media.c_2.t("Location: ")
                           .append(HospitalUtils.getAddressFromLocation(chamber, p)).toString();
                        chamber.locationSelector.setText(address);
                     }

                     chamber.locationSelector.setTextColor(Color.parseColor("#009900"));
                  }

                  // gp reaches settings whenever it is set, even when the document has no geo.
                  if (chamber.gp != null)
                     chamber.settings.put("geo", chamber.gp);

                  // div is only written when the document has one, and a non-null division then
                  // takes precedence over the document's value.
                  if (chamber.chamberDivision != null) {
                     if (chamber.division == null)
                        chamber.settings.put("div", chamber.chamberDivision);
                     else
                        chamber.settings.put("div", chamber.division);
                  }
               }

               // The loader is hidden for null and non-null snapshots alike.
               chamber.profileLoader.setVisibility(View.INVISIBLE);
            }

            break;

            case 1: {
               AddICU icu = (AddICU) this.activity;
               final DocumentSnapshot doc = (DocumentSnapshot) object;

               // Fields are copied into icu even when null, but each view only changes when its
               // value is present. The exception is the second phone row, which is hidden when P2
               // is missing.
               if (doc != null) {
                  icu.storedValue = doc.j("1");
                  icu.location = doc.g("geo");
                  icu.phone1Number = doc.j("P1");
                  icu.phone2Number = doc.j("P2");

                  if (icu.storedValue != null)
                     icu.nameView.setText(icu.storedValue);

                  if (icu.phone1Number != null)
                     icu.phone1View.setText(icu.phone1Number);

                  if (icu.phone2Number != null) {
                     icu.findViewById(R.id.phone_2_holder).setVisibility(View.VISIBLE);
                     icu.phone2View.setText(icu.phone2Number);
                  } else
                     icu.findViewById(R.id.phone_2_holder).setVisibility(View.GONE);
               }

            }

            break;

            case 2: {
               BMDCVerificationSubmit submit = (BMDCVerificationSubmit) this.activity;
               final QuerySnapshot qs = (QuerySnapshot) object;

               if (qs != null) {
                  final List<DocumentSnapshot> clist = qs.a();

                  // Each non-null document is posted separately to the main looper with zero
                  // delay. A DispatchRunnable of kind 16 then runs on the main thread in a later
                  // message, one per document, in list order.
                  for (int i = 0; i < clist.size(); i++) {
                     DocumentSnapshot doc = clist.get(i);
                     if (doc != null) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new DispatchRunnable(16, submit, doc), 0L);

                     }
                  }
               }
            }

            break;

            case 3: {
               CompanyStatistics statistics = (CompanyStatistics) this.activity;
               final DocumentSnapshot doc = (DocumentSnapshot) object;

               if (doc != null) {
                  // netProfit is shown via Double.toString, so 1250.5 shows as "1250.5"; a missing
                  // value leaves the text as it was.
                  Double profit = doc.f("netProfit");
                  if (profit != null)
                     statistics.profit.setText(Double.toString(profit));
               }

            }

            break;

            case 4: {
               DiagnosticTestList list = (DiagnosticTestList) this.activity;
               final DocumentSnapshot doc = (DocumentSnapshot) object;

               // The list is emptied first, so a null snapshot, or one where e() is null, leaves
               // it empty.
               list.allAppointments.clear();

               if (doc != null) {
                  final Map<String, Object> testing = doc.e();
                  if (testing != null) {
                     final ArrayList<String> keys = new ArrayList<>(testing.keySet());
                     // One AppointmentInfoModel is built per map key, from the key alone, in the
                     // map's key iteration order.
                     for (int i = 0; i < keys.size(); i++) {
                        AppointmentInfoModel infoModel = new AppointmentInfoModel(keys.get(i));
                        list.allAppointments.add(infoModel);
                     }
                  }
               }
            }

            break;

            case 5: {
               HospitalProfile profile = (HospitalProfile) this.activity;
               final DocumentSnapshot doc = (DocumentSnapshot) object;


               // A null snapshot or a null hospitalId leaves bookmarked and the icon unchanged.
               if (doc != null) {
                  if (profile.hospitalId != null) {
                     // Dots in the hospital id become colons to form the key, so "a.b.c" becomes
                     // "a:b:c". bookmarked then follows whether j returns non-null for that key.
                     final String id = profile.hospitalId.replace(".", ":");
                     final String bookmarked = doc.j(id);
                     if (bookmarked != null) {
                        profile.bookmarked = true;
                        profile.bookmarkButton.setImageResource(R.drawable.bookmarked);
                     } else {
                        profile.bookmarked = false;
                        profile.bookmarkButton.setImageResource(R.drawable.empty_bookmark);
                     }
                  }
               }
            }

            break;

            case 6: {
               ICUProfile p = (ICUProfile) this.activity;
               final DocumentSnapshot doc = (DocumentSnapshot) object;

               // Mirrors kind 1 on ICUProfile: label and phones are copied even when null, and
               // phone_2_holder is shown only when P2 exists.
               if (doc != null) {
                  p.label = doc.j("1");
                  p.currentLocation = doc.g("geo");
                  p.phoneNumber1 = doc.j("P1");
                  p.phoneNumber2 = doc.j("P2");

                  if (p.label != null)
                     p.nameView.setText(p.label);

                  if (p.phoneNumber1 != null)
                     p.phone1View.setText(p.phoneNumber1);

                  if (p.phoneNumber2 != null) {
                     p.findViewById(R.id.phone_2_holder).setVisibility(View.VISIBLE);
                     p.phone2View.setText(p.phoneNumber2);
                  } else
                     p.findViewById(R.id.phone_2_holder).setVisibility(View.GONE);
               }
            }

            break;

            case 7: {
               MainActivity act = (MainActivity) this.activity;
               DocumentSnapshot doc = (DocumentSnapshot) object;

               // The badge is hidden when the snapshot is null or a() is false; a null count
               // leaves it untouched.
               if (doc != null && doc.a()) {
                  Long count = doc.i("c");
                  if (count != null) {
                     // A positive count is compared as text with the NOTIFICATION_SEEN preference.
                     // With stored "3" and count 5 the badge shows "5"; with stored "5" and count
                     // 5 it is hidden; with no stored value the count is shown.
                     if (count > 0) {
                        final SharedPreferences sp = act.getSharedPreferences("NOTIFICATION_SEEN", Context.MODE_PRIVATE);
                        final String lastValue = sp.getString("NOTIFICATION_SEEN", null);
                        final String countString = count + "";

                        if (lastValue != null) {
                           if (!lastValue.equals(count.toString())) {
                              act.notificationCount.setVisibility(View.VISIBLE);
                              act.notificationCount.setText(countString);
                           } else {
                              act.notificationCount.setVisibility(View.INVISIBLE);
                           }
                        } else {
                           act.notificationCount.setVisibility(View.VISIBLE);
                           act.notificationCount.setText(countString);
                        }

                     } else
                        act.notificationCount.setVisibility(View.INVISIBLE);
                  }
               } else
                  act.notificationCount.setVisibility(View.INVISIBLE);
            }

            break;

            case 8: {
               MyAppointmentsAndAdminPanel panel = (MyAppointmentsAndAdminPanel) this.activity;
               final QuerySnapshot qs = (QuerySnapshot) object;

               // The list is cleared before the null check, so a null snapshot falls through to
               // the empty-state message below.
               panel.appointments.clear();

               if (qs != null) {
                  final List<DocumentSnapshot> clist = qs.a();
                  for (int i = 0; i < clist.size(); i++) {
                     DocumentSnapshot doc = clist.get(i);
                     final String name = doc.j("n");
                     final String gender = doc.j("g");
                     final String id = doc.j("i");
                     final String date = doc.j("d");
                     final String n = doc.j("c");
                     int nn = 0;

                     // The shown number is c plus one, so "4" gives "5". A missing c gives "0",
                     // and a non-numeric c throws NumberFormatException.
                     if (n != null)
                        nn = Integer.parseInt(n) + 1;

                     final String number = Integer.toString(nn);
                     final String token = doc.j("s");
                     final String documentId = doc.h();
                     final String fcm = doc.j("u");
                     final String mode = doc.j("me");
                     // The booked day of month, from "d" (the day's first 8 millis digits).
                     final String day = new java.text.SimpleDateFormat("dd", new java.util.Locale("US")).format(Long.parseLong(date + "00000"));
                     final String chamber = doc.j("ci");

                     final AppointmentInfoModel infoModel = new AppointmentInfoModel
                        (name, panel.myId, gender, id, number, documentId, chamber, token, date, mode, day, fcm);

                     panel.appointments.add(infoModel);
                     
                     // The adapter is set and notified for every row, so the list refreshes as
                     // each appointment is added.
                     panel.appointmentsList.setAdapter(panel.adapter);
                     panel.adapter.notifyDataSetChanged();
                  }
               }

               // With no rows, the adapter is notified once more so the cleared list is redrawn,
               // and then the no_appointment text is shown.
               if (panel.appointments.size() != 0) {
                  panel.noAppointment.setVisibility(View.GONE);
               } else {
                  panel.adapter.notifyDataSetChanged();
                  panel.noAppointment.setVisibility(View.VISIBLE);
                  panel.noAppointment.setText(panel.getString(R.string.no_appointment));
               }
            }

            break;

            case 9: {
               PromoteAdmin admin = (PromoteAdmin) this.activity;
               final QuerySnapshot qs = (QuerySnapshot) object;

               // A null snapshot returns at once, before the history is cleared and before the
               // progress bar is hidden.
               if (qs == null)
                  return;

               admin.historyList.clear();
               admin.progressBar.setVisibility(View.GONE);

               final List<DocumentSnapshot> dlist = qs.a();
               for (int i = 0; i < dlist.size(); i++) {
                  DocumentSnapshot doc = dlist.get(i);

                  if (doc == null)
                     continue;

                  final String designation = doc.j("L");
                  final String gender = doc.j("G");
                  final String noOfDays = doc.j("D");
                  final String timeStamp = doc.j("t");
                  final String serialNumber = doc.j("B");
                  final String id = doc.h();
                  final String idVersion = doc.j("U");
                  String genderText = null;

                  // Documents without t are skipped entirely, so the total shown below counts only
                  // documents that have t.
                  if (timeStamp != null) {
                     // Designation "B" is shown as "Bangladesh"; any other value, including null,
                     // is passed on unchanged.
                     String d = designation != null && designation.equals("B") ? "Bangladesh" : designation;

                     // Gender "M" and "F" map to Male and Female, and any other non-null code maps
                     // to All; a missing G leaves genderText null.
                     if (gender != null) {
                        if (gender.equals("M"))
                           genderText = "Male";
                        else if (gender.equals("F"))
                           genderText = "Female";
                        else
                           genderText = "All";
                     }

                     d = AmountValidator.join(serialNumber, "\n", d, ", ", genderText);
                     d = android.support.v4.media.c_2.s(d, ", ", noOfDays, " days");
                     // The document id is passed to buildUrl twice, once after the image path and
                     // once after the token parameter.
                     final String image = AmountValidator.buildUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/image%2F", id, "?alt=media&token=", id);
                     // t must parse as a long, or Long.parseLong throws NumberFormatException.
                     final HistoryModel result = new HistoryModel(d, image, Long.parseLong(timeStamp), gender, idVersion, id);

                     admin.historyList.add(result);
                     admin.recyclerView.setAdapter(admin.adapter);
                     // The list is sorted with HistoryModel.FACTORY after each add, and the single
                     // reverse after the loop flips that sorted order. The list therefore ends in
                     // the opposite order to FACTORY's.
                     Collections.sort(admin.historyList, HistoryModel.FACTORY);
                  }
               }

               Collections.reverse(admin.historyList);
               final String n = Integer.toString(admin.historyList.size());
               admin.totalRequestView.setText(n);
            }

            break;

            case 10: {
               ValidationActivity v = (ValidationActivity) this.activity;
               final QuerySnapshot qs = (QuerySnapshot) object;

               // The list is cleared before the null check; a null snapshot leaves it empty and
               // the reported row's visibility unchanged.
               v.unused_list.clear();

               if (qs != null) {
                  final List<DocumentSnapshot> unused = qs.a();

                  for (int i = 0; i < unused.size(); i++) {
                     DocumentSnapshot doc = unused.get(i);
                     final String id = doc.h();
                     v.unused_list.add(id);
                  }

                  // reported is shown with the id count when the query returned documents, so
                  // three documents show "3"; it is hidden when the query returned none.
                  if (v.unused_list.size() != 0) {
                     v.reported.setVisibility(View.VISIBLE);
                     final String n = v.unused_list.size() + "";
                     v.id_report.setText(n);
                  } else
                     v.reported.setVisibility(View.GONE);
               }
            }

            break;

            // Any kind outside 0 to 10 lands here, so the activity must then be a MyWallet.
            default: {
               MyWallet wallet = (MyWallet) this.activity;
               final DocumentSnapshot doc = (DocumentSnapshot) object;

               // The four wallet fields are overwritten with whatever the document holds, null
               // included; a null snapshot leaves them as they were.
               if (doc != null) {
                  wallet.unusedDetailA = doc.j("cashOut_charge_rate");
                  wallet.walletCode = doc.j("doc_cash_out_free");
                  wallet.walletOwner = doc.j("flat_cashOut");
                  wallet.walletNote = doc.j("flat_cashOut_amount");
               }

            }
      }

   }
}
