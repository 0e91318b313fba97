// Stand-in for journeyapps' IntentResult under its R8 name fd.b_2 (a = contents), whose constructor is not public.
package fd;

public final class b_2 {
  public final String a;
  public final String b;
  public final byte[] c;
  public final Integer d;
  public final String e;
  public final String f;

  public b_2(String contents, String formatName, byte[] rawBytes, Integer orientation, String errorCorrectionLevel, String barcodeImagePath) {
    this.a = contents;
    this.b = formatName;
    this.c = rawBytes;
    this.d = orientation;
    this.e = errorCorrectionLevel;
    this.f = barcodeImagePath;
  }
}
