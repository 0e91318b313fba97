/*
 * Requests a set of runtime permissions and reports a granted flag for each one. createIntent
 * packs the names into a request Intent. getSynchronousResult answers at once when the array is
 * empty or every permission is already granted, and returns null otherwise, meaning the Intent
 * must be launched. parseResult pairs the returned names with their grant codes into a map.
 */
package app.activity.contract;

import checks.Assertions;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import compat.PermissionCompat;

import iterables.IterableHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import sizing.MapSizing;

public final class PermissionsRequestContract extends ResultContract<String[], Map<String, Boolean>> {
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        String[] input2 = (String[]) input;
        Assertions.checkParameterNotNull(context, "context");
        Assertions.checkParameterNotNull(input2, "input");
        // parseResult reads the permission names back from this same extra key in the returned
        // Intent.
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input2);
        Assertions.checkValueNotNull(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public ResultContract.SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        String[] input2 = (String[]) input;
        Assertions.checkParameterNotNull(context, "context");
        Assertions.checkParameterNotNull(input2, "input");
        // An empty request returns an empty map right away, with nothing to launch.
        if (!(input2.length == 0)) {
            boolean allGranted = true;
            for (String permission : input2) {
                // A check result of 0 is the granted state, and the first permission that is not
                // granted ends the scan and leads to returning null.
                if (!(PermissionCompat.checkSelfPermission(context, permission) == 0)) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // every permission is already granted, so the result is known without asking
                int capacity = MapSizing.mapCapacity(input2.length);
                // The initial capacity is raised to at least 16, and LinkedHashMap keeps the
                // entries in request order.
                Map map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (String permission : input2) {
                    Pair pair = new Pair<>(permission, Boolean.TRUE);
                    map.put(pair.component1(), pair.component2());
                }
                return new ResultContract.SynchronousResult(map);
            }
            return null;
        }

        return new ResultContract.SynchronousResult(MapsKt.emptyMap());
    }

    @Override
    public Object parseResult(Intent intent, int i) {
        Map<String, Boolean> result;
        // Any result code other than -1 (RESULT_OK) gives an empty map, and so does a missing data
        // Intent.
        if (i != -1) {
            result = MapsKt.emptyMap();
        } else if (intent == null) {
            result = MapsKt.emptyMap();
        } else {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (grantResults != null && permissions != null) {
                // A grant code becomes true only when it equals 0, so codes [0, -1] map to [true,
                // false].
                ArrayList arrayList = new ArrayList(grantResults.length);
                for (int i2 : grantResults) {
                    arrayList.add(Boolean.valueOf(i2 == 0));
                }
                ArrayList<String> arrayList2 = new ArrayList<>();
                // Null names are dropped before pairing, and pairing goes by position in this
                // filtered list.
                for (String s : permissions) {
                    if (s != null) {
                        arrayList2.add(s);
                    }
                }
                Iterator<String> it = arrayList2.iterator();
                Iterator it2 = arrayList.iterator();
                ArrayList arrayList3 = new ArrayList(Math.min(IterableHelper.sizeOrDefault(arrayList2), IterableHelper.sizeOrDefault(arrayList)));
                // Pairs are formed until either list runs out, so extra names or codes are
                // ignored; 3 names and 2 codes give 2 entries.
                while (true) {
                    if (!it.hasNext() || !it2.hasNext()) {
                        break;
                    }
                    arrayList3.add(new Pair(it.next(), it2.next()));
                }
                // If a name repeats, toMap keeps the last value paired with it.
                result = MapsKt.toMap(arrayList3);
            } else {
                result = MapsKt.emptyMap();
            }
        }
        return result;
    }
}
