/*
 * Reacts to the category spinner on MainActivity. Every selection, including position 0, clears
 * searchResults, shows the progress bar and hides the load-more button. Any other position stores
 * its item as searchMode, records a stat for it and opens a popup of male, female and all.
 * GenderMenuItemClickListener then applies the choice and starts the search.
 */
package app.listeners;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import app.common.HospitalUtils;

import org.telnovel.R;
import org.telnovel.activity.MainActivity;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public SpinnerItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        activity.searchResults.clear();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadMoreButton.setVisibility(View.INVISIBLE);
        // Position 0 stops after the reset: no searchMode change, no stat and no popup.
        if (i != 0) {
            // Index i is read from spinnerItems, so that list must line up with the spinner's
            // entries.
            activity.searchMode = activity.spinnerItems.get(i);
            HospitalUtils.updateStat(activity.searchMode, true);
            // Ask for a gender filter once a category is picked
            Spinner spinner = activity.secondListSpinner;
            ContextThemeWrapper wrapper = new ContextThemeWrapper(activity.context, R.style.PopupMenu);
            PopupMenu menu = new PopupMenu(wrapper, spinner);
            menu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, menu.getMenu());
            // Ids 0, 1 and 2 given here are the ids GenderMenuItemClickListener branches on, so
            // renumbering one side means changing the other.
            menu.getMenu().add(0, 0, 0, activity.getString(R.string.male));
            menu.getMenu().add(0, 1, 1, activity.getString(R.string.female));
            menu.getMenu().add(0, 2, 2, activity.getString(R.string.all));
            menu.setOnMenuItemClickListener(new GenderMenuItemClickListener(activity, spinner));
            menu.show();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
