/*
 * Speaks a text through Android's TextToSpeech, creating the engine on the first call and reusing
 * it afterwards. speak() sets the speaking flag and calls the listener's onStart at once, but the
 * reading itself begins only after the engine's asynchronous init succeeds. The end of a reading,
 * an engine error, a failed init and stop() all go through notifyEnd, which clears the flag and
 * calls onEnd on the main thread. A call to speak while the flag is set stops the reading instead
 * of starting the new text.
 */
package com.app.weather.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Reads a text aloud through the system's text-to-speech engine and tells its listener when the
 * reading starts and ends. A second call while reading stops the reading.
 */
public class VoicePlayer {

    private static final String UTTERANCE_ID = "wnl_voice";

    private final PlayerListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech textToSpeech;
    private boolean speaking;

    public VoicePlayer(PlayerListener listener) {
        this.listener = listener;
    }

    public void speak(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (speaking) {
            stop();
            return;
        }
        if (textToSpeech == null) {
            // Init finishes asynchronously. Only on SUCCESS are the Chinese locale set and the
            // text played; any other status makes the listener hear onEnd.
            textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
                if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.CHINA);
                    play(text);
                } else {
                    notifyEnd();
                }
            });
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    notifyEnd();
                }

                @Override
                public void onError(String utteranceId) {
                    notifyEnd();
                }
            });
        } else {
            play(text);
        }
        speaking = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        notifyEnd();
    }

    private void play(String text) {
        // QUEUE_FLUSH drops whatever the engine is still reading before this text starts.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
    }

    /** The engine reports from its own thread; the listener hears it on the main thread. */
    private void notifyEnd() {
        mainHandler.post(() -> {
            speaking = false;
            if (listener != null) {
                listener.onEnd();
            }
        });
    }

    public interface PlayerListener {
        void onStart();

        void onEnd();
    }
}
