// Stand-in for Play services' GoogleApi base client: keeps its context and options; connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApi<O> {
    private final Context context;
    private final O options;

    public GoogleApi(Context context, O options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    public Context getApplicationContext() {
        return context;
    }

    public O getApiOptions() {
        return options;
    }
}
