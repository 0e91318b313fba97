// Stand-in for Firebase Sessions' SessionEvents (R8 package): the session event JSON encoder.
package jb;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEvents {
    public static final y9.ObjectEncoder<SessionEvent> SESSION_EVENT_ENCODER = (event, writer) -> {
        try {
            writer.write(new JSONObject().put("event_type", event.eventType).put("session_id", event.sessionId)
                    .put("event_timestamp_us", event.timestampUs).toString());
        } catch (JSONException e) {
            throw new com.google.firebase.encoders.EncodingException(e.getMessage());
        }
    };
}
