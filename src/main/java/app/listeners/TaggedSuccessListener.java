/*
 * Routes the success results of many unrelated Firestore tasks through one listener class. `kind`
 * picks the branch, and `target` is cast to the screen that started the task. Kinds 0, 2, 3, 6 and
 * 10, and the default branch, treat the result as a DocumentSnapshot. Kinds 1, 4, 5, 7, 8, 9, 11
 * and 12 treat it as Void and mostly show a toast or refresh a list. The kind and target type must
 * match at construction, because each branch casts without checking. A mismatch throws
 * ClassCastException when the task completes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.auth.PhoneAuthCallbacks;
import app.callbacks.FailureDispatcher;
import app.callbacks.SuccessDispatcher;
import app.common.HospitalUtils;
import app.firestore.FieldKeys;
import com.google.firebase.firestore.GeoPoint;
import handlers.TaskFailureListener;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.ForumNotification;
import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.ProductAdd;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.RevenueStatistics;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.bkash.MyWallet;

public final class TaggedSuccessListener implements OnSuccessListener {
    public final int kind;
    /**
     * Held as Object because its real type depends on `kind`; each branch casts it to the screen
     * type it expects.
     */
    public final Object target;

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                AddChamber instance = (AddChamber) target;
                DocumentSnapshot row = (DocumentSnapshot) result;
                int n = AddChamber.REQUEST_LOCATION;
                instance.getClass();
                // The chamber is marked as an update only when row.a() is true. Field "b" is shown
                // in accountNumber only when it is non-null.
                if (row.a()) {
                    instance.isUpdate = true;
                    instance.bkashNumber = row.j("b");
                    String chamberValue = instance.bkashNumber;
                    if (chamberValue != null) {
                        instance.accountNumber.setText(chamberValue);
                    }
                }
                return;
            }
            case 2: {
                CommonProfile instance = (CommonProfile) target;
                DocumentSnapshot row = (DocumentSnapshot) result;
                int n = CommonProfile.NONE;
                instance.getClass();
                // Both paths use the same commonProfile/userId document with value1. row.a()
                // chooses between k and h, and each path attaches its own success and failure
                // listeners.
                if (row.a()) {
                    instance.db.b("commonProfile").k(instance.userId).k(instance.value1).addOnSuccessListener(new ProfileSuccessListener(instance, 2)).addOnFailureListener(new TaskFailureListener(instance, 6));
                } else {
                    instance.db.b("commonProfile").k(instance.userId).h(instance.value1).addOnSuccessListener(new SuccessDispatcher(instance, 6)).addOnFailureListener(new FailureDispatcher(instance, 3));
                }
                return;
            }
            case 3: {
                EditProfile profile = (EditProfile) target;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // These six lists are cleared first so that a repeated snapshot delivery rebuilds
                // them instead of appending duplicates.
                profile.locations.clear();
                profile.otherItems.clear();
                profile.otherValues.clear();
                profile.pendingItems.clear();
                profile.geoIds.clear();
                profile.extraValues.clear();
                if (snapshot.a()) {
                    profile.isDirty = true;
                    String key3 = snapshot.j("C");
                    String key4 = snapshot.j("e");
                    profile.savedValue = snapshot.j("G");
                    // A basic degree the user has already picked is kept. The snapshot's "s" value
                    // is used only when none is selected.
                    if (profile.selectedBasicDegree == null) {
                        profile.selectedBasicDegree = snapshot.j("s");
                        profile.savedText = snapshot.j("s");
                    }
                    String key5 = snapshot.j("b");
                    profile.pendingSpeciality = snapshot.j("x");
                    profile.verifiedFlag = snapshot.j("V");
                    String str = snapshot.j("D");
                    String key6 = snapshot.j("bb");
                    String key7 = snapshot.j("PD");
                    profile.birthDate = snapshot.i("v");
                    String key8 = snapshot.j("1");
                    String key9 = snapshot.j("2");
                    String key10 = snapshot.j("ED");
                    profile.pendingText = snapshot.j("R_T");
                    profile.userId = snapshot.j("U");
                    List deserializedClass = (List) snapshot.b(FieldKeys.of("SPT"));
                    List deserializedClass2 = (List) snapshot.b(FieldKeys.of("DGR"));
                    profile.pendingData = snapshot.e();
                    profile.birthDateMillis = snapshot.j("A");
                    profile.selectedBloodGroup = snapshot.j("B");
                    profile.fallbackId = snapshot.j("i");
                    GeoPoint root = snapshot.g("geo_job");
                    if (root != null) {
                        profile.locationLabel.setText(HospitalUtils.getAddressFromLocation(profile.activity, root));
                        profile.locationLabel.setTextColor(Color.parseColor("#04b401"));
                    }
                    if (profile.birthDate != null) {
                        profile.profileData.put("v", profile.birthDate.longValue());
                    } else {
                        // A missing "v" is stored as 5 in profileData instead of being left out.
                        profile.profileData.put("v", 5);
                    }
                    if (profile.userId != null) {
                        profile.profileUpdates.put("U", profile.userId);
                        profile.profileData.put("U", profile.userId);
                    }
                    // Specialities are copied from the snapshot only while the local list is
                    // empty, so edits made before a later snapshot are not overwritten. The list
                    // is sorted either way.
                    if (deserializedClass != null && profile.selectedSpecialities.size() == 0) {
                        profile.selectedSpecialities.addAll(deserializedClass);
                        profile.geoIds.addAll(deserializedClass);
                    }
                    Collections.sort(profile.selectedSpecialities);
                    profile.specialityRecycler.setAdapter(profile.specialityListAdapter);
                    SharedPreferences specialityPrefs = profile.getSharedPreferences("SPT", Context.MODE_PRIVATE);
                    // The "SPT" flag in preferences is written only when the snapshot's id from
                    // h() equals myId. It is "Y" when the SPT list has entries, and "N" when the
                    // list is null or empty.
                    if (profile.myId != null && profile.myId.equals(snapshot.h())) {
                        if (deserializedClass != null && deserializedClass.size() != 0) {
                            specialityPrefs.edit().putString("SPT", "Y").apply();
                        } else {
                            specialityPrefs.edit().putString("SPT", "N").apply();
                        }
                    }
                    if (deserializedClass2 != null && profile.postgradList.size() == 0) {
                        profile.postgradList.addAll(deserializedClass2);
                        profile.extraValues.addAll(deserializedClass2);
                    }
                    profile.postgradRecycler.setAdapter(profile.postgradAdapter);
                    if (key6 != null) {
                        profile.bcsBatchInput.setText(key6);
                        profile.profileData.put("bb", key6);
                    }
                    if (key7 != null) {
                        profile.pdsCodeInput.setText(key7);
                        profile.profileData.put("PD", key7);
                    }
                    // "C", "ED" and "x" fall back to "N" when absent, so profileData always
                    // carries these keys after a snapshot with a() true.
                    if (key3 != null) {
                        profile.profileData.put("C", key3);
                    } else {
                        profile.profileData.put("C", "N");
                    }
                    if (key10 != null) {
                        profile.profileData.put("ED", key10);
                    } else {
                        profile.profileData.put("ED", "N");
                    }
                    Map<String, Object> map = profile.pendingData;
                    // Keys are scanned only when the data map has more than two entries. Any key
                    // containing "geo" (geo_job included) goes to otherItems, and any containing
                    // "Division" goes to otherValues.
                    if (map != null && map.size() > 2) {
                        for (String key12 : profile.pendingData.keySet()) {
                            if (key12.contains("geo")) {
                                profile.otherItems.add(key12);
                            }
                        }
                    }
                    Map<String, Object> map2 = profile.pendingData;
                    if (map2 != null && map2.size() > 2) {
                        for (String key13 : profile.pendingData.keySet()) {
                            if (key13.contains("Division")) {
                                profile.otherValues.add(key13);
                            }
                        }
                    }
                    // locations and pendingItems are filled in the same order as otherItems and
                    // otherValues, so index i in each list refers to the same field.
                    for (int i2 = 0; i2 < profile.otherItems.size(); ++i2) {
                        profile.locations.add(snapshot.g(profile.otherItems.get(i2)));
                    }
                    for (int i3 = 0; i3 < profile.otherValues.size(); ++i3) {
                        profile.pendingItems.add(snapshot.j(profile.otherValues.get(i3)));
                    }
                    if (profile.pendingText != null) {
                        if (profile.pendingText.equals("Y")) {
                            profile.permanentButton.setChecked(true);
                        } else {
                            profile.temporaryButton.setChecked(true);
                        }
                    }
                    // The name block runs only when both "1" and "2" are present. For example,
                    // "first" and "last" become "FIRST LAST", and any non-null verified flag, even
                    // "N", turns it into "DR. FIRST LAST".
                    if (key8 != null && key9 != null) {
                        profile.firstNameInput.setText(key8);
                        String str2 = key8.toUpperCase() + " " + key9.toUpperCase();
                        if (profile.verifiedFlag != null) {
                            profile.profileData.put("V", profile.verifiedFlag);
                            str2 = "DR. " + str2;
                            profile.profileUpdates.put("V", profile.verifiedFlag);
                            // Only a flag of exactly "Y" locks the name, degree and birth-date
                            // fields for users who are not super admins, and records profile_type
                            // as "doctors".
                            if (profile.verifiedFlag.equals("Y")) {
                                if (!profile.isSuperAdmin) {
                                    profile.firstNameInput.setEnabled(false);
                                }
                                if (!profile.isSuperAdmin) {
                                    profile.lastNameInput.setEnabled(false);
                                }
                                if (!profile.isSuperAdmin) {
                                    profile.basicDegreeSpinner.setEnabled(false);
                                }
                                // bmdcInput is locked when R_T is "Y", but the super-admin check
                                // right after re-enables it, so super admins can always edit it.
                                if (profile.pendingText != null && profile.pendingText.equals("Y")) {
                                    profile.bmdcInput.setEnabled(false);
                                }
                                if (profile.isSuperAdmin) {
                                    profile.bmdcInput.setEnabled(true);
                                }
                                if (!profile.isSuperAdmin) {
                                    profile.birthDateLabel.setEnabled(false);
                                }
                                profile.getSharedPreferences("profile_type", Context.MODE_PRIVATE).edit().putString("profile_type", "doctors").apply();
                            }
                        } else {
                            // With no verified flag, profile_type becomes "commonProfile". A
                            // non-null flag other than "Y" leaves that preference unchanged.
                            profile.profileData.put("V", "N");
                            profile.getSharedPreferences("profile_type", Context.MODE_PRIVATE).edit().putString("profile_type", "commonProfile").apply();
                        }
                        if (profile.myId != null && profile.myId.equals(snapshot.h())) {
                            profile.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("MY_NAME", str2).apply();
                        }
                    }
                    if (key4 != null) {
                        profile.phoneInput.setText(key4);
                        profile.profileUpdates.put("e", key4);
                        if (profile.myId != null && profile.myId.equals(snapshot.h())) {
                            profile.getSharedPreferences("e", Context.MODE_PRIVATE).edit().putString("e", key4).apply();
                        }
                    }
                    if (key9 != null) {
                        profile.lastNameInput.setText(key9);
                    }
                    if (str != null) {
                        // The first character of "D" is dropped before display, so "D" must hold
                        // at least one character; substring(1) of an empty string throws.
                        profile.bmdcInput.setText(str.substring(1));
                    }
                    if (snapshot.j("a") != null) {
                        profile.additionalQualificationInput.setText(snapshot.j("a"));
                    }
                    if (snapshot.j("j") != null) {
                        profile.currentJobInput.setText(snapshot.j("j"));
                    }
                    if (snapshot.j("P") != null) {
                        profile.previousJobInput.setText(snapshot.j("P"));
                    }
                    if (profile.birthDateMillis != null) {
                        // "A" is stored as text holding epoch milliseconds. Long.parseLong throws
                        // NumberFormatException if it is not a whole number.
                        profile.birthDateLabel.setText(EditProfile.formatDate(Long.valueOf(Long.parseLong(profile.birthDateMillis))));
                        profile.selectBirthDateLabel.setText(EditProfile.formatAge(Long.valueOf(Long.parseLong(profile.birthDateMillis))));
                        profile.profileData.put("A", profile.birthDateMillis);
                        profile.profileUpdates.put("A", profile.birthDateMillis);
                    }
                    if (profile.selectedBloodGroup != null) {
                        profile.bloodGroupLabel.setVisibility(View.VISIBLE);
                        profile.bloodGroupLabel.setText(profile.selectedBloodGroup);
                    } else {
                        profile.bloodGroupLabel.setVisibility(View.GONE);
                    }
                    if (profile.savedValue != null) {
                        // Only "M" selects male; any other non-null value selects female.
                        if (profile.savedValue.equals("M")) {
                            profile.maleButton.setChecked(true);
                        } else {
                            profile.femaleButton.setChecked(true);
                        }
                    }
                    if (profile.fallbackId != null) {
                        com.bumptech.glide.e_2 request = com.bumptech.glide.b_2.e(profile.activity.getApplicationContext()).m(profile.fallbackId);
                        request.J = com.bumptech.glide.a_2.b();
                        request.s(profile.profileImage);
                        profile.profileUpdates.put("i", profile.fallbackId);
                        profile.profileData.put("i", profile.fallbackId);
                    }
                    if (profile.selectedBasicDegree != null) {
                        profile.basicDegreeLabel.setVisibility(View.VISIBLE);
                        profile.basicDegreeLabel.setText(profile.selectedBasicDegree);
                    } else {
                        profile.basicDegreeLabel.setVisibility(View.GONE);
                    }
                    if (key5 != null) {
                        // A present "b" value ticks the BCS box, but an absent one never unticks
                        // it.
                        profile.bcsCheckBox.setChecked(true);
                    }
                    if (profile.pendingSpeciality != null) {
                        profile.profileData.put("x", profile.pendingSpeciality);
                    } else {
                        profile.profileData.put("x", "N");
                    }
                }
                return;
            }
            case 6: {
                Context instance = (MapActivity) target;
                DocumentSnapshot row = (DocumentSnapshot) result;
                int n = MapActivity.ZERO;
                instance.getClass();
                // Places is initialised only when field "i" is present, so a snapshot without it
                // leaves the Places SDK uninitialised.
                String apiKey = row.j("i");
                if (apiKey != null) {
                    Places.initialize(instance.getApplicationContext(), apiKey);
                }
                return;
            }
            case 5: {
                ICUProfile instance = (ICUProfile) target;
                Void void1 = (Void) result;
                HospitalUtils.showShortToast(instance.activity, "Updated name successfully");
                return;
            }
            case 4: {
                ForumNotification instance = (ForumNotification) target;
                Void void2 = (Void) result;
                HospitalUtils.showShortToast(instance.mActivity, "Removed successfully");
                instance.adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                AddICU instance = (AddICU) target;
                Void void3 = (Void) result;
                HospitalUtils.showShortToast(instance.activity, "Updated name successfully");
                return;
            }
            case 12: {
                PhoneAuthCallbacks instance = (PhoneAuthCallbacks) target;
                Void void5 = (Void) result;
                // The verification code is saved under "b" before the toast. The follow-up
                // runnable is posted to the main thread 500 ms later.
                instance.phoneAuth.getSharedPreferences("b", Context.MODE_PRIVATE).edit().putString("b", instance.phoneAuth.verificationCode).apply();
                HospitalUtils.showShortToast(instance.phoneAuth.activity, "Phone number verified");
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.i_2(instance, 22), 500L);
                return;
            }
            case 8: {
                ProductAdd instance = (ProductAdd) target;
                Void void6 = (Void) result;
                HospitalUtils.showShortToast(instance.self, "Success!");
                return;
            }
            case 7: {
                NotificationActivity instance = (NotificationActivity) target;
                Void void7 = (Void) result;
                instance.adapter.notifyDataSetChanged();
                return;
            }
            case 11: {
                ValidationActivity instance = (ValidationActivity) target;
                Void void8 = (Void) result;
                instance.success_delete.setVisibility(View.VISIBLE);
                HospitalUtils.showShortToast(instance.activity, "Certificate deleted");
                return;
            }
            case 10: {
                RevenueStatistics instance = (RevenueStatistics) target;
                DocumentSnapshot row = (DocumentSnapshot) result;
                int n = RevenueStatistics.defaultIndex;
                instance.getClass();
                if (row.a()) {
                    // Each key is a month label followed by the current year, so only the current
                    // year's totals are shown.
                    Double janLong = row.f(instance.janLabel + HospitalUtils.getCurrentYear());
                    Double febLong = row.f(instance.febLabel + HospitalUtils.getCurrentYear());
                    Double marLong = row.f(instance.marLabel + HospitalUtils.getCurrentYear());
                    Double aprLong = row.f(instance.aprLabel + HospitalUtils.getCurrentYear());
                    Double mayLong = row.f(instance.mayLabel + HospitalUtils.getCurrentYear());
                    Double junLong = row.f(instance.junLabel + HospitalUtils.getCurrentYear());
                    Double julLong = row.f(instance.julLabel + HospitalUtils.getCurrentYear());
                    Double augLong = row.f(instance.augLabel + HospitalUtils.getCurrentYear());
                    Double sepLong = row.f(instance.sepLabel + HospitalUtils.getCurrentYear());
                    Double octLong = row.f(instance.octLabel + HospitalUtils.getCurrentYear());
                    Double novLong = row.f(instance.novLabel + HospitalUtils.getCurrentYear());
                    Double decLong = row.f(instance.decLabel + HospitalUtils.getCurrentYear());
                    String str = null;
                    // A month view is updated only when its value is present, so a missing month
                    // keeps its earlier text. Double.toString shows 1500 as "1500.0".
                    if (janLong != null) {
                        str = Double.toString(janLong);
                        instance.januaryView.setText(str);
                    }
                    if (febLong != null) {
                        str = Double.toString(febLong);
                        instance.februaryView.setText(str);
                    }
                    if (marLong != null) {
                        str = Double.toString(marLong);
                        instance.marchView.setText(str);
                    }
                    if (aprLong != null) {
                        str = Double.toString(aprLong);
                        instance.aprilView.setText(str);
                    }
                    if (mayLong != null) {
                        str = Double.toString(mayLong);
                        instance.mayView.setText(str);
                    }
                    if (junLong != null) {
                        str = Double.toString(junLong);
                        instance.juneView.setText(str);
                    }
                    if (julLong != null) {
                        str = Double.toString(julLong);
                        instance.julyView.setText(str);
                    }
                    if (augLong != null) {
                        str = Double.toString(augLong);
                        instance.augustView.setText(str);
                    }
                    if (sepLong != null) {
                        str = Double.toString(sepLong);
                        instance.septemberView.setText(str);
                    }
                    if (octLong != null) {
                        str = Double.toString(octLong);
                        instance.octoberView.setText(str);
                    }
                    if (novLong != null) {
                        str = Double.toString(novLong);
                        instance.novemberView.setText(str);
                    }
                    if (decLong != null) {
                        str = Double.toString(decLong);
                        instance.decemberView.setText(str);
                    }
                }
                return;
            }
            case 9: {
                ProfilePromote instance = (ProfilePromote) target;
                Void void9 = (Void) result;
                int kind = ProfilePromote.ZERO;
                instance.getClass();
                // The dialog is shown and promotions are reloaded right away; loadPromotions does
                // not wait for the user to press Ok.
                new AlertDialog.Builder(instance.activity).setMessage("Previous promotion ended").setPositiveButton("Ok", new ActivityClickDispatcher(29)).show();
                instance.loadPromotions();
                return;
            }
            default: {
                // Every kind without its own case ends here and is treated as a MyWallet load.
                MyWallet wallet = (MyWallet) target;
                DocumentSnapshot row = (DocumentSnapshot) result;
                int kind = MyWallet.ZERO_CODE;
                wallet.getClass();
                if (row.a()) {
                    String lookup = row.j("U");
                    if (lookup != null) {
                        wallet.userUid = lookup;
                    }
                }
            }
        }
    }

    public TaggedSuccessListener(Object object, int n) {
        kind = n;
        target = object;
    }
}
