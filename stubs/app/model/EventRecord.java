// Stand-in for datatransport's stored-event reference: a row value read from the event store and the key it was read for.
package app.model;

public class EventRecord {
    public final long rowValue;
    public final long key;

    public EventRecord(long rowValue, long key) {
        this.rowValue = rowValue;
        this.key = key;
    }
}
