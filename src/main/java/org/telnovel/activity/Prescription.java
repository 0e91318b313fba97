/*
 * Builds a prescription on screen. onCreate binds the cc, oe, investigation and advice sections
 * and the drug list, gives each its own ArrayList and adapter, and posts loadMedicines to the main
 * thread. On first run, loadMedicines copies the bundled medicine.db into the app's database path,
 * reads the generic, company and pregnancy tables into id-keyed maps, and hands them with the
 * brand cursor to a PageLoadRunnable. showAddEditDrugDialog edits one drug: typing filters
 * medicineCatalog into the shared drugs list shown by a search adapter, the spinners set the
 * durationUnit and mealTiming fields, and the confirm listener receives the edit fields.
 * showEditDialog offers a single text field for one of the section lists.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import app.common.HospitalUtils;
import app.data.SelectionHandler;
import app.listeners.DialogClickListener4;
import app.listeners.DialogDismissListener4;
import app.listeners.DismissDialogClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.PageLoadRunnable;
import app.listeners.PrescriptionClickListener;
import app.listeners.PrescriptionClickListener2;
import app.listeners.PrescriptionClickListener3;
import app.listeners.PrescriptionRemoveClickListener;
import app.listeners.PrescriptionSaveListener;
import app.ui.textinput.DropdownTouchListener;

import medicine.DrugDatabaseHelper;
import medicine.DrugItem;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import validation.AmountValidator;

import org.telnovel.R;
import org.telnovel.modelClass.DrugInPrescription;
import org.telnovel.modelClass.ZoomRelativeLayout;
import org.telnovel.roomDataBase.DrugDataBase;

import adapters.DegreeAdapter;
import adapters.PrescriptionAdapter;
import adapters.StringSpinnerAdapter;

public class Prescription extends Activity {
    public Prescription self;

    /**
     * Full catalog that the drug search scans; loadMedicines empties it before reloading.
     */
    public ArrayList<DrugItem> medicineCatalog;
    /**
     * Search results for the add/edit dialog; cleared on every keystroke and refilled from
     * medicineCatalog, and also emptied by loadMedicines.
     */
    public ArrayList<DrugInPrescription> drugs;
    /**
     * Drugs placed on the prescription itself, shown in drugView through drugAdapter and kept
     * apart from the search results.
     */
    public ArrayList<DrugInPrescription> savedDrugs;
    public ArrayList<String> ccList;
    public ArrayList<String> oeList;
    public ArrayList<String> investigationList;
    public ArrayList<String> adviceList;

    public RecyclerView drugView;
    public TextView saveButton;
    public TextView addCcButton;
    public TextView addOeButton;
    public TextView addInvestigationButton;

    public RecyclerView ccView;
    public RecyclerView oeView;
    public RecyclerView investigationView;
    public RecyclerView adviceView;

    public RecyclerView drugSearchView;

    public FirebaseFirestore db;

    /**
     * Details of the drug being edited, filled from the chosen item when the dialog opens for an
     * existing entry; they are fields rather than locals so they outlive the dialog method.
     */
    public String drugId;
    public String drugName;
    public String drugStrength;
    public String drugForm;
    public String genericName;
    public String brandName;
    /**
     * Set by the duration spinner to a singular or plural unit, or to "Continue".
     */
    public String durationUnit;
    public String durationNumber;
    public String drugCategory;
    /**
     * Set by the meal spinner to "Before meal" or "After meal"; left unchanged when nothing is
     * selected.
     */
    public String mealTiming;

    public ZoomRelativeLayout zoomContainer;
    public TextView addAdviceButton;
    public PrescriptionAdapter drugAdapter;
    public TextView addDrugButton;
    public TextView previewButton;
    public TextView addPatientButton;
    public TextView patientName;
    public TextView patientAge;
    public TextView patientSex;

    public DegreeAdapter ccAdapter;
    public DegreeAdapter oeAdapter;
    public DegreeAdapter investigationAdapter;
    public DegreeAdapter adviceAdapter;

    /**
     * Used as zero wherever a 0 is needed: the first loop index, a post delay and a spinner
     * adapter argument.
     */
    public static final int UNSET = 0;

    public boolean saved;

    /**
     * Opens a dialog with one text input. Discard goes to a DismissDialogClickListener holding the
     * dialog; confirm goes to DialogClickListener4, which is given the input, the target list and
     * the dialog.
     */
    public final void showEditDialog(RecyclerView list) {
        AlertDialog dialog;
        dialog = new AlertDialog.Builder(self).create();
        View view = getLayoutInflater().inflate(R.layout.edit_post_reply_layout, null);
        TextView discardButton = view.findViewById(R.id.discard);
        TextView confirmButton = view.findViewById(R.id.update);
        EditText textField = view.findViewById(R.id.input);

        discardButton.setOnClickListener(new DismissDialogClickListener(dialog, 7));

        confirmButton.setOnClickListener(new DialogClickListener4(this, textField, list, dialog, 3));

        // The inflated layout has to be set before show() for it to appear in the dialog.
        dialog.setView(null);
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Opens the add/edit drug dialog. A true fresh means a new entry with empty fields, and false
     * prefills from brandItem; field is only passed on to the remove and save listeners.
     */
    public final void showAddEditDrugDialog(DrugInPrescription brandItem,
                                       boolean fresh, String field) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(self).create();
        View view = getLayoutInflater().inflate(R.layout.layout_add_edit_drug, null);

        Window window = dialog.getWindow();
        // requireNonNull throws if the dialog has no window; the transparent background means only
        // the layout's own background is drawn.
        Objects.requireNonNull(window).setBackgroundDrawable(
                new ColorDrawable(
                        Color.TRANSPARENT));
        Spinner durationSpinner = view.findViewById(R.id.spinner);
        Spinner mealSpinner = view.findViewById(R.id.spinner_meal);

        drugSearchView = view.findViewById(R.id.drug_list);
        drugSearchView.setLayoutManager(new LinearLayoutManager(drugSearchView.getContext(), 1, false));

        // Built over the drugs list that the text watcher below clears and refills.
        PrescriptionAdapter searchAdapter = new PrescriptionAdapter(0, self, drugs);

        // This order fixes spinner positions 0 to 4, which both the prefill code and the duration
        // listener rely on.
        ArrayList<String> mealTimes = new ArrayList<>();
        mealTimes.add("Day/s");
        mealTimes.add("Week/s");
        mealTimes.add("Month/s");
        mealTimes.add("Year/s");
        mealTimes.add("Continue");
        StringSpinnerAdapter timeAdapter = new StringSpinnerAdapter(this,
                mealTimes, Typeface.DEFAULT, UNSET, 1);

        // Position 0 is "Before meal" and position 1 is "After meal", matching the meal listener
        // and the prefill.
        ArrayList<String> meals = new ArrayList<>();
        meals.add("Before meal");
        meals.add("After meal");
        StringSpinnerAdapter mealAdapter = new StringSpinnerAdapter(this,
                meals, Typeface.DEFAULT, UNSET, 1);

        durationSpinner.setAdapter(timeAdapter);
        mealSpinner.setAdapter(mealAdapter);

        EditText drugNameEdit = view.findViewById(R.id.drug_name);
        TextView genericNameEdit = view.findViewById(R.id.generic_name);
        EditText dosageEdit = view.findViewById(R.id.dosage);
        final EditText durationEdit = view.findViewById(R.id.duration_number);
        TextView discardButton = view.findViewById(R.id.discard);
        TextView confirmButton = view.findViewById(R.id.confirm);
        TextView removeButton = view.findViewById(R.id.remove);

        RadioButton brandRadio = view.findViewById(R.id.brand);
        // Brand search is the default: typed text is matched against brand names unless
        // genericRadio is checked.
        brandRadio.setChecked(true);
        RadioButton genericRadio = view.findViewById(R.id.generic);

        // Prefill runs only for an existing entry; for a new one, the fields and spinners keep
        // their defaults.
        if (!fresh) {
            drugName = brandItem.getBrand();
            drugStrength = brandItem.getStrength();
            drugForm = brandItem.getForm();
            genericName = brandItem.getGeneric();
            drugId = brandItem.getPregnancyCategory();
            brandName = brandItem.getCompany();

            // Shows name, strength and form joined by single spaces, so "X", "500 mg" and "Tablet"
            // give "X 500 mg Tablet".
            drugNameEdit.setText(drugName + " " + drugStrength + " " + drugForm);
            dosageEdit.setText(brandItem.getDose());

            genericNameEdit.setText(brandItem.getGeneric());

            // getMealRelation must be non-null here. Any value other than "Before meal" selects
            // "After meal".
            if (brandItem.getMealRelation().equals("Before meal")) {
                mealSpinner.setSelection(0);
            } else {
                mealSpinner.setSelection(1);
            }
            durationEdit.setText(brandItem.getDuration());

            // Each contains test runs on its own, so the last matching word sets the position:
            // "Weeks" selects 1 and "Continue" selects 4. Text with none of these words leaves the
            // spinner where it was.
            if (brandItem.getDayMonth() != null) {
                if(brandItem.getDayMonth().contains("Day"))  durationSpinner.setSelection(0);
                if(brandItem.getDayMonth().contains("Week")) durationSpinner.setSelection(1);
                if(brandItem.getDayMonth().contains("Month")) durationSpinner.setSelection(2);
                if(brandItem.getDayMonth().contains("Year")) durationSpinner.setSelection(3);
                if(brandItem.getDayMonth().contains("Continue")) durationSpinner.setSelection(4);
            } else {
                // With no unit stored, the number is cleared and "Continue" is selected.
                durationEdit.setText("");
                durationSpinner.setSelection(4);
            }
        }

        // drugClickListener is static, so every PrescriptionAdapter now reports clicks to this
        // handler, which holds the name fields and the search adapter; each new dialog replaces
        // it.
        PrescriptionAdapter.drugClickListener = new SelectionHandler(this,
                drugNameEdit, genericNameEdit, searchAdapter);

        removeButton.setOnClickListener(new PrescriptionRemoveClickListener(this,
                fresh, field, dialog));

        discardButton.setOnClickListener(new DismissDialogListener(dialog, 1));

        // durationUnit is worked out from the number present at the moment a unit is picked;
        // editing the number afterwards does not recompute it here.
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The number being entered in durationEdit. A value below 2 gives the singular
                // form, so "1" or "0" gives "Day" and "3" gives "Days". An empty value gives the
                // plural. Non-numeric text makes parseInt throw NumberFormatException.
                String durationNumber = durationEdit.getText().toString();
                switch (position) {
                    case 0:
                        if (durationNumber != null && durationNumber.length() != 0
                                && Integer.parseInt(durationNumber) < 2) {
                            durationUnit = "Day";
                        } else durationUnit = "Days";
                        break;
                    case 1:
                        if (durationNumber != null && durationNumber.length() != 0
                                && Integer.parseInt(durationNumber) < 2) {
                            durationUnit = "Week";
                        } else durationUnit = "Weeks";
                        break;
                    case 2:
                        if (durationNumber != null && durationNumber.length() != 0
                                && Integer.parseInt(durationNumber) < 2) {
                            durationUnit = "Month";
                        } else durationUnit = "Months";
                        break;
                    case 3:
                        if (durationNumber != null && durationNumber.length() != 0
                                && Integer.parseInt(durationNumber) < 2) {
                            durationUnit = "Year";
                        } else durationUnit = "Years";
                        break;
                    // "Continue" takes no number, so the number field is emptied.
                    case 4:
                        durationUnit = "Continue";
                        durationEdit.setText("");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mealSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        mealTiming = "Before meal";
                        break;
                    case 1:
                        mealTiming = "After meal";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Confirm hands the name, dosage and duration fields, fresh, field and the dialog to
        // PrescriptionSaveListener.
        confirmButton.setOnClickListener(new PrescriptionSaveListener(this, drugNameEdit,
                dosageEdit, durationEdit, fresh, field, dialog));

        drugNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Results are rebuilt from scratch on each change, so the list never keeps matches
                // for older text.
                drugs.clear();
                // Empty input shows an empty result list and skips the catalog scan.
                if (drugNameEdit.getText() == null || AmountValidator.length(drugNameEdit) == 0) {
                    drugs.clear();
                    drugSearchView.setAdapter(searchAdapter);
                    return;
                }

                // A leading space on both the query and each name means a match must start at a
                // word, and lowercasing both sides ignores case. "Para" matches " paracetamol"
                // through " para", but "cet" fails because " cet" does not occur.
                String searchText = " " + drugNameEdit.getText().toString();

                // These locals shadow the brandName and genericName fields, so the scan leaves
                // those fields unchanged.
                String id, brandName, genericName, company, form, pregnancy;

                for (int i = UNSET; i < medicineCatalog.size(); i++) {
                    id = medicineCatalog.get(i).indication;
                    brandName = " " + medicineCatalog.get(i).brandName;
                    company = medicineCatalog.get(i).company;
                    genericName = " " + medicineCatalog.get(i).genericName;
                    pregnancy = medicineCatalog.get(i).category;
                    form = medicineCatalog.get(i).dosageForm;

                    // The generic and brand tests are separate, so an entry is added once for each
                    // checked radio whose name matches.
                    if (genericRadio.isChecked()
                            && genericName.toLowerCase().contains(searchText.toLowerCase())) {
                        // trim strips the leading space added for matching before the names are
                        // stored in the result.
                        DrugInPrescription ds__ = new DrugInPrescription(form,
                                brandName.trim(), company, genericName.trim(), pregnancy, id);
                        drugs.add(ds__);
                        // Setting the adapter again makes the list rebind to the updated drugs
                        // list; this happens on every iteration, whether or not anything matched.
                        drugSearchView.setAdapter(searchAdapter);
                    } else {
                        drugSearchView.setAdapter(searchAdapter);
                    }

                    if (brandRadio.isChecked()
                            && brandName.toLowerCase().contains(searchText.toLowerCase())) {
                        DrugInPrescription ds__ = new DrugInPrescription(form,
                                brandName.trim(), company, genericName.trim(), pregnancy, id);
                        drugs.add(ds__);
                        drugSearchView.setAdapter(searchAdapter);
                    } else {
                        drugSearchView.setAdapter(searchAdapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A dismiss listener fires however the dialog closes, whether by discard, confirm, remove
        // or back.
        dialog.setOnDismissListener(new DialogDismissListener4(this, 2));

        dialog.setView(null);
        dialog.setView(view);
        dialog.show();
    }


    /**
     * Reloads the drug data. It empties drugs and medicineCatalog, makes sure medicine.db exists
     * in the database directory, builds id-keyed maps from three lookup tables, and posts them
     * with the still-open brand cursor to a PageLoadRunnable.
     */
    public final void loadMedicines() {
        drugs.clear();
        medicineCatalog.clear();

        File df = getDatabasePath("medicine.db");
        // The copy happens only when the file is absent, so a file already in place is reused as
        // it is.
        if(!df.exists()) {
            try {
                // Copy the bundled database out of the assets
                InputStream is = this.getAssets().open("medicine.db");
                OutputStream os = new FileOutputStream(df);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the stream, which ends the loop; each chunk of up
                // to 1024 bytes is written with its real length.
                while((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                os.close();
                is.close();
            }catch(IOException e) {
                // A failed copy is rethrown unchecked, so the error propagates out of
                // loadMedicines instead of the load continuing without data.
                throw new RuntimeException("Error creating source database", e);
            }
        }

        SQLiteDatabase.openDatabase(df.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        DrugDatabaseHelper drugDatabaseHelper = new DrugDatabaseHelper(self);

        Cursor brandCursor = drugDatabaseHelper.queryTable("brand");
        Cursor genericCursor = drugDatabaseHelper.queryTable("generic");
        Cursor companyCursor = drugDatabaseHelper.queryTable("company");
        Cursor pregnancyCursor = drugDatabaseHelper.queryTable("pregnancy");

        HashMap genericMap = new HashMap();
        HashMap formMap = new HashMap();
        HashMap companyMap = new HashMap();
        HashMap pregnancyMap = new HashMap();

        String id_;
        String genericName__;
        String formName;

        String id1;
        String company_name;

        String id2;
        String pregnancyCategory;

        // An empty brand table stops here after a toast, before the other tables are read and
        // before the runnable is posted.
        if (brandCursor.getCount() == UNSET) {
            HospitalUtils.showShortToast(self, "No database found");
            return;
        }

        // Column 0 is the id key; columns 1 and 2 give the generic name and the form, stored in
        // two maps under the same id. Concatenating with "" turns a null column into the text
        // "null".
        while (genericCursor.moveToNext()) {
            id_ = ""+genericCursor.getString(0);
            genericName__ = ""+genericCursor.getString(1);
            formName = ""+genericCursor.getString(2);
            genericMap.put(id_, genericName__);
            formMap.put(id_, formName);
        }

        Log.d("genericNames", "" + genericMap.size());

        while (companyCursor.moveToNext()) {
            id1 = ""+companyCursor.getString(0);
            company_name = ""+companyCursor.getString(1);
            companyMap.put(id1, company_name);
        }

        while (pregnancyCursor.moveToNext()) {
            id2 = ""+pregnancyCursor.getString(0);
            pregnancyCategory = ""+pregnancyCursor.getString(1);
            pregnancyMap.put(id2, pregnancyCategory);
        }

        // Posted with zero delay, so the runnable runs on the main thread once the current work
        // returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new PageLoadRunnable(this, genericMap,
                companyMap, pregnancyMap, brandCursor, formMap, 2), UNSET);
    }


    /**
     * Keeps the screen on while this window is visible; the flag is added again on each start.
     */
    @Override
    public final void onStart() {
        super.onStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prescription);
        self = this;
        db = FirebaseFirestore.d();

        // inits
        ccView = findViewById(R.id.cc_text);
        addCcButton = findViewById(R.id.add_cc);

        oeView = findViewById(R.id.oe_text);
        addOeButton = findViewById(R.id.add_oe);

        investigationView = findViewById(R.id.investiation_text);
        adviceView = findViewById(R.id.adv_text);

        addInvestigationButton = findViewById(R.id.add_inv);
        addAdviceButton = findViewById(R.id.add_adv);

        zoomContainer = findViewById(R.id.container);
        addDrugButton = findViewById(R.id.add_drug);

        previewButton = findViewById(R.id.preview);
        saveButton = findViewById(R.id.save);

        patientAge = findViewById(R.id.patient_age);
        patientName = findViewById(R.id.patient_name);
        patientSex = findViewById(R.id.patient_sex);
        addPatientButton = findViewById(R.id.add_patient);

        // These lists must exist before the adapters below are built over them and before the
        // posted loadMedicines runs.
        savedDrugs = new ArrayList<>();
        ccList = new ArrayList<>();
        oeList = new ArrayList<>();
        investigationList = new ArrayList<>();
        adviceList = new ArrayList<>();

        drugView = findViewById(R.id.drug_in_prescription);
        drugs = new ArrayList<>();
        medicineCatalog = new ArrayList<>();
        new HashMap<>();

        drugView.setLayoutManager(new LinearLayoutManager(drugView.getContext(), 1, false));
        ccView.setLayoutManager(new LinearLayoutManager(ccView.getContext(), 1, false));
        oeView.setLayoutManager(new LinearLayoutManager(oeView.getContext(), 1, false));
        investigationView.setLayoutManager(new LinearLayoutManager(investigationView.getContext(), 1, false));
        adviceView.setLayoutManager(new LinearLayoutManager(adviceView.getContext(), 1, false));

        drugView = findViewById(R.id.drug_in_prescription);

        drugAdapter = new PrescriptionAdapter(1, self, savedDrugs);

        ccAdapter = new DegreeAdapter(3, self, ccList);
        oeAdapter = new DegreeAdapter(3, self, oeList);
        investigationAdapter = new DegreeAdapter(3, self, investigationList);
        adviceAdapter = new DegreeAdapter(3, self, adviceList);

        RelativeLayout container = findViewById(R.id.prescription_container);

        Prescription prescription = self;

        //initiating Room database instance
        RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(prescription, DrugDataBase.class, "drugDb");
        // allowMainThreadQueries lets this Room database be queried on the main thread, which Room
        // otherwise rejects.
        builder.allowMainThreadQueries();
        // This local db shadows the Firestore field db, which keeps the value set earlier in
        // onCreate.
        DrugDataBase db = (DrugDataBase) builder.build();

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting rather than calling directly delays the asset copy and table reads until
        // onCreate has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMedicines();
            }
        }, UNSET);

        zoomContainer.setOnTouchListener(new DropdownTouchListener(this, 1));

        // drugView is disabled when scaling begins and enabled again in onScaleEnd; onScale
        // returns false.
        zoomContainer.onScaleBegin(new ScaleGestureDetector(self,
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        drugView.setEnabled(false);
                        return false;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        drugView.setEnabled(true);
                    }
                }));

        // Three listener classes each take this activity and a small integer, and the same class
        // with different integers is attached to different buttons.
        addCcButton.setOnClickListener(new PrescriptionClickListener(this, UNSET));

        addOeButton.setOnClickListener(new PrescriptionClickListener2(this, UNSET));

        addInvestigationButton.setOnClickListener(new PrescriptionClickListener3(this, UNSET));

        addAdviceButton.setOnClickListener(new PrescriptionClickListener(this, 1));

        previewButton.setOnClickListener(new PrescriptionClickListener2(this, 1));

        saveButton.setOnClickListener(new PrescriptionClickListener3(this, 1));

        addDrugButton.setOnClickListener(new PrescriptionClickListener(this, 2));

        addPatientButton.setOnClickListener(new PrescriptionClickListener2(this, 2));
    }
}
