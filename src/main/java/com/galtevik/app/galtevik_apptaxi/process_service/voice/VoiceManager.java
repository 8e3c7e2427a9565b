/*
 * Wraps one Android TextToSpeech engine for spoken Korean announcements. init creates the engine
 * once, and its callback sets the language, pitch and rate and records success. speak does nothing
 * until that callback has succeeded. shutdown stops and releases the engine so that a later init
 * can build a new one.
 */
package com.galtevik.app.galtevik_apptaxi.process_service.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;

public class VoiceManager {
    public static VoiceManager instance = null;
    //tts
    private TextToSpeech tts = null;
    /**
     * Stays -1 until onInit reports success, so after a failed init speak stays silent.
     */
    private int initStatus = -1;

    public static VoiceManager getInstance() {
        synchronized (VoiceManager.class) {
            if (VoiceManager.instance == null) {
                VoiceManager.instance = new VoiceManager();
            }
        }
        return VoiceManager.instance;
    }

    public void init(Context context) {
        // While an engine exists, a further init call is ignored, along with its context.
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.SUCCESS) {
                        return;
                    }
                    tts.setLanguage(Locale.KOREA);
                    tts.setPitch(1.0f);
                    tts.setSpeechRate(1.0f);
                    initStatus = status;
                }
            });
        }
    }

    public void speak(final String text) {
        if (initStatus != TextToSpeech.SUCCESS) {
            return;
        }
        HashMap<String, String> myHashAlarm = new HashMap<>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
        if (tts != null) {
            // QUEUE_FLUSH drops any speech still queued, so a new announcement cuts off the
            // previous one; the text also serves as the utterance id.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        }
    }

    public void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }
}
