/*
 * Filters the test list of a DiagnosticTestList as the search text changes. Each change clears the
 * shared filteredAppointments list. It then shows either the full allAppointments list or the
 * filtered one through a fresh AppointmentAdapter stored in list.helper. Only onTextChanged does
 * work; the before and after hooks are empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AppointmentAdapter;
import validation.AmountValidator;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class DiagnosticSearchWatcher implements TextWatcher {
    public final DiagnosticTestList list;
    public final EditText searchField;

    public final RecyclerView recyclerView;

    public DiagnosticSearchWatcher(DiagnosticTestList list, EditText searchField, RecyclerView recyclerView) {
        this.list = list;
        this.searchField = searchField;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Cleared on every change, even when the full list will be shown, so matches from an
        // earlier query never reach the next filter.
        list.filteredAppointments.clear();

        // Null or empty text shows every test instead of an empty filtered list.
        if (searchField.getText() == null || AmountValidator.textLength(searchField) == 0) {
            list.helper = new AppointmentAdapter(7, list.activity, list.allAppointments);
            recyclerView.setAdapter(list.helper);
        } else {
            // The adapter wraps the filtered list before it is filled, so entries added below
            // appear through it.
            list.helper = new AppointmentAdapter(7, list.activity, list.filteredAppointments);
            recyclerView.setAdapter(list.helper);

            // case-insensitive match of each test name against the query
            for (int index = 0; index < list.allAppointments.size(); index++) {
                if ((list.allAppointments.get(index).n.toLowerCase()).contains(searchField.getText().toString().toLowerCase())) {
                    // Matches are copied into new models that hold only the name, so other fields
                    // of the original entry do not reach the filtered list; for example, the query
                    // "sug" matches "Blood Sugar".
                    AppointmentInfoModel model = new AppointmentInfoModel(list.allAppointments.get(index).n);
                    list.filteredAppointments.add(model);
                    recyclerView.setAdapter(list.helper);
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
