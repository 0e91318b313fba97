// Stand-in for Material internal colour utilities (D65 white point, CAM16 cone matrix, L* to Y), named only by merged library branches of app/dispatch2/ViewingConditions.
package color;

public final class ColorMath {
    private ColorMath() {
    }

    /** The D65 white point in XYZ. */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /** XYZ to CAM16 cone responses. */
    public static final float[][] XYZ_TO_CONE = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f},
    };

    /** Relative luminance Y (0 to 100) of the mid-grey background, L* = 50. */
    public static double backgroundY() {
        double fy = (50.0 + 16.0) / 116.0;
        double cube = fy * fy * fy;
        return 100.0 * (cube > 216.0 / 24389.0 ? cube : 50.0 / (24389.0 / 27.0));
    }
}
