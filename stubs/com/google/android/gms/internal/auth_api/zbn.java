// Stand-in for the Credentials API's hint-picker intent factory (getHintPickerIntent): the picked
// Credential comes back only in the result intent that the run or test returns.
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.HintRequest;

public class zbn {
    public static final String ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.PICKER";

    public static PendingIntent zba(Context context, Object options, HintRequest request, String logSessionId) {
        Intent intent = new Intent(ACTION_HINT_PICKER).setPackage(context.getPackageName())
                .putExtra("phoneNumberIdentifierSupported", request.phoneNumberIdentifierSupported)
                .putExtra("logSessionId", logSessionId);
        return PendingIntent.getActivity(context, 2000, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
