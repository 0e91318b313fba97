// Stand-in for a Firebase components' key/entry holder.
package values;

public class EntryHolder {
    private final Object entryKey;
    private final Object entry;

    public EntryHolder(Object entryKey, Object entry) {
        this.entryKey = entryKey;
        this.entry = entry;
    }

    public Object getEntryKey() {
        return entryKey;
    }

    public Object getEntry() {
        return entry;
    }
}
