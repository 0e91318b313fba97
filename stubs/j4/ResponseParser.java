// Stand-in for datatransport's LogResponse parser (R8 package): the wait before the next request.
package j4;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public class ResponseParser {
    public final long waitMillis;

    private ResponseParser(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /** Reads nextRequestWaitMillis from the response JSON (0 when absent). */
    public static ResponseParser parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    return new ResponseParser(json.peek() == android.util.JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong());
                }
                json.skipValue();
            }
            return new ResponseParser(0);
        } finally {
            json.close();
        }
    }
}
