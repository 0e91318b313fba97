/*
 * Serves the Random held in implStorage, failing through Assertions.checkNotNull when storage
 * returns null.
 */
package random;

import checks.Assertions;

public final class StorageRandom extends BaseRandom {
    public final Storage implStorage = new Storage();

    @Override // random.BaseRandom
    public final java.util.Random getImpl() {
        Object obj = this.implStorage.get();
        Assertions.checkNotNull(obj, "implStorage.get()");
        return (java.util.Random) obj;
    }
}
