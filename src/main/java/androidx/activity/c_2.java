/*
 * Calls reportFullyDrawn on the stored activity when asked for a value, and always returns null.
 */
package androidx.activity;

import functional.callbacks.Supplier0;

public final class c_2 implements Supplier0 {
    public final ComponentActivity a;

    public c_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override
    public final Object get() {
        this.a.reportFullyDrawn();
        return null;
    }
}
