// Stand-in for the Maps SDK's CameraUpdate (R8 name): wraps its delegate object.
package g;

public class t_2 {
    public final Object b;

    public t_2(Object delegate) {
        b = delegate;
    }
}
