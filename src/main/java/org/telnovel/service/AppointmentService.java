/*
 * Service that, when started with both a `serial` and a `room` extra, vibrates once and speaks a
 * sentence built from the two values through text-to-speech. It returns no binder.
 */
package org.telnovel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import app.notification.SpeechInitListener;

public class AppointmentService extends Service {
    public static final int DEFAULT_VALUE;
    /**
     * For vibrate(pattern, -1), the pattern means wait 50 ms, vibrate 1000 ms, then pause 1000 ms.
     * The -1 plays the pattern once with no repeat.
     */
    public final long[] vibratePattern = {50L, 1000L, 1000L};
    public TextToSpeech tts;

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null && intent.getExtras() != null) {
            final String stringExtra = intent.getExtras().getString("serial");
            final String stringExtra2 = intent.getExtras().getString("room");
            // Both extras are required. If either one is missing, nothing is vibrated or spoken
            // and only the superclass result is returned.
            if (stringExtra != null && stringExtra2 != null) {
                final Vibrator vibrator = (Vibrator) this.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(this.vibratePattern, -1);
                }
                // The serial goes through Integer.parseInt, so "007" is spoken as 7 and
                // non-numeric text throws NumberFormatException. For example, serial "12" with
                // room "3B" gives "Serial: 12. room number 3B".
                final String str = "Serial: " + Integer.parseInt(stringExtra) + ". room number " + stringExtra2;
                // Each start creates a new TextToSpeech and replaces the one in tts.
                // SpeechInitListener receives the service and the text to speak.
                this.tts = new TextToSpeech(this, new SpeechInitListener(this, str));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
