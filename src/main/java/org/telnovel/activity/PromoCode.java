/*
 * Provides an admin screen for promo codes kept in the searchTopic/i document. onCreate starts a
 * snapshot listener on that document and wires the confirm buttons and expiry fields to listener
 * objects built with this activity and a mode of 0 or 1. updatePromo sends a map to the same
 * document and hands a progress button and an input field on to the result handler. showDatePicker
 * opens a date dialog whose picked day goes, with a given expiry view, to DatePickerListener, and
 * formatDate turns epoch milliseconds into readable text.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.tasks.TaskResultHandler;

import org.telnovel.R;

import app.listeners.SnapshotResultHandler;
import app.listeners.DatePickerListener;
import app.listeners.PromoCodeClickHandler;
import app.listeners.PromoCodeClickListener;
import app.listeners.PromoCodeClickListener2;

public class PromoCode extends Activity {

    public FirebaseFirestore firestore;
    public EditText doctorPromoEdit, patientPromoEdit, deletePromoEdit;
    public TextView promoListView, patientExpiryView, doctorExpiryView;
    public CircularProgressButton confirmDoctorPromoButton, confirmExpiryButton, confirmPatientPromoButton, confirmDeleteButton;
    /**
     * Set to this instance in onCreate. The date picker and updatePromo use it as their context.
     */
    public PromoCode activity;

    public static final int ZERO = 0;
    public String pendingDate, pendingCode;

    /**
     * Builds a new formatter on every call. The output has the day, a short month name, the year
     * and a 12-hour time with an AM/PM marker, in the default time zone.
     */
    public static String formatDate(long time) {
        Locale locale = new Locale("US");
        SimpleDateFormat shortDate = new SimpleDateFormat("dd MMM yyyy hh:mm a", locale);
        Date date = new Date(time);
        return shortDate.format(date);
    }

    /**
     * The dialog opens on today's date. The same Calendar and the target view go to
     * DatePickerListener with mode 2, which receives the picked date.
     */
    public final void showDatePicker(TextView expiryView) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                new DatePickerListener(activity, cal,expiryView,2),
                year, month, day);

        // The window background is made transparent so only the Holo dialog itself shows.
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(datePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        datePickerDialog.show();
    }


    /**
     * The raw HashMap is passed along unchanged. The button and edit field travel with the mode 8
     * result handler so it can act on them once the Firestore task succeeds, and no failure
     * listener is attached.
     */
    public final void updatePromo(HashMap map, CircularProgressButton loginProgress, EditText editView) {
        loginProgress.c();

        firestore.collection("searchTopic").
                document("i").
                k(map).
                addOnSuccessListener(new TaskResultHandler(8, activity, editView, loginProgress));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_code);

        activity = PromoCode.this;
        firestore = FirebaseFirestore.getInstance();

        doctorPromoEdit = findViewById(R.id.doctor_promo);
        patientPromoEdit = findViewById(R.id.patient_promo);
        deletePromoEdit = findViewById(R.id.delete_promo);
        promoListView = findViewById(R.id.promo_list);

        confirmDeleteButton = findViewById(R.id.confirm_promo_delete);

        patientExpiryView = findViewById(R.id.set_expiry_patient_promo);
        confirmExpiryButton = findViewById(R.id.confirm_promo_expiry);

        doctorExpiryView = findViewById(R.id.set_expiry_doctor_promo);
        confirmDoctorPromoButton = findViewById(R.id.confirm_doctor_promo);
        confirmPatientPromoButton = findViewById(R.id.confirm_patient_promo);

        // The listener is bound to this activity, so Firestore detaches it when the activity
        // stops. Each change to searchTopic/i reaches SnapshotResultHandler with mode 7.
        firestore.collection("searchTopic").
                document("i").
                addSnapshotListener(activity, new SnapshotResultHandler(this, 7));


        // Modes 0 and 1 split shared listener classes between controls. PromoCodeClickHandler
        // serves both confirm buttons for doctor and patient, while PromoCodeClickListener and
        // PromoCodeClickListener2 each serve one button and one expiry view.
        confirmDoctorPromoButton .setOnClickListener(new PromoCodeClickHandler(this, ZERO));
        confirmExpiryButton.setOnClickListener(new PromoCodeClickListener(this, ZERO));
        confirmDeleteButton.setOnClickListener(new PromoCodeClickListener2(this, ZERO));
        confirmPatientPromoButton.setOnClickListener(new PromoCodeClickHandler(this, 1));
        patientExpiryView.setOnClickListener(new PromoCodeClickListener(this, 1));
        doctorExpiryView.setOnClickListener(new PromoCodeClickListener2(this, 1));
    }

}
