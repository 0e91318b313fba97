/*
 * Adapts the saved guest users for a spinner. It uses the platform's simple spinner layouts for
 * both the closed view and the drop-down, and fills each row's single text view.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.telnovel.modelClass.PostAppointment;

/**
 * Spinner of the saved guest users on the "appointment for someone else" dialog: each row shows
 * the guest's name and, when known, the phone. Row 0 is the caller's "Select a user" placeholder.
 */
public final class GuestUserAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<PostAppointment> users;

    public GuestUserAdapter(Activity activity, ArrayList<PostAppointment> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions also serve as ids, so the ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner and its drop-down differ only in layout; both are built by bind.
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // Reuses convertView when the spinner supplies one, and inflates a row only otherwise.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, parent, false);
        PostAppointment user = users.get(position);
        // If this value is null or empty the row shows the name alone; otherwise the name and this
        // value are joined by two spaces.
        String phone = user.g;
        ((TextView) row.findViewById(android.R.id.text1)).setText(phone == null || phone.isEmpty() ? user.n : user.n + "  " + phone);
        return row;
    }
}
