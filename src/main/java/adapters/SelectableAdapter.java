/*
 * Holds no state and cannot be created; it only groups the ItemListener interface.
 */
package adapters;

/**
 * Holds the row-selection callback that list screens hand to their adapters (the promote list's
 * picture tap reports its row through it).
 */
public final class SelectableAdapter {
    private SelectableAdapter() {
    }

    public interface ItemListener {
        void onItemSelected(int position);
    }
}
