// Stand-in for Gson under the name the code gives it (encode/toJson): hands the work to the served com.google.gson.Gson.
package json;

import com.google.gson.Gson;

public class PaymentRequestEncoder {
    private final Gson gson = new Gson();

    /** The object's fields (or a map's entries) as a JSON text. */
    public String encode(Object value) {
        return gson.toJson(value);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
