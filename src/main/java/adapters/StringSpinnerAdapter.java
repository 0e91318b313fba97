/*
 * Extends ArrayAdapter so that every spinner row, closed or dropped down, is restyled after the
 * base class builds it.
 */
package adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner of plain strings drawn in the screen's typeface and style (Typeface.NORMAL, BOLD, ...).
 * centered 1 centres the text, 0 keeps it at the start. The list is kept by reference, so
 * notifyDataSetChanged shows entries added later.
 */
public final class StringSpinnerAdapter extends ArrayAdapter<String> {
    public final Typeface typeface;
    public final int style;
    public final int centered;

    public StringSpinnerAdapter(Activity activity, ArrayList<String> items, Typeface typeface, int style, int centered) {
        super(activity, android.R.layout.simple_spinner_item, items);
        // The drop-down uses its own platform layout, and styled is applied to it too.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.typeface = typeface;
        this.style = style;
        this.centered = centered;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The style is applied again on every call, so recycled rows keep the same look.
        return styled(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return styled(super.getDropDownView(position, convertView, parent));
    }

    private View styled(View view) {
        // The platform's simple spinner layouts have a TextView as their root, which is why this
        // cast holds.
        TextView text = (TextView) view;
        text.setTypeface(typeface, style);
        // Any value other than 1 means start alignment; for example, 0 and 2 both align to the
        // start and centre vertically.
        text.setGravity(centered == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        return view;
    }
}
