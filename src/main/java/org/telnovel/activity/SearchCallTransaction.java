/*
 * Plays a tone on the voice-call stream, puts audio into in-call mode with Bluetooth SCO on, and
 * switches the speakerphone as a wired headset is plugged in or out. HeadsetPlugReceiver is
 * registered in onCreate and unregistered in onDestroy, and it shares audioManager with the
 * activity. The button's click is handled by ActionClickListener2.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.telnovel.R;

import app.listeners.ActionClickListener2;

public class SearchCallTransaction extends Activity {

    public CircularProgressButton submitButton;
    public AudioManager audioManager;
    /**
     * Held so onDestroy can unregister exactly the receiver registered in onCreate.
     */
    public HeadsetPlugReceiver headsetReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_call_transaction);

        submitButton = (CircularProgressButton) findViewById(R.id.button);
        TextView totalPaymentText = (TextView) findViewById(R.id.total_payment);
        TextView dollarRateText = (TextView) findViewById(R.id.dollar_rate);

        submitButton.setOnClickListener(new ActionClickListener2(this, 10));

        // 100 is the ToneGenerator maximum volume, played on the voice-call stream.
        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);
        // The second argument is the tone length in milliseconds, so it plays for 1.5 seconds.
        toneG.startTone(34, 1500);

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetPlugFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // Headset plug is a sticky broadcast, so the receiver can also be called with the current
        // headset state soon after registering.
        this.registerReceiver(headsetReceiver, headsetPlugFilter);

        // This second setup runs last, so onCreate leaves SCO on, in-call mode set and the
        // speakerphone off until a headset broadcast changes it.
        audioManager =  (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setBluetoothScoOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Inner class so it can reach the activity's audioManager.
     */
    public final class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // state is 0 when the headset is unplugged and 1 when plugged in; -1 means the
                // extra was missing and leaves the speaker unchanged.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        audioManager.setSpeakerphoneOn(true);
                        break;
                    case 1:
                        audioManager.setSpeakerphoneOn(false);
                        break;
                    default:
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null check guards against onCreate failing before the receiver was created.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
    }

}
