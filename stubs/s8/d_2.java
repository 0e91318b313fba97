// Stand-in for FirebaseCrashlytics (R8 name): holds the core whose collection flag the app sets.
package s8;

public class d_2 {
    public final w8.s_2 a;

    public d_2(b8.e_2 app) {
        a = new w8.s_2(app);
    }
}
