// Stand-in for androidx.collection.ArrayMap under a renamed name.
package cache;

import androidx.collection.ArrayMap;

public class CacheMap<K, V> extends ArrayMap<K, V> {
}
