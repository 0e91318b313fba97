// Stand-in for the Maps SDK's CameraUpdate and UiSettings, which R8 merged into one class holding a delegate.
package app.dispatch;

public class t_2 extends g.t_2 {
    public t_2(Object delegate) {
        super(delegate);
    }
}
