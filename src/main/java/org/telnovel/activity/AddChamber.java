/*
 * Backs the screen where a doctor's chamber is added or edited, with its morning and evening
 * schedules, location, fees and settings. On creation it reads the chamber and doctor IDs from the
 * launching intent, loads the chamber document from Firestore through a snapshot listener, and
 * requests the wallet document. The morning and evening schedules are shown as two HTML-coloured
 * text columns built from that document. They are edited in a reused dialog of fourteen from/to
 * slot views, filled from the morningTimes or eveningTimes list. A location pick comes back
 * through onActivityResult and is written into the settings, chambersLocation and usersLocation
 * maps. Most listener objects are constructed with this activity, so its public fields act as
 * state shared between the screen and those handlers.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.q0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import values.FieldValues;
import com.google.firebase.firestore.GeoPoint;

import app.session.DoctorData;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Scanner;

import validation.AmountValidator;

import org.telnovel.R;
import org.telnovel.auth.GoogleAuth;
import org.telnovel.modelClass.AppointmentInfoModel;

import app.work.CallbackHub;

import app.listeners.AddChamberTimeMenuListener;
import app.listeners.FirestoreResultHandler;
import app.listeners.UserLookupListener;
import app.listeners.ActionSuccessListener2;
import app.listeners.AddChamberClickListener;
import app.listeners.AddChamberViewListener;
import app.listeners.AddChamberClickListener2;
import app.listeners.TaggedSuccessListener;
import app.listeners.ActivityFailureListener;
import app.listeners.ActivityClickDispatcher;
import app.listeners.ActionClickListener;

import app.clicks.ClickActionListener;

import app.common.HospitalUtils;

import adapters.AppointmentAdapter;
import adapters.StringSpinnerAdapter;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import checks.AddChamberCheckListener;

/**
 * Its fields are public because the listener, adapter and handler objects built with this activity
 * are handed the instance itself. A change to a field's type or meaning therefore reaches beyond
 * this class.
 */
public class AddChamber extends Activity {

    public EditText newPatient, oldPatient, activationState, duration, timePerPatient,
            reportShow, admin, reportDuration, limitForAdvance, chamberId, accountNumber;
    public TextView save, remove, satFrom, satTo, sunFrom, sunTo, monFrom, monTo, tueFrom, tueTo, wedFrom, wedTo,
            thuFrom, thuTo, friFrom, friTo, saturday, sunday, monday, tuesday, wednesday, thursday, friday,
            morningDays, morningSchedules, eveningDays, eveningSchedules,
            locationSelector, editMorning, editEvening, scheduleName, addAssistant;
    public TextInputEditText notificationText, roomNo, floorNo;
    /**
     * Holds the fourteen slot views in the order Saturday from, Saturday to, through Friday from,
     * Friday to, which is the same index order the slot lists use.
     */
    public ArrayList<TextView> timeViews;
    public AddChamber chamberActivity;
    public FirebaseFirestore db;
    /**
     * Slot lists indexed like timeViews, where index 2k is the opening time and 2k+1 the closing
     * time of day k, with Saturday as 0. changeSchedule reads indexes 0 to 13 whenever a list is
     * non-empty, so a non-empty list must hold all fourteen entries.
     */
    public ArrayList<String> morningTimes, eveningTimes, pendingDivisions;
    public AlertDialog scheduleDialog;
    public AppointmentAdapter appointmentAdapter;
    public ArrayList<AppointmentInfoModel> appointments;
    public RecyclerView assistantRecycler;
    public RadioButton dailyBasis, advanced, allowCall, allowNoCall;
    public Spinner reportHourMinSpinner;
    /**
     * Starts with "aA" set to "1" in onCreate; a location pick adds "geo" and "div".
     */
    public HashMap settings;
    /**
     * Update maps filled by a location pick: division names map to "Y" or the DELETE marker, "geo"
     * plus the chamber ID maps to the GeoPoint, and usersLocation maps userId to the same
     * GeoPoint.
     */
    public HashMap chambersLocation, usersLocation;
    public String myId, profileId, code, userId, morningTimesText, eveningTimesText, morningLabels,
            eveningLabels, docId, division, oldDivision, chamberDivision, flag, pre, status,
            walletAmount, sharingAmount, chamberIdString;
    /** The chamber's name, its two doctors' phones ("1", "2"), report-time text ("r1") and the wallet's bKash number. */
    public String fullName, phone1, phone2, shiftText, bkashNumber;
    /** The wallet document exists, so saving updates it instead of creating it. */
    public boolean isUpdate;
    /**
     * onActivityResult only handles request code 0, which matches REQUEST_LOCATION.
     */
    public static final int REQUEST_LOCATION = 0, EXTRA_FEE_FLAG = 0;
    public Animation animation;
    public ProgressBar profileLoader;
    public GeoPoint gp;
    public boolean isSuperAdmin, isDivisionFlag;
    /**
     * The intent's physical_chamber_count. It is 1 for a single chamber and above 1 for several,
     * and onActivityResult chooses its division updates on this value. It stays 0 without extras,
     * in which case no division keys are written.
     */
    public int constantVariables;
    public CircularProgressButton submitChamber;
    public LinearLayout layout;
    /**
     * Used both as the span start index and as the span flags value in showPopup.
     */
    public static final int ZERO=0;

