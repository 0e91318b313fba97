/*
 * Adapts a subclass-supplied java.util.Random to Kotlin's Random.
 */
package random;

import kotlin.random.Random;

public abstract class BaseRandom extends Random {
    public abstract java.util.Random getImpl();

    @Override // kotlin.random.Random
    public final int nextBits(int bitCount) {
        // Keeps the top bitCount bits: for 8, nextInt() >>> 24 gives 0 to 255. For 0 the mask is
        // 0, forcing 0, since a shift by 32 would leave the value whole.
        return (-bitCount) >> 31 & getImpl().nextInt() >>> (32 - bitCount);
    }

    @Override // kotlin.random.Random
    public final int nextInt() {
        return getImpl().nextInt();
    }
}
