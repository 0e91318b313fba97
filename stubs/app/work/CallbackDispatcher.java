// Stand-in for Firebase datatransport and Crashlytics internal cursor and JSON readers (R8-merged lambda), named only by merged library branches of app/work/CallbackHub.
package app.work;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import data.CursorUtil;
import reportjson.ReportJsonParser;

public final class CallbackDispatcher implements CursorUtil.DatabaseFunction, ReportJsonParser.JsonObjectReader {
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object cursor) {
        return new ArrayList<>();
    }

    @Override
    public Object readFromJson(JsonReader reader) throws IOException {
        return ReportJsonParser.parseItem(reader);
    }
}