    /**
     * Joins exactly seven newline-separated lines with <br/>, because Html.fromHtml treats raw
     * newlines as spaces. For example "SAT:\nSUN:\n...\nFRI:" becomes
     * "SAT:<br/>SUN:<br/>...<br/>FRI:". Input with fewer than seven lines makes Scanner.nextLine
     * throw NoSuchElementException, and lines after the seventh are dropped.
     */
    public static String getCompletedString(String string)
    {
        Scanner scan=new Scanner(string);
        String x;
        x=scan.nextLine()+"<br/>"
                +scan.nextLine()+"<br/>"+scan.nextLine()+"<br/>"+scan.nextLine()+"<br/>"
                +scan.nextLine()+"<br/>"+scan.nextLine()+"<br/>"+scan.nextLine();
        return x;
    }

    // Shows a time slot and colours it and its day label red when the chamber is closed.
    public static void dayTimesEm(TextView textView , TextView textView2 , ArrayList<String> arrayList , int pos)
    {
        // A null entry fails the CLOSED test and falls to the black branch. Both views are always
        // recoloured, which matters because the dialog's views are reused between the morning and
        // evening shifts.
        textView.setText((arrayList.get(pos)));
        if (arrayList.get(pos)!=null && arrayList.get(pos).equals("CLOSED"))
        {
            textView.setTextColor(Color.parseColor("#e21700"));
            textView2.setTextColor(Color.parseColor("#e21700"));
        }
        else
        {
            textView.setTextColor(Color.parseColor("#000000"));
            textView2.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Attaches a freshly loaded animation to the advanced container. The view becomes vStart when
     * the animation starts and vEnd when it ends, so a collapse would pass VISIBLE then GONE, and
     * an expand would pass VISIBLE for both.
     */
    public final void buildDayContainer(final int anim, final int vStart, final int vEnd)
    {
        animation= AnimationUtils.loadAnimation(this, anim);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        layout.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                layout.setVisibility(vStart);
            }
            @Override
            public final void onAnimationEnd(Animation animation) {
                layout.setVisibility(vEnd);
            }
            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void showPopup(TextView textView, final TextView open, final TextView close, final TextView d2, final TextView d1)
    {
        PopupMenu popupMenu=new PopupMenu(this, textView);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.blank_pop_up_menu, popupMenu.getMenu());
        // Item IDs 0, 1 and 2 are what the menu listener receives for "like previous", "set new"
        // and "closed".
        popupMenu.getMenu().add(0, 0, 0, getString(R.string.like_previous));
        popupMenu.getMenu().add(1, 1, 1, getString(R.string.set_new));
        popupMenu.getMenu().add(2, 2, 2, getString(R.string.chamber_closed));

        // getItem(2) is the closed item only while item 0 is still present, so the red recolouring
        // must come before Saturday's removal of item 0; afterwards index 2 would no longer exist.
        SpannableString sString = new SpannableString(popupMenu.getMenu().getItem(2).getTitle().toString());
        sString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2200")), ZERO, sString.length(), ZERO);
        popupMenu.getMenu().getItem(2).setTitle(sString);

        popupMenu.setOnMenuItemClickListener(new AddChamberTimeMenuListener(this, open, textView, d2, close, d1));

        // Saturday has no previous day to copy from
        if (textView.equals(satFrom) || textView.equals(satTo))
            popupMenu.getMenu().removeItem(0);
        // For Saturday's two slots the menu shows two items, because there is no earlier day to
        // copy.
        popupMenu.show();
    }

    /**
     * Shows the loader, then listens to doctors/{ID}/C/{chamberIdString}. The activity-scoped form
     * of addSnapshotListener detaches the listener when the activity stops. chamberIdString comes
     * from the intent's chamber_ID, so onCreate must read the extras before calling this.
     */
    public final void fetchInfo(final String ID)
    {
        profileLoader.setVisibility(View.VISIBLE);
        db.collection("doctors").document(ID).collection("C")
                .document(chamberIdString).addSnapshotListener(chamberActivity, new FirestoreResultHandler(this, 0));
    }

    /**
     * Builds two parallel columns for one shift ("m" or "e"): day labels and time ranges. Fields
     * are read by day number 1 to 7, Saturday to Friday, with F for the opening time and T for the
     * closing time. Closed days are wrapped in red font tags in both columns. The raw strings are
     * stored in the shift's fields and shown through getCompletedString. Any other time value
     * builds the columns but stores and shows nothing.
     */
    public final void buildSchedule(DocumentSnapshot dataSnapshot, String time)
    {
        String sat, sun, mon, tue, wed, thu, fri, sat1, sun1, mon1, tue1, wed1, thu1, fri1;
        StringBuilder labels=new StringBuilder();
        StringBuilder dayTimes=new StringBuilder();

        // Each lookup uses the shift code plus a field suffix, so "m" with "1F" reads the morning
        // Saturday opening time.
        sat=AmountValidator.readField(time, "1F", dataSnapshot);
        sat1=AmountValidator.readField(time, "1T", dataSnapshot);
        sun=AmountValidator.readField(time, "2F", dataSnapshot);
        sun1=AmountValidator.readField(time, "2T", dataSnapshot);
        mon=AmountValidator.readField(time, "3F", dataSnapshot);
        mon1=AmountValidator.readField(time, "3T", dataSnapshot);
        tue=AmountValidator.readField(time, "4F", dataSnapshot);
        tue1=AmountValidator.readField(time, "4T", dataSnapshot);
        wed=AmountValidator.readField(time, "5F", dataSnapshot);
        wed1=AmountValidator.readField(time, "5T", dataSnapshot);
        thu=AmountValidator.readField(time, "6F", dataSnapshot);
        thu1=AmountValidator.readField(time, "6T", dataSnapshot);
        fri=AmountValidator.readField(time, "7F", dataSnapshot);
        fri1=AmountValidator.readField(time, "7T", dataSnapshot);

        // A closed Saturday adds "<font color=#ff2200>CLOSED</font>" to the times column and a red
        // "SAT:" to the labels. An open day adds the opening time, then " - ", the closing time
        // and a newline through appendParts.
        if (sat!=null && sat.equals("CLOSED")) {
            dayTimes.append("<font color=#ff2200>"+sat+"</font>");
            dayTimes.append("\n");
            labels.append("<font color=#ff2200>SAT:</font>");
            labels.append("\n");
        } else {
                labels.append("SAT:");
                labels.append("\n");
                dayTimes.append(sat);
                AmountValidator.appendParts(dayTimes, " - ", sat1, "\n");
            }

        if (sun!=null && sun.equals("CLOSED")) {
                dayTimes.append("<font color=#ff2200>"+sun+"</font>");
                dayTimes.append("\n");
                labels.append("<font color=#ff2200>SUN:</font>");
                labels.append("\n");
        } else {
            labels.append("SUN:");
            labels.append("\n");
            dayTimes.append(sun);
            AmountValidator.appendParts(dayTimes, " - ", sun1, "\n");
        }

        if (mon!=null && mon.equals("CLOSED")) {
            dayTimes.append("<font color=#ff2200>"+mon+"</font>");
            dayTimes.append("\n");
            labels.append("<font color=#ff2200>MON:</font>");
            labels.append("\n");
        } else {
            labels.append("MON:");
            labels.append("\n");
            dayTimes.append(mon);
            AmountValidator.appendParts(dayTimes, " - ", mon1, "\n");
        }

        if (tue!=null && tue.equals("CLOSED")) {
            dayTimes.append("<font color=#ff2200>"+tue+"</font>");
            dayTimes.append("\n");
            labels.append("<font color=#ff2200>TUE:</font>");
            labels.append("\n");
        } else {
            labels.append("TUE:");
            labels.append("\n");
            dayTimes.append(tue);
            AmountValidator.appendParts(dayTimes, " - ", tue1, "\n");
        }

        if (wed!=null && wed.equals("CLOSED")) {
            dayTimes.append("<font color=#ff2200>"+wed+"</font>");
            dayTimes.append("\n");
            labels.append("<font color=#ff2200>WED:</font>");
            labels.append("\n");
        } else {
            labels.append("WED:");
            labels.append("\n");
            dayTimes.append(wed);
            AmountValidator.appendParts(dayTimes, " - ", wed1, "\n");
        }

        if (thu!=null && thu.equals("CLOSED")) {
            dayTimes.append("<font color=#ff2200>"+thu+"</font>");
            dayTimes.append("\n");
            labels.append("<font color=#ff2200>THU:</font>");
            labels.append("\n");
        } else {
            labels.append("THU:");
            labels.append("\n");
            dayTimes.append(thu);
            AmountValidator.appendParts(dayTimes, " - ", thu1, "\n");
        }

        // Friday is the last line of each column, so no newline is appended. This keeps the label
        // column at the seven lines getCompletedString reads.
        if (fri!=null && fri.equals("CLOSED")) {
            dayTimes.append("<font color=#ff2200>"+fri+"</font>");
            labels.append("<font color=#ff2200>FRI:</font>");
        } else {
            labels.append("FRI:");
            dayTimes.append(fri);
            dayTimes.append(" - ");
            dayTimes.append(fri1);
        }


        // The stored strings keep their newlines; only the displayed copies are converted to <br/>
        // form.
        if (time.equals("m"))
        {
            morningLabels=labels.toString();
            morningTimesText=dayTimes.toString();
            morningDays.setText(Html.fromHtml(getCompletedString(morningLabels)), TextView.BufferType.SPANNABLE);
            morningSchedules.setText(Html.fromHtml(getCompletedString(morningTimesText)), TextView.BufferType.SPANNABLE);
        }

        if (time.equals("e"))
        {
            eveningLabels=labels.toString();
            eveningTimesText=dayTimes.toString();
            eveningDays.setText(Html.fromHtml(getCompletedString(eveningLabels)), TextView.BufferType.SPANNABLE);
            eveningSchedules.setText(Html.fromHtml(getCompletedString(eveningTimesText)), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Reads the "superAdmin" preference. Only the exact value "Y" enables the admin fields.
     * INVISIBLE rather than GONE keeps the hidden fields' space in the layout.
     */
    public final void visibilityCheck()
    {
        String superAdmin= getSharedPreferences("superAdmin", Context.MODE_PRIVATE).getString("superAdmin", null);
        if (superAdmin!=null && superAdmin.equals("Y"))
        {
            admin.setVisibility(View.VISIBLE);
            activationState.setVisibility(View.VISIBLE);
            chamberId.setVisibility(View.VISIBLE);
            isSuperAdmin=true;
            // A super admin's myId becomes the admin field's text. onCreate fills that field with
            // the intent's doctors_ID, so later wallet and profile calls act on that doctor rather
            // than on the signed-in user.
            myId=admin.getText().toString();
            HospitalUtils.showShortToast(chamberActivity, "Admin");
        }
        else
        {
            admin.setVisibility(View.INVISIBLE);
            activationState.setVisibility(View.INVISIBLE);
            chamberId.setVisibility(View.INVISIBLE);
            isSuperAdmin=false;
        }
    }

    /**
     * Reads wallet/{myId}. It relies on visibilityCheck having run first, because that call may
     * replace myId for a super admin.
     */
    public final void getBalance()
    {
        db.collection("wallet").document(myId).get()
                .addOnSuccessListener(new TaggedSuccessListener(this,0))
                .addOnFailureListener(new ActivityFailureListener(this, 0));
    }

    /**
     * Looks up commonProfile/{ID} and passes the result, along with the division flag and the
     * progress dialog, to the lookup listener.
     */
    public final void checkProfile(final boolean divisionFlag, final String ID, final ProgressDialog progressDialog)
    {
        final String fetchId;
        if (isSuperAdmin)
        {
            // myId may have been replaced by the edited doctor's ID, so a super admin's own stored
            // ID is read back from preferences here.
            fetchId=getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        }
        else fetchId=myId;
        AmountValidator.fetchDocument(db, "commonProfile", ID, "e")
                .addOnSuccessListener(new UserLookupListener(this, fetchId, divisionFlag, progressDialog, ID));
    }

    /**
     * Reads commonProfile/{ID}/CA/{myId} and hands the listener a prepared update that removes
     * this chamber's key.
     */
    public final void assocChamber(final String ID)
    {
        final HashMap<String, Object> chamberEntry=new HashMap();
        // The chamber ID is the key and the DELETE marker is the value, so the map removes just
        // that one entry when applied.
        chamberEntry.put(chamberIdString, FieldValues.DELETE);
        db.collection("commonProfile").document(ID).collection("CA").document(myId).get()
                .addOnSuccessListener(new ActionSuccessListener2(this, ID, chamberEntry, 0));
    }

    /** Saving failed: the submit button leaves its loading state so the user can retry. */
    public final void dismissProgress()
    {
        submitChamber.b();
    }

    public final void success()
    {
        submitChamber.doneLoadingAnimation(Color.parseColor("#009900"),
                BitmapFactory.decodeResource(getResources(), R.drawable.ok));
        // The follow-up runnable is posted to the main looper 600 ms later, after the green done
        // state has been shown.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(this,17), 600);
    }

    /**
     * Opens the shared scheduler dialog for the shift "m" or "e" and fills it from that shift's
     * slot list.
     */
    public final void changeSchedule(final String ID)
    {
        // All fourteen slots are cleared first, so a shift with an empty list opens blank instead
        // of showing the last shift's times.
        satFrom.setText(null);
        satTo.setText(null);
        sunFrom.setText(null);
        sunTo.setText(null);
        monFrom.setText(null);
        monTo.setText(null);
        tueFrom.setText(null);
        tueTo.setText(null);
        wedFrom.setText(null);
        wedTo.setText(null);
        thuFrom.setText(null);
        thuTo.setText(null);
        friFrom.setText(null);
        friTo.setText(null);

        if (ID.equals("m") && morningTimes.size()!=0)
        {
            // The day label is coloured twice, once per slot, so the closing slot's state decides
            // its final colour. A CLOSED opening time with an open closing time leaves the label
            // black.
            dayTimesEm(satFrom,saturday,morningTimes, 0);
            dayTimesEm(satTo,saturday,morningTimes, 1);
            dayTimesEm(sunFrom,sunday,morningTimes, 2);
            dayTimesEm(sunTo,sunday,morningTimes, 3);
            dayTimesEm(monFrom,monday,morningTimes, 4);
            dayTimesEm(monTo,monday,morningTimes, 5);
            dayTimesEm(tueFrom,tuesday,morningTimes, 6);
            dayTimesEm(tueTo,tuesday,morningTimes, 7);
            dayTimesEm(wedFrom,wednesday,morningTimes, 8);
            dayTimesEm(wedTo,wednesday,morningTimes, 9);
            dayTimesEm(thuFrom,thursday,morningTimes, 10);
            dayTimesEm(thuTo,thursday,morningTimes, 11);
            dayTimesEm(friFrom,friday,morningTimes, 12);
            dayTimesEm(friTo,friday,morningTimes, 13);
        }
        else if (ID.equals("e") && eveningTimes.size()!=0)
        {
            dayTimesEm(satFrom,saturday, eveningTimes, 0);
            dayTimesEm(satTo,saturday, eveningTimes, 1);
            dayTimesEm(sunFrom,sunday, eveningTimes, 2);
            dayTimesEm(sunTo,sunday, eveningTimes, 3);
            dayTimesEm(monFrom,monday, eveningTimes, 4);
            dayTimesEm(monTo,monday, eveningTimes, 5);
            dayTimesEm(tueFrom,tuesday, eveningTimes, 6);
            dayTimesEm(tueTo,tuesday, eveningTimes, 7);
            dayTimesEm(wedFrom,wednesday, eveningTimes, 8);
            dayTimesEm(wedTo,wednesday, eveningTimes, 9);
            dayTimesEm(thuFrom,thursday, eveningTimes, 10);
            dayTimesEm(thuTo,thursday, eveningTimes, 11);
            dayTimesEm(friFrom,friday, eveningTimes, 12);
            dayTimesEm(friTo,friday, eveningTimes, 13);
        }

        // Any ID other than "m" is titled as evening.
        if (ID.equals("m"))
            scheduleName.setText(getString(R.string.morning));
        else scheduleName.setText(getString(R.string.evening));

        scheduleDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new ActivityClickDispatcher(0));
        // save and remove are rebound on every opening with this shift's ID, so they always act on
        // the shift the dialog was last opened for.
        save.setOnClickListener(new ClickActionListener(1,this, ID));
        remove.setOnClickListener(new ActionClickListener(0,this, ID));

        scheduleDialog.show();
    }

    /**
     * Handles only request code 0 with RESULT_OK and non-null extras. The extras carry the place
     * name ("selected_name"), the location label ("L"), the division ("div") and the coordinates
     * ("la", "lo").
     */
    @Override
    public final void onActivityResult(int p, int p2, Intent i)
    {
        if (p==0 && p2==Activity.RESULT_OK && i.getExtras()!=null)
        {
            String selected = i.getExtras().getString("selected_name");
            notificationText.setText(selected);
            String value = i.getExtras().getString("L");
            // A division marked by an earlier pick on this screen is unmarked first.
            if (division!=null) chambersLocation.remove(division);
            // The new division replaces the old one, and is null when the result carries none; the
            // null is then written to settings under "div".
            division = i.getExtras().getString("div");
            String lat = i.getExtras().getString("la");
            String lon = i.getExtras().getString("lo");
            Double latitude, longitude;
            DoctorData data=DoctorData.getInstance();

            // Converted to English before it is used as a map key, so keys match whatever the
            // stored divisions use.
            if (division!=null)
            {
                division=HospitalUtils.toEnglishDivision(division);
                // With one chamber the picked division is always marked "Y".
                if (constantVariables==1)
                {
                    if (oldDivision==null)
                    {
                        chambersLocation.put(division, "Y");
                    }
                    else {
                        // When an earlier division exists, "geo" is also deleted, and the earlier
                        // division is deleted only if it differs. For example, old "Dhaka" with a
                        // pick of "Khulna" gives {Khulna: Y, geo: DELETE, Dhaka: DELETE}, while
                        // picking "Dhaka" again gives {Dhaka: Y, geo: DELETE}.
                        chambersLocation.put(division, "Y");
                        chambersLocation.put("geo", FieldValues.DELETE);
                        if (!oldDivision.equals(division))
                            chambersLocation.put(oldDivision, FieldValues.DELETE);
                    }
                }
                else if (constantVariables>1)
                {
                    // With several chambers the division is marked only if the doctor's stored
                    // divisions lack it.
                    if (!data.divisions.containsKey(division))
                    {
                        chambersLocation.put(division, "Y");
                    }
                    // drop the previous division only when no other chamber still uses it
                    if (chamberDivision!=null && !chamberDivision.equals(division))
                    {
                        // A count of 1 means this chamber is the only one in that division. With
                        // chamberDivisions [Dhaka, Dhaka, Sylhet], leaving Sylhet deletes it,
                        // while leaving Dhaka keeps it because its count is 2.
                        if (Collections.frequency(new ArrayList<>(data.chamberDivisions), chamberDivision)==1)
                        {
                            chambersLocation.put(chamberDivision, FieldValues.DELETE);
                        }
                    }
                }
            }

            value="Location: "+value;
            locationSelector.setText(value);
            locationSelector.setTextColor(Color.parseColor("#04b401"));
            // Without both coordinates gp keeps its earlier value, which is null if none was set.
            // The geo entries below then reuse it. Non-numeric text makes parseDouble throw
            // NumberFormatException.
            if (lat!=null && lon!=null)
            {
                latitude=Double.parseDouble(lat);
                longitude=Double.parseDouble(lon);
                gp=new GeoPoint(latitude, longitude);
            }
            settings.put("geo", gp);
            settings.put("div", division);
            // The per-chamber key is "geo" followed by the chamber ID, for example "geoC3" for
            // chamber "C3".
            String key=new StringBuilder("geo").append(chamberIdString).toString();
            chambersLocation.put(key, gp);
            // Keyed by the "U" preference value read in onCreate.
            usersLocation.put(userId, gp);
        }
    }

    /**
     * The dialog views must exist before the listeners at the end are attached. The intent extras
     * must be read before fetchInfo, which puts chamberIdString into the document path.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chamber);

        chamberActivity=this;
        // The scheduler layout is inflated once into one dialog that is reused for both shifts.
        View view=getLayoutInflater().inflate(R.layout.layout_chamber_scheduler, null, false);
        scheduleDialog=new AlertDialog.Builder(this).create();
        scheduleDialog.setView(view);
        scheduleName=view.findViewById(R.id.schedule_name);
        saturday=view.findViewById(R.id.saturday);
        satFrom=view.findViewById(R.id.sat_time_from);
        satTo=view.findViewById(R.id.sat_time_to);
        sunday=view.findViewById(R.id.sunday);
        sunFrom=view.findViewById(R.id.sun_time_from);
        sunTo=view.findViewById(R.id.sun_time_to);
        monday=view.findViewById(R.id.monday);
        monFrom=view.findViewById(R.id.mon_time_from);
        monTo=view.findViewById(R.id.mon_time_to);
        tuesday=view.findViewById(R.id.tuesday);
        tueFrom=view.findViewById(R.id.tue_time_from);
        tueTo=view.findViewById(R.id.tue_time_to);
        wednesday=view.findViewById(R.id.wednesday);
        wedFrom=view.findViewById(R.id.wed_time_from);
        wedTo=view.findViewById(R.id.wed_time_to);
        thursday=view.findViewById(R.id.thursday);
        thuFrom=view.findViewById(R.id.thu_time_from);
        thuTo=view.findViewById(R.id.thu_time_to);
        friday=view.findViewById(R.id.friday);
        friFrom=view.findViewById(R.id.fri_time_from);
        friTo=view.findViewById(R.id.fri_time_to);
        save=view.findViewById(R.id.save);
        remove=view.findViewById(R.id.remove);

        // This order is the index contract shared with morningTimes and eveningTimes.
        timeViews=new ArrayList<>();
        timeViews.add(satFrom);
        timeViews.add(satTo);
        timeViews.add(sunFrom);
        timeViews.add(sunTo);
        timeViews.add(monFrom);
        timeViews.add(monTo);
        timeViews.add(tueFrom);
        timeViews.add(tueTo);
        timeViews.add(wedFrom);
        timeViews.add(wedTo);
        timeViews.add(thuFrom);
        timeViews.add(thuTo);
        timeViews.add(friFrom);
        timeViews.add(friTo);

        db=FirebaseFirestore.getInstance();
        morningTimes=new ArrayList<>();
        eveningTimes=new ArrayList<>();
        pendingDivisions=new ArrayList<>();
        appointments=new ArrayList<>();
        settings=new HashMap<>();
        chambersLocation=new HashMap<>();
        usersLocation=new HashMap<>();

        assistantRecycler=this.findViewById(R.id.assistantRecyclerView);
        // Orientation 1 is vertical, and false means the list is not reversed.
        assistantRecycler.setLayoutManager(new LinearLayoutManager(assistantRecycler.getContext(), 1, false));
        appointmentAdapter=new AppointmentAdapter(9, chamberActivity, appointments);
        locationSelector=this.findViewById(R.id.location_selector);
        editMorning=this.findViewById(R.id.edit_morning);
        editEvening=this.findViewById(R.id.edit_evening);
        addAssistant=this.findViewById(R.id.add_assistant);
        reportHourMinSpinner=this.findViewById(R.id.report_hour_min);
        // Position 0 ("Minute") sets code to "m" and position 1 ("Hour") sets it to "h".
        ArrayList<String> temp=new ArrayList<>();
        temp.add("Minute");
        temp.add("Hour");
        StringSpinnerAdapter reportAdapter=new StringSpinnerAdapter(chamberActivity, temp, Typeface.DEFAULT, 0, 1);
        reportHourMinSpinner.setAdapter(reportAdapter);
        reportDuration=this.findViewById(R.id.report_duration);
        morningDays=this.findViewById(R.id.morningDays);
        morningSchedules=this.findViewById(R.id.morningSchedules);
        eveningDays=this.findViewById(R.id.eveningDays);
        eveningSchedules=this.findViewById(R.id.eveningSchedules);
        newPatient=this.findViewById(R.id.new_patient);
        oldPatient=this.findViewById(R.id.old_patient);
        reportShow=this.findViewById(R.id.report_show);
        timePerPatient=this.findViewById(R.id.time_per_patient);
        duration=this.findViewById(R.id.duration);
        admin=this.findViewById(R.id.admin);
        chamberId=this.findViewById(R.id.chamber_id);
        activationState=this.findViewById(R.id.activationState);
        accountNumber=this.findViewById(R.id.account_number);
        dailyBasis=this.findViewById(R.id.daily_basis);
        // Daily basis and "no call" start checked.
        dailyBasis.setChecked(true);
        allowCall=this.findViewById(R.id.allow_call);
        allowNoCall=this.findViewById(R.id.allow_no_call);
        allowNoCall.setChecked(true);
        settings.put("aA", "1");
        advanced=this.findViewById(R.id.advanced);
        layout=this.findViewById(R.id.advanced_container);
        limitForAdvance=this.findViewById(R.id.limit_for_advance);
        notificationText= this.findViewById(R.id.notification_text);
        roomNo =this.findViewById(R.id.room_no);
        floorNo=this.findViewById(R.id.floor_no);
        submitChamber=this.findViewById(R.id.submit_chamber);
        profileLoader =this.findViewById(R.id.profile_loader);


        // Without extras, oldDivision, chamberIdString and docId stay null and the chamber count
        // stays 0.
        if (getIntent().getExtras()!=null)
        {
            oldDivision=getIntent().getExtras().getString("div");
            constantVariables=getIntent().getExtras().getInt("physical_chamber_count");
            chamberIdString= getIntent().getExtras().getString("chamber_ID");
            docId=getIntent().getExtras().getString("doctors_ID");
            admin.setText(docId);
            chamberId.setText(chamberIdString);
        }

        myId= this.getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        userId= this.getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);
        // An intent-supplied doctor ID takes priority over the signed-in user's. visibilityCheck
        // runs before getBalance so a super admin's myId replacement is in place when the wallet
        // is read.
        if (docId!=null)
        {
            visibilityCheck();
            fetchInfo(docId);
            getBalance();
        }
        else if (myId!=null)
        {
            visibilityCheck();
            fetchInfo(myId);
            getBalance();
        }
        else
        {
            // With no ID the sign-in screen is started. This activity is not finished, and the
            // listeners below are still attached.
            startActivity(new Intent(chamberActivity, GoogleAuth.class));
        }

        // Handlers are picked by listener class and int code together. The same code means
        // different actions in different classes, so changing either part changes what a view
        // does.
        editMorning.setOnClickListener(new AddChamberClickListener(this, 0));
        editEvening.setOnClickListener(new AddChamberClickListener2(this, 3));
        submitChamber.setOnClickListener(new AddChamberClickListener2(this, 4));
        satFrom.setOnClickListener(new AddChamberClickListener(this, 3));
        satTo.setOnClickListener(new AddChamberViewListener(this, 4));
        sunFrom.setOnClickListener(new AddChamberClickListener2(this, 5));
        sunTo.setOnClickListener(new AddChamberClickListener(this, 4));
        monFrom.setOnClickListener(new AddChamberViewListener(this, 5));
        monTo.setOnClickListener(new AddChamberClickListener2(this, 6));
        tueFrom.setOnClickListener(new AddChamberClickListener(this, 5));
        tueTo.setOnClickListener(new AddChamberViewListener(this, 0));
        wedFrom.setOnClickListener(new AddChamberClickListener2(this, 0));
        wedTo.setOnClickListener(new AddChamberClickListener(this, 1));
        thuFrom.setOnClickListener(new AddChamberViewListener(this, 1));
        thuTo.setOnClickListener(new AddChamberClickListener2(this, 1));
        friFrom.setOnClickListener(new AddChamberClickListener(this, 2));
        friTo.setOnClickListener(new AddChamberViewListener(this, 2));
        locationSelector.setOnClickListener(new AddChamberClickListener2(this, 2));
        advanced.setOnCheckedChangeListener(new AddChamberCheckListener(this, 1));
        reportHourMinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> p1, View p2, int p3, long p4)
            {
                if (p3==0) code="m";
                else code="h";
            }
            @Override
            public final void onNothingSelected(AdapterView<?> p1)
            {
            }
        });
        addAssistant.setOnClickListener(new AddChamberViewListener(this, 3));
        // These are static fields, so they apply to every AppointmentAdapter and remain set after
        // this activity is gone.
        AppointmentAdapter.rowClickListener=new CallbackHub(11);
        AppointmentAdapter.cancelListener=new q0_2(this, 20);
    }
}
