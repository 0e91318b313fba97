// Stand-in for journeyapps' Util under the copied decoder's name: hands on to com.journeyapps.barcodescanner.Util.
package app.scan.util;

public final class Util {
  private Util() {}

  public static void validateMainThread() {
    com.journeyapps.barcodescanner.Util.validateMainThread();
  }
}
