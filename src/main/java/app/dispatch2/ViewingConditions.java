/*
 * Holds the precomputed viewing-condition parameters of a CAM16-style colour appearance model. A
 * static block builds one shared DEFAULT instance from ColorMath's white point, background
 * luminance and cone matrix. The constructor only stores values; rgbD keeps the array it is given.
 */
package app.dispatch2;

import color.ColorMath;

public final class ViewingConditions {
    public final float nbb, ncb, achromaticResponse, surround, nc;
    public final float[] rgbD ;
    public final float fl;
    public final float fLRoot ,z ,  backgroundRatio;

    public ViewingConditions(float backgroundRatio, float achromaticResponse, float nbb, float ncb, float surround, float nc, float[] rgbD, float fl, float fLRoot, float z) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surround = surround;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.z = z;
    }

    public static final ViewingConditions DEFAULT;
    static {

        final float[] whitePoint= ColorMath.WHITE_POINT;

        final float adaptingLuminance = (float) (ColorMath.backgroundY() * 63.66197723675813 / 100.0);

        float[][] xyzToCone = ColorMath.XYZ_TO_CONE;
        // Converts the white point to cone responses, with each row of XYZ_TO_CONE producing one
        // of rW, gW and bW.
        final float rW = whitePoint[0] * xyzToCone[0][0] + whitePoint[1] * xyzToCone[0][1]
                + whitePoint[2] * xyzToCone[0][2];
        final float gW = whitePoint[0] * xyzToCone[1][0] + whitePoint[1] * xyzToCone[1][1]
                + whitePoint[2] * xyzToCone[1][2];
        final float bW = whitePoint[0] * xyzToCone[2][0] + whitePoint[1] * xyzToCone[2][1]
                + whitePoint[2] * xyzToCone[2][2];

        // The condition compares two constants and is always true, so surround is always 0.69.
        final float surround = 1.0f >= 0.9 ? 0.69F :  0.655F;
        float fL = 1.0f * (1.0f - ((1f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42f) / 92f)));
        // Clamped to the range 0 to 1. At 1, each of dR, dG and dB equals 100 divided by the
        // matching white cone response; at 0, each equals 1.
        fL = (fL > 1.0) ?  1.0F
                : (fL < 0.0) ?  0.0F
                : fL;
        final float dR = fL * (100.0F / rW) + 1 - fL;
        final float dG = fL * (100.0F / gW) + 1 - fL;
        final float dB = fL * (100.0F / bW) + 1 - fL;
        final float[] rgbD={dR,dG,dB};

        final float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        final float k4 = k * k * k * k;
        final float k4F = 1 - k4;
        final float fl = k4 * adaptingLuminance + 0.1F * k4F * k4F * (float) Math.cbrt(5.0d * adaptingLuminance);

        final float n = (float) (ColorMath.backgroundY() / whitePoint[1]);
        final float z = (float) Math.sqrt(n) + 1.48f;
        // For example, n = 0.2 gives 0.2^0.2 ≈ 0.725, so nbb ≈ 1.0 and z ≈ 0.447 + 1.48 ≈ 1.93.
        // ncb always equals nbb.
        final float nbb = 0.725f / (float) Math.pow(n, 0.2d);
        final float ncb = nbb;

        final float[] rgbAFactors = {
                (float) Math.pow(fl * rgbD[0] * rW / 100.0d, 0.42d),
                (float) Math.pow(fl * rgbD[1] * gW / 100.0d, 0.42d),
                (float) Math.pow(fl * rgbD[2] * bW / 100.0d, 0.42d)};
        // Compresses each cone factor. For example, a factor of 27.13 gives 400 × 27.13 / 54.26 =
        // 200.
        final float rA = 400 * rgbAFactors[0]  / (rgbAFactors[0] + 27.13f);
        final float gA = 400 * rgbAFactors[1]  / (rgbAFactors[1] + 27.13f);
        final float bA = 400 * rgbAFactors[2]  / (rgbAFactors[2] + 27.13f);
        final float aW = (2 * rA + gA + 0.05f * bA) * nbb;

        // Arguments follow the constructor order: n goes into backgroundRatio, aW into
        // achromaticResponse and 1 into nc. fLRoot is the fourth root of fl.
        DEFAULT = new ViewingConditions(
                n,
                aW,
                nbb,
                ncb,
                surround,
                1f,
                rgbD,
                fl,
                (float) Math.pow(fl, 0.25d),
                z);
    }
}
