/*
 * Carries eight values as final Object fields, each set once from the constructor argument in the
 * same position. Nothing here checks or converts them, so every reader must cast each field back
 * to its own type.
 */
package com.google.android.material.datepicker;

/**
 * The app's own holder of a common profile's preview (the build placed it in this package): the
 * profile id, then name, age, sex, blood group, height, weight and occupation, read back as
 * strings by the preview dialog.
 */
public final class c_2 {
    public final Object a, b, c, d, e, f, g, h;

    public c_2(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
