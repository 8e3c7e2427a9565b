package com.galtevik.app.galtevik_apptaxi.process_service.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.galtevik.app.galtevik_apptaxi.util.GalteVikUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Process-wide singleton that owns one TextToSpeech engine; init() and finish() create and release
 * it.
 */
public class TTSHelper {
    public static TTSHelper ttsHelper = null;
    private TextToSpeech textToSpeech = null;
    private int nStatus = -1;

    /**
     * Creation is synchronized on the class so two threads cannot each build a separate instance.
     */
    public static TTSHelper getInstance(){
        synchronized (TTSHelper.class) {
            if (ttsHelper == null) {
                ttsHelper = new TTSHelper();
            }
        }
        return ttsHelper;
    }

    // context 는 Application과 관련된 문맥 정보를 말한다.
    public void init(Context context) {
        // A second init() while an engine exists is ignored, so the first Context passed is the
        // one the engine keeps.
        if (textToSpeech == null) {
            // 텍스트를 읽는 음성엔진 생성
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.setLanguage(Locale.KOREA);
                        // 음성 톤
                        textToSpeech.setPitch(1.0f);
                        // 읽기 속도
                        textToSpeech.setSpeechRate(1.0f);

                        // nStatus is set only from this asynchronous callback and only on success,
                        // so speech requested before the engine is ready, or after a failed start,
                        // is silently dropped.
                        nStatus = status;
                    }
                }
            });
        }
    }

    /**
     * nStatus is not reset here, so after finish() it is the textToSpeech null check that stops
     * further speech.
     */
    public void finish(){
        if(null!=textToSpeech){
            // 음성출력 중지
            textToSpeech.stop();
            // TTS엔진의 자원을 해제함
            textToSpeech.shutdown();
            // 잊지말고 객체 null 처리
            textToSpeech = null;
        }
    }

    public void tts(String strTTS){
        // 성공일 때만 해야함
        if(nStatus==TextToSpeech.SUCCESS) {
            // 발화 id 지정
            HashMap<String, String> params = new HashMap<String, String>();
            // The text itself is used as the utterance id, so repeating the same sentence gives
            // the same id.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, strTTS);

            if(null != textToSpeech) {
                // 음성출력
                // QUEUE_ADD : 음성출력 끝날때까지 대기
                // QUEUE_FLUSH : 음성출력을 중지하고 출력을 시작
                textToSpeech.speak(strTTS, TextToSpeech.QUEUE_FLUSH, params);
            }
        }
    }

    /**
     * Blocks the calling thread, so it must not run on the UI thread. It waits in 100 ms steps for
     * at most 100 steps (10 s) and always sleeps at least once before checking.
     */
    public void ttsSync(String strTTS){
        // 성공일 때만 해야함
        if(nStatus==TextToSpeech.SUCCESS) {
            // 발화 id 지정
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, strTTS);

            if(null != textToSpeech) {
                // 음성출력
                // QUEUE_ADD : 음성출력 끝날때까지 대기
                // QUEUE_FLUSH : 음성출력을 중지하고 출력을 시작
                textToSpeech.speak(strTTS, TextToSpeech.QUEUE_FLUSH, params);
                // 최대 10초간 음성출력이 끝나기를 기다림
                for(int i=0;i<100;i++){
                    GalteVikUtil.sleep(100);
                    // 음성출력 끝이면
                    if(false==textToSpeech.isSpeaking()){
                        break;
                    }
                }
            }
        }
    }
}
