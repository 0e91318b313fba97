// Stand-in for Firebase encoders' ObjectEncoder (R8 package): writes a value as JSON.
package y9;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder<T> {
    void encode(T value, Writer writer) throws IOException;
}
