// Stand-in for datatransport's EventInternal: an event's destination and payload.
package records;

public class EventRecord {
    public final String destination;
    public final byte[] payload;

    public EventRecord(String destination, byte[] payload) {
        this.destination = destination;
        this.payload = payload;
    }
}
