/*
 * Serves several screens, picked by the intent extra "usage": the user's appointments ("1"),
 * bookmarks ("2"), and screens that call finish() when the stored admin flag is "N": doctors ("3"
 * and "4"), common users ("5") and configuration forms ("6"). onCreate binds the views, reads the
 * saved user id and admin flag, and sets up mode "3". onResume runs after onCreate and again on
 * each return. It builds an AppointmentAdapter over the shared appointments list, wires search and
 * submit buttons, and starts Firestore reads whose listeners are handed this activity. The public
 * helpers write text fields to Firestore, fill spinners and format fetched values.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.c_2;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.q0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import values.FieldValues;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import validation.AmountValidator;

import org.telnovel.R;
import org.telnovel.modelClass.AppointmentInfoModel;

import app.listeners.ActionClickListener4;
import app.listeners.ActionSuccessListener2;
import app.listeners.ActivityClickDispatcher;
import app.listeners.AdminClickListener;
import app.listeners.AppointmentListHandler;
import app.listeners.AppointmentPanelClickListener;
import app.listeners.AppointmentsClickListener;
import app.listeners.AppointmentsSuccessListener;
import app.listeners.DialogConfirmListener;
import app.listeners.DivisionCheckListener;
import app.listeners.FirestoreResultHandler;
import app.listeners.MultiSuccessListener;
import app.listeners.MyAppointmentsItemListener;
import app.listeners.PanelRefreshRunnable;
import app.listeners.PanelSuccessListener;
import app.listeners.SearchClickListener;
import app.listeners.SearchClickListener2;
import app.listeners.SearchClickListener3;
import app.listeners.SnapshotResultHandler;
import app.listeners.SuccessDispatcher;

import adapters.AppointmentAdapter;
import adapters.StringSpinnerAdapter;

public class MyAppointmentsAndAdminPanel extends Activity {

    public RecyclerView appointmentsList;
    public ProgressBar progressBar;
    /**
     * Every adapter except the bookmark one is built over this one list, so it is cleared in place
     * rather than replaced; listeners holding the old adapter still see the same items.
     */
    public ArrayList<AppointmentInfoModel> appointments;
    /**
     * Allocated only in mode "2", on each resume, together with its own adapter.
     */
    public ArrayList<AppointmentInfoModel> bookmarkedAppointments;
    public AppointmentAdapter adapter;
    public TextView noAppointment;
    /**
     * usage is set only when the intent has extras. myId is null when no id was saved. admins
     * falls back to "N" when the preference is absent.
     */
    public String usage, myId, admins, searchText, searchKey, pendingValue;
    /**
     * Holds this instance, so the many listener classes below all receive the same activity and
     * context.
     */
    public MyAppointmentsAndAdminPanel activity;
    public FirebaseFirestore firestore;
    public TextView title, emailSearch, uidSearch;
    public EditText advAppointmentDays, searchTopic, suspendStatus, suspendText, suspendUrl, suspendPackage, updateText, updateUrl, infoScrollerText, infoScrollerVisibility, degree, speciality, subject;
    public Spinner degreeCollectionSpinner, searchTopicSpinner, specialistSpinner;
    public RadioGroup degreeChooser;
    public CircularProgressButton advAppointmentDaysSubmit, suspendSubmit, infoScrollerTextSubmit, infoScrollerVisibilitySubmit, updateTextSubmit, updateUrlSubmit, degreeSubmit, specialitySubmit, subjectSubmit, deleteSpeciality, deleteSubject, deleteDegree, addSearchTopic, removeSearchTopic;

    public CheckBox forceUpdate;
    /**
     * Allocated once in onCreate and reused across resumes; fillKeysFromDocument clears and
     * refills lists like these.
     */
    public ArrayList<String> degreeNames, subjectNames, specialityNames, degreeChoices, searchTopicNames, topicNames, names, spinnerItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appointments);
        // Set first because the adapters, preference reads and listeners below all take activity
        // rather than this.
        activity = this;
        appointments = new ArrayList<>();
        degreeNames = new ArrayList<>();
        subjectNames = new ArrayList<>();
        specialityNames = new ArrayList<>();
        degreeChoices = new ArrayList<>();
        searchTopicNames = new ArrayList<>();
        topicNames = new ArrayList<>();
        names = new ArrayList<>();
        spinnerItems = new ArrayList<>();

        appointmentsList = (RecyclerView) findViewById(R.id.my_appointments);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        noAppointment = (TextView) findViewById(R.id.no_appointment);
        advAppointmentDays = (EditText) findViewById(R.id.adv_appointment_days);
        searchTopic = (EditText) findViewById(R.id.search_topic);
        suspendStatus = (EditText) findViewById(R.id.suspend_status);
        suspendText = (EditText) findViewById(R.id.suspend_text);
        suspendUrl = (EditText) findViewById(R.id.suspend_url);
        suspendPackage = (EditText) findViewById(R.id.suspend_package);
        updateText = (EditText) findViewById(R.id.update_text);
        updateUrl = (EditText) findViewById(R.id.update_url);
        uidSearch = (TextView) findViewById(R.id.UID_search);
        infoScrollerText = (EditText) findViewById(R.id.info_scroller_text);
        infoScrollerVisibility = (EditText) findViewById(R.id.info_scroller_visibility);
        degree = (EditText) findViewById(R.id.degree);
        speciality = (EditText) findViewById(R.id.speciality);
        subject = (EditText) findViewById(R.id.subject);
        removeSearchTopic = (CircularProgressButton) findViewById(R.id.remove_search_topic);
        addSearchTopic = (CircularProgressButton) findViewById(R.id.add_search_topic);
        specialistSpinner = (Spinner) findViewById(R.id.specialist);
        emailSearch = (TextView) findViewById(R.id.emailSearch);
        degreeCollectionSpinner = (Spinner) findViewById(R.id.degree_collection_spinner);
        searchTopicSpinner = (Spinner) findViewById(R.id.search_topic_spinner);
        degreeChooser = (RadioGroup) findViewById(R.id.degree_chooser);
        forceUpdate = (CheckBox) findViewById(R.id.force_update);
        advAppointmentDaysSubmit = (CircularProgressButton) findViewById(R.id.adv_appointment_days_submit);
        suspendSubmit = (CircularProgressButton) findViewById(R.id.suspend_submit);
        infoScrollerTextSubmit = (CircularProgressButton) findViewById(R.id.info_scroller_text_submit);
        infoScrollerVisibilitySubmit = (CircularProgressButton) findViewById(R.id.info_scroller_visibility_submit);
        updateTextSubmit = (CircularProgressButton) findViewById(R.id.update_text_submit);
        updateUrlSubmit = (CircularProgressButton) findViewById(R.id.update_url_submit);
        degreeSubmit = (CircularProgressButton) findViewById(R.id.degree_submit);
        specialitySubmit = (CircularProgressButton) findViewById(R.id.speciality_submit);
        subjectSubmit = (CircularProgressButton) findViewById(R.id.subject_submit);
        deleteDegree = (CircularProgressButton) findViewById(R.id.delete_degree);
        deleteSpeciality = (CircularProgressButton) findViewById(R.id.delete_speciality);
        deleteSubject = (CircularProgressButton) findViewById(R.id.delete_subject);

        // Vertical and not reversed, so the first item is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        appointmentsList.setLayoutManager(layoutManager);

        firestore = FirebaseFirestore.getInstance();

        title = (TextView) findViewById(R.id.title);
        // Drawable alpha runs from 0 to 255, so 120 makes the title background a little under half
        // opaque.
        title.getBackground().setAlpha(120);

        // A null id stops every Firestore read in onResume, which then only sets the title in
        // modes "1" and "2".
        myId = activity.getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        admins = activity.getSharedPreferences("admins", Context.MODE_PRIVATE).getString("admins", "N");

        if (getIntent().getExtras() != null) {
            usage = getIntent().getExtras().getString("usage");
            if (myId != null) {
                // Mode "3" is prepared once here, not on each resume. Its adapter still gets the
                // row and cancel listeners in onResume, because "3" is not "2".
                if (usage.equals("3")) {
                    if (admins.equals("N")) {
                        // finish() only asks for the activity to close; execution continues into
                        // the lines below in the same call.
                        finish();
                    }

                    title.setVisibility(View.VISIBLE);
                    adapter = new AppointmentAdapter(3, activity, appointments);

                    FirebaseFirestore.getInstance().b("doctors").j("S", "V").a(activity, new SnapshotResultHandler(this, 5));
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // Every branch creates a new adapter, so coming back to this screen repeats that mode's
        // reads.
        super.onResume();
        if (myId != null) {
            if (usage.equals("1")) {
                title.setText(getString(R.string.my_appointments));
                title.setVisibility(View.VISIBLE);
                // The number passed to the adapter matches the usage code in every mode except
                // "6", which passes 5.
                adapter = new AppointmentAdapter(1, activity, appointments);
                if (myId != null) {
                    firestore.b("commonProfile")
                            .k(myId)
                            .d("T")
                            .a(activity, new FirestoreResultHandler(this, 8));
                }
            }
            if (usage.equals("4")) {
                if (admins.equals("N")) {
                    finish();
                }

                title.setText(getString(R.string.doctor_list));
                title.setVisibility(View.VISIBLE);

                findViewById(R.id.search_holder).setVisibility(View.VISIBLE);
                findViewById(R.id.index).setVisibility(View.VISIBLE);

                adapter = new AppointmentAdapter(4, activity, appointments);

                TextView searchBmdc = (TextView) findViewById(R.id.search_bmdc), searchName = (TextView) findViewById(R.id.search_name), searchPhone = (TextView) findViewById(R.id.search_phone_number), all = (TextView) findViewById(R.id.all);
                EditText search = (EditText) findViewById(R.id.search);
                // The same three search listener classes are reused across modes. The class
                // together with the last argument (0, 1, 2 or 3) selects the search. For example,
                // SearchClickListener with 0 is bound to the BMDC button, and with 1 to the email
                // button.
                searchBmdc.setOnClickListener(new SearchClickListener(activity, search, 0));
                searchName.setOnClickListener(new SearchClickListener2(activity, search, 0));
                searchPhone.setOnClickListener(new SearchClickListener3(activity, search, 0));
                emailSearch.setOnClickListener(new SearchClickListener(activity, search, 1));
                uidSearch.setOnClickListener(new SearchClickListener2(activity, search, 1));
                all.setOnClickListener(new ActionClickListener4(6, activity, all));

                // The two reads run independently and either may finish first; each success
                // listener gets this activity and index 0.
                Task g = c_2.g(firestore, "searchTopic", "i");
                g.addOnSuccessListener(new AppointmentsSuccessListener(activity, 0));
                Task g2 = c_2.g(firestore, "registeredSpecialist", "speciality");
                g2.addOnSuccessListener(new PanelSuccessListener(activity, 0));
                // Runs 500 ms later on the main thread. It does not wait for the two reads above,
                // so it may run before either result has arrived.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new PanelRefreshRunnable(activity, 0),
                        500
                );
            }
            if (usage.equals("5")) {
                if (admins.equals("N")) {
                    finish();
                }

                title.setText(getString(R.string.common_user));
                title.setVisibility(View.VISIBLE);

                findViewById(R.id.search_holder).setVisibility(View.VISIBLE);

                adapter = new AppointmentAdapter(5, activity, appointments);

                FirebaseFirestore f = FirebaseFirestore.getInstance();

                ArrayList<String> degrees = new ArrayList<>();
                TextView searchName = (TextView) findViewById(R.id.search_name), searchPhone = (TextView) findViewById(R.id.search_phone_number);
                EditText search = (EditText) findViewById(R.id.search);
                // Mode "5" reuses the same view ids as mode "4" with other tags. The BMDC, index
                // and "all" controls are not shown or wired here.
                searchName.setOnClickListener(new SearchClickListener(activity, search, 2));
                searchPhone.setOnClickListener(new SearchClickListener2(activity, search, 2));
                emailSearch.setOnClickListener(new SearchClickListener3(activity, search, 1));
                uidSearch.setOnClickListener(new SearchClickListener(activity, search, 3));
            }
            if (usage.equals("6")) {
                if (admins.equals("N")) {
                    finish();
                }

                title.setText(getString(R.string.general_server_side_config));
                title.setVisibility(View.VISIBLE);

                findViewById(R.id.general_configs).setVisibility(View.VISIBLE);

                // The configuration forms replace the list. An adapter is still created below
                // because the block after the mode checks sets listeners on it.
                appointmentsList.setVisibility(View.GONE);

                adapter = new AppointmentAdapter(5, activity, appointments);

                // Each button gets one of four listener classes plus an index from 0 to 4. The
                // pair identifies the action, so changing an index changes which action a button
                // triggers.
                advAppointmentDaysSubmit.setOnClickListener(new AppointmentPanelClickListener(this, 0));
                suspendSubmit.setOnClickListener(new AdminClickListener(this, 1));
                infoScrollerTextSubmit.setOnClickListener(new AppointmentPanelClickListener(this, 2));
                infoScrollerVisibilitySubmit.setOnClickListener(new AppointmentsClickListener(this, 2));
                updateUrlSubmit.setOnClickListener(new AdminClickListener(this, 2));
                updateTextSubmit.setOnClickListener(new AppointmentPanelClickListener(this, 3));
                degreeSubmit.setOnClickListener(new AppointmentsClickListener(this, 3));
                subjectSubmit.setOnClickListener(new AdminClickListener(this, 3));
                specialitySubmit.setOnClickListener(new AppointmentPanelClickListener(this, 4));
                deleteDegree.setOnClickListener(new AppointmentsClickListener(this, 4));
                deleteSpeciality.setOnClickListener(new AppointmentsClickListener(this, 0));
                deleteSubject.setOnClickListener(new AdminClickListener(this, 0));
                addSearchTopic.setOnClickListener(new AppointmentPanelClickListener(this, 1));
                removeSearchTopic.setOnClickListener(new AppointmentsClickListener(this, 1));

                // The three reads below fill the configuration form. They start together with no
                // ordering among their success listeners.
                Task d = firestore.b("missing").c();
                d.addOnSuccessListener(new AppointmentsSuccessListener(activity, 1));

                Task d2 = firestore.b("degrees").c();
                d2.addOnSuccessListener(new AppointmentListHandler(activity, 2));
                // Changing the selected degree radio button is handled by DivisionCheckListener
                // with tag 1.
                degreeChooser.setOnCheckedChangeListener(new DivisionCheckListener(activity, 1));

                Task d6 = firestore.b("searchTopic")
                        .c();
                d6.addOnSuccessListener(new PanelSuccessListener(activity, 3));
            }
            if (usage.equals("2")) {
                title.setText(getString(R.string.book_marks));
                title.setVisibility(View.VISIBLE);

                // The progress bar is shown before the bookmark read starts; nothing in this
                // method hides it again.
                progressBar.setVisibility(View.VISIBLE);
                bookmarkedAppointments = new ArrayList<>();
                // Bookmarks get a fresh list on each resume, so entries from an earlier visit are
                // not kept.
                adapter = new AppointmentAdapter(2, activity, bookmarkedAppointments);
                adapter.notifyDataSetChanged();
                if (myId != null) {

                    Task<DocumentSnapshot> d3 = firestore.b("commonProfile")
                            .k(myId)
                            .d("B")
                            .k("i")
                            .g();
                    d3.addOnSuccessListener(new AppointmentListHandler(activity, 1));
                }
            }

            // Bookmarks are the only mode whose adapter gets neither listener here; its row
            // actions rely on confirmRemoveBookmark instead.
            if (!usage.equals("2")) {
                // Click listeners are shared by all adapter instances
                adapter.rowClickListener = new MyAppointmentsItemListener(activity, 0);
                adapter.cancelListener = new q0_2(activity, 25);
            }
        } else {
            if (usage.equals("1")) {
                title.setText(getString(R.string.my_appointments));
                title.setVisibility(View.VISIBLE);
            }
            if (usage.equals("2")) {
                title.setText(getString(R.string.book_marks));
                title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes a single map entry whose key is the trimmed text and whose value is
     * FieldValues.DEFAULT. For example, "  Cardiology " becomes the key "Cardiology". When the
     * text is empty nothing is written and no error is shown, unlike updateFieldFromText.
     */
    public final void addKeyFromText(EditText editText, CircularProgressButton submit, String collection, String document) {
        if (editText.getText() != null && AmountValidator.textLength(editText) != 0) {
            submit.c();
            Map<String, Object> data = new HashMap<>();
            data.put(editText.getText().toString().trim(), FieldValues.DEFAULT);
            Task f = firestore.b(collection)
                    .k(document)
                    .k(data);
            // The success listener receives both the button and the field, so the result can be
            // reflected on the same widgets that started the write.
            f.addOnSuccessListener(new ActionSuccessListener2(this, submit, editText, 8));
        }
    }

    /**
     * Stores the trimmed text as the value under key. The field name goes to the success listener
     * along with the button and the EditText.
     */
    public final void updateFieldFromText(EditText editText, CircularProgressButton submit, String field, String key, String collection, String document) {
        if (editText.getText() != null && AmountValidator.textLength(editText) != 0) {
            submit.c();
            HashMap<String, Object> data = new HashMap<>();
            data.put(key, editText.getText().toString().trim());
            Task f = firestore.b(collection)
                    .k(document)
                    .k(data);
            f.addOnSuccessListener(new MultiSuccessListener(this, submit, field, editText, 3));
        } else {
            // Empty input produces only this error on the field; no write is started.
            editText.setError(getString(R.string.field_empty));
        }
    }

    /**
     * Position 0 of spinnerNames is treated as a placeholder, such as the "Select" entry added by
     * fillKeysFromDocument. Picking any other entry copies its name into editText.
     */
    public final void setupSpinner(Spinner spinner, ArrayList<String> spinnerNames, EditText editText) {
        spinner.setAdapter(new StringSpinnerAdapter(activity, spinnerNames, Typeface.DEFAULT, 0, 1));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    editText.setText(spinnerNames.get(position));
                    // Resetting to 0 lets the same entry be picked again later. The onItemSelected
                    // call that this reset triggers is ignored by the position check above.
                    spinner.setSelection(0);
                    // Only the doctor list reacts further. For example, picking "Neurology" clears
                    // the list, sets it as the title and starts a new doctors read filtered by
                    // "Neurology". AppointmentListHandler with tag 0 receives the result.
                    if (usage.equals("4")) {
                        appointments.clear();
                        editText.setText(spinnerNames.get(position));
                        title.setText(spinnerNames.get(position));
                        firestore.b("doctors")
                                .j("Y", "V")
                                .i(spinnerNames.get(position))
                                .c().addOnSuccessListener(new AppointmentListHandler(activity, 0));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The bookmark is removed only through the "Yes" button's listener, which receives the id.
     * "No" is given its own handler.
     */
    public final void confirmRemoveBookmark(String id) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(getString(R.string.remove_bookmark));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogConfirmListener(3, activity, id));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new ActivityClickDispatcher(25));
        alertDialog.show();
    }

    /**
     * An i of 0 queries with "N"; any other value uses "Y". The same i and a new empty documents
     * list are passed to SuccessDispatcher with the result.
     */
    public final void loadDoctors(int i) {
        FirebaseFirestore f = FirebaseFirestore.getInstance();
        String s = i == 0 ? "N" : "Y";
        ArrayList documents = new ArrayList<>();
        AmountValidator.fetchWhereEqual(f, "doctors", s, "V")
                .addOnSuccessListener(new SuccessDispatcher(activity, documents, i, 1));
    }

    // Rebuilds the list from the document's field names, sorted, with "Select" on top
    public static void fillKeysFromDocument(ArrayList<DocumentSnapshot> documentSnapshots, ArrayList<String> list, int i) {
        // Example: keys {b, a} give [Loading..., b, a], then [b, a] after removing the first
        // entry, then [a, b] after sorting, and finally [Select, a, b]. When the document has no
        // data the result is just [Select]. i must be a valid index into documentSnapshots.
        list.clear();
        list.add("Loading...");
        Map<String, Object> data = documentSnapshots.get(i).getData();
        if (data != null) {
            list.addAll(data.keySet());
        }
        list.remove(0);
        Collections.sort(list);
        list.add(0, "Select");
    }

    public static void setLongFieldText(DocumentSnapshot documentSnapshot, String s, TextView editText) {
        // getLong returns null for an absent field, and the TextView then keeps its current text;
        // 30 is shown as "30".
        Long value = documentSnapshot.getLong(s);
        if (value != null)
            editText.setText(Long.toString(value));
    }

    public static String joinWithComma(ArrayList<String> strings) {
        StringBuilder sb = new StringBuilder();
        // The separator goes only between items: [a, b, c] gives "a, b, c", one item gives just
        // that item, and an empty list gives "".
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
            if (i != strings.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public static final int INITIAL_INDEX = 0;
}
