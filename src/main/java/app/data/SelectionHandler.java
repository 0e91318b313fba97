/*
 * Holds four untyped fields whose meaning depends on which of three callbacks runs, and each
 * callback casts them to its own types. As a database function it runs a raw query and folds the
 * rows into a SearchResult through ChamberAddListener. On a drug click it copies the chosen drug
 * into the prescription screen. On cancel it starts the submit spinner and asks the doctor list to
 * update the chamber.
 */
package app.data;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import adapters.AppointmentAdapter2;
import adapters.PrescriptionAdapter;

import app.model.SearchResult;
import data.CursorUtil;

import java.util.ArrayList;
import java.util.Map;

import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.Prescription;

public final class SelectionHandler implements CursorUtil.DatabaseFunction, AppointmentAdapter2.CancelListener, PrescriptionAdapter.DrugClickListener {
    /**
     * Used for onDrugClick: owner is the prescription screen, input is the drug field and output
     * is the generic-name label.
     */
    public SelectionHandler(Object owner, EditText input, TextView output, PrescriptionAdapter adapter) {
        this.owner = owner;
        this.input = input;
        this.output = output;
        this.extra = adapter;
    }
    @Override
    public final void onDrugClick(int index) {
        Prescription activity = (Prescription) owner;
        EditText drugInput = (EditText) input;
        TextView genericOutput = (TextView) output;
        PrescriptionAdapter adapter = (PrescriptionAdapter) extra;
        int x = Prescription.UNSET;
        activity.getClass();
        try {
            activity.drugName = activity.drugs.get(index).getBrand();
            activity.drugStrength = activity.drugs.get(index).getStrength();
            activity.drugForm = activity.drugs.get(index).getForm();
            activity.genericName = activity.drugs.get(index).getGeneric();
            activity.drugId = activity.drugs.get(index).getPregnancyCategory();
            activity.brandName = activity.drugs.get(index).getCompany();
            // Builds the field text from brand, strength and form, so "Abc", "500 mg" and "Tablet"
            // give "Abc 500 mg Tablet".
            String q = activity.drugName+" "+activity.drugStrength+" "+activity.drugForm;
            drugInput.setText(q);
            genericOutput.setText(activity.genericName);
            // Clearing the shared list and then notifying the adapter hides the suggestions once
            // one is picked.
            activity.drugs.clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            String m = e.getMessage();
        }

    }
    @Override
    public final Object apply(Object operand) {
        CursorUtil cursorUtil = (CursorUtil) owner;
        String tag  = (String) input;
        Map map = (Map) output;
        SearchResult.ResultFilter filter = (SearchResult.ResultFilter) extra;
        SQLiteDatabase db = (SQLiteDatabase) operand;
        cursorUtil.getClass();
        // No bind arguments are supplied, so the query text must contain no ? placeholders.
        String[] selectionArgs = {};
        Cursor cursor = db.rawQuery(tag, selectionArgs);
        ChamberAddListener rowHandler = new ChamberAddListener(
                2, cursorUtil, map, filter);
        // The cast requires the row handler's result to be a SearchResult or null.
        SearchResult result = (SearchResult) CursorUtil.forEachRow(cursor, rowHandler);
        return result;
    }
    @Override
    public final void onCancel(int id) {
        HospitalDoctorList activity = (HospitalDoctorList) owner;
        ArrayList sharedSet = (ArrayList) output;
        String path    = (String) input;
        AlertDialog dialog = (AlertDialog) extra;
        activity.submitButton.startLoading();
        // The iterator over the shared list is stored on the activity before updateChamber is
        // called.
        activity.specialityKeys = sharedSet.iterator();
        // Time and address come from the doctor entry at id, and "Y" and a null are passed
        // alongside the path and dialog.
        activity.updateChamber(path, activity.doctorData.get(id).getTimeText(), "Y", activity.doctorData.get(id).getAddress(), null,dialog);
    }

    /**
     * Used for onCancel: output is the list whose iterator goes to the activity, and extra is the
     * dialog handed to updateChamber.
     */
    public SelectionHandler(HospitalDoctorList owner, ArrayList output, String input, AlertDialog extra) {
        this.owner = owner;
        this.output = output;
        this.input = input;
        this.extra = extra;
    }

    /**
     * Used for apply: input is the whole query, output the map and extra the filter handed to the
     * row handler.
     */
    public SelectionHandler(CursorUtil owner, String input, Map output, SearchResult.ResultFilter extra) {
        this.owner = owner;
        this.input = input;
        this.output = output;
        this.extra = extra;
    }

    public final Object owner;

    public final Object input;

    public final Object output;

    public final Object extra;
}
