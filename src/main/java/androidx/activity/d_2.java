/*
 * Produces a saved-state Bundle for one activity: code 0 takes it from ActivityResultState, and
 * any other code casts the same activity to n_2 and asks it.
 */
package androidx.activity;

import android.os.Bundle;

public final class d_2 implements androidx.savedstate.a_2.b_2 {
    public final int a;
    public final ComponentActivity b;

    public d_2(ComponentActivity componentActivity, int i) {
        this.a = i;
        this.b = componentActivity;
    }

    @Override
    public final Bundle a() {
        switch (this.a) {
            case 0:
                return ActivityResultState.d(this.b);
            default:
                return androidx.fragment.app.n_2.j((androidx.fragment.app.n_2) this.b);
        }
    }
}
