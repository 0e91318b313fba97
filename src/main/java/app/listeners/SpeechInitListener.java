/*
 * Speaks the given text once the activity's TextToSpeech engine reports SUCCESS, in English at
 * pitch 0.8 and rate 0.7; any other status leaves it silent. QUEUE_FLUSH drops any speech still
 * queued, so only this text plays.
 */
package app.listeners;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.telnovel.activity.ChamberAppointments;

public final class SpeechInitListener implements TextToSpeech.OnInitListener
{
    private final ChamberAppointments activity;
    private final String text;

    public SpeechInitListener(ChamberAppointments activity, String text)
    {
        this.activity=activity;
        this.text=text;
    }

    @Override
    public final void onInit(int status)
    {
        ChamberAppointments activity_=this.activity;

        //Speeches available
        if (status== TextToSpeech.SUCCESS)
        {
            activity_.speech.setLanguage(Locale.ENGLISH);
            activity_.speech.setPitch(0.8f);
            activity_.speech.setSpeechRate(0.7f);
            activity_.speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
