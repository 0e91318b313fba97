// Stand-in for Crashlytics' report JSON parser: reads objects into maps, arrays into lists.
package reportjson;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jsonencoding.DataEncoder;

public class ReportJsonParser {
    public static final DataEncoder encoder = new DataEncoder();

    public interface JsonObjectReader {
        Object readFromJson(JsonReader reader) throws IOException;
    }

    public static List<Object> parseArray(JsonReader reader, JsonObjectReader itemReader) throws IOException {
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(itemReader.readFromJson(reader));
        }
        reader.endArray();
        return items;
    }

    /**
     * Returns generic maps and lists, where Crashlytics' transform builds typed report objects.
     */
    public static Object parseRecord(JsonReader reader) throws IOException {
        return parseValue(reader);
    }

    public static Object parseEntry(JsonReader reader) throws IOException {
        return parseValue(reader);
    }

    public static Object parseItem(JsonReader reader) throws IOException {
        return parseValue(reader);
    }

    private static Object parseValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), parseValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(parseValue(reader));
                }
                reader.endArray();
                return list;
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                String number = reader.nextString();
                return number.contains(".") ? (Object) Double.valueOf(number) : (Object) Long.valueOf(number);
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
