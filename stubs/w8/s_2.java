// Stand-in for Crashlytics' CrashlyticsCore (R8 name): keeps the data collection arbiter.
package w8;

public class s_2 {
    public final v_2 b;

    public s_2(b8.e_2 app) {
        b = new v_2(app);
    }
}
