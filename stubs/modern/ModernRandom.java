// Stand-in for Kotlin's jdk8 PlatformThreadLocalRandom under a renamed name: random bits from ThreadLocalRandom.
package modern;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random;

public final class ModernRandom extends Random {
  @Override
  public int nextBits(int bitCount) {
    return (-bitCount) >> 31 & ThreadLocalRandom.current().nextInt() >>> (32 - bitCount);
  }

  @Override
  public int nextInt() {
    return ThreadLocalRandom.current().nextInt();
  }
}
