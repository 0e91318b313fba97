// Stand-in for Firebase Sessions' SessionEvent (R8 package).
package jb;

public class SessionEvent {
    public final String sessionId;
    public final String eventType;
    public final long timestampUs;

    public SessionEvent(String sessionId, String eventType, long timestampUs) {
        this.sessionId = sessionId;
        this.eventType = eventType;
        this.timestampUs = timestampUs;
    }
}
