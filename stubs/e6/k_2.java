// Stand-in for fused location's LocationServices holder (R8 name); the code reads a only for the
// class's initialisation.
package e6;

public final class k_2 {
    public static int a;
}
