package app.notification;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.telnovel.service.AppointmentService;

/**
 * <p>
 * this class implements TextToSpeech.OnInitListener interface used
 * to convert the text message to speech.
 * </p>
 */
public final class SpeechInitListener implements TextToSpeech.OnInitListener {

    /**
     * <p>
     * appointment service that owns the text to speech engine
     * </p>
     */
    public final AppointmentService appointmentService;

    /**
     * <p>
     * the speech text to be converted to speech
     * </p>
     */
    public final String speechText;

    /**
     * <p>
     * public parameterized constructor
     * </p>
     */
    public SpeechInitListener(AppointmentService appointmentService, String speechText) {
        this.appointmentService = appointmentService;
        this.speechText = speechText;
    } //end constructor

    /**
     * <p>
     * override onInit method of TextToSpeech.OnInitListener interface
     * used to speak the text message once the engine is ready.
     * </p>
     *
     * @param status initialization status of the text to speech engine
     */
    @Override
    public final void onInit(int status) {

        AppointmentService service = appointmentService;
        String text = speechText;

        // Engine settings and speech happen only after a successful init; on any other status
        // nothing is spoken and the text is dropped.
        if (status == TextToSpeech.SUCCESS) {
            service.tts.setLanguage(Locale.ENGLISH);
            service.tts.setPitch(0.8f);
            service.tts.setSpeechRate(0.7f);
            // QUEUE_FLUSH discards anything the engine is still speaking or has queued, so only
            // this text is heard.
            service.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } //end if

    } //end method onInit
}
