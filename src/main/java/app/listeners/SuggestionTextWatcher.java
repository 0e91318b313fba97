/*
 * Filters the test catalogue as the user types. It clears and refills the activity's
 * filteredAppointments list, then sets the adapter again so the RecyclerView shows the new list.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.modelClass.AppointmentInfoModel;

/**
 * Rebuilds the "select test" suggestions on each keystroke: every catalogue entry whose name holds
 * the typed text (case-insensitive) is shown. Empty input leaves the list empty.
 */
public final class SuggestionTextWatcher implements TextWatcher {
    public final DiagnosticTestList list;
    public final EditText input;
    public final RecyclerView suggestionList;

    public SuggestionTextWatcher(DiagnosticTestList list, EditText input, RecyclerView suggestionList) {
        this.list = list;
        this.input = input;
        this.suggestionList = suggestionList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing first means entries from the previous keystroke never linger, even when the
        // query is now empty.
        list.filteredAppointments.clear();
        // Lower-casing both sides makes the match case-insensitive. For example, "blo" matches
        // "Blood test". A null Editable is treated as empty text.
        String query = input.getText() == null ? "" : input.getText().toString().toLowerCase();
        if (query.length() != 0) {
            for (AppointmentInfoModel item : list.allAppointments) {
                if (item.n.toLowerCase().contains(query)) {
                    // Adds a new model built from the name alone, not the catalogue entry itself.
                    list.filteredAppointments.add(new AppointmentInfoModel(item.n));
                }
            }
        }
        // Setting the adapter again on every keystroke forces the list to rebind from scratch.
        suggestionList.setAdapter(list.helper);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
