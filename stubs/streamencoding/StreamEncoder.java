// Stand-in for datatransport's event encoder: writes an event's destination and payload.
package streamencoding;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import records.EventRecord;

public class StreamEncoder {
    public void encode(EventRecord record, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeUTF(record.destination == null ? "" : record.destination);
        data.writeInt(record.payload == null ? 0 : record.payload.length);
        if (record.payload != null) {
            data.write(record.payload);
        }
        data.flush();
    }
}
