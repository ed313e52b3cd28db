/*
 * Speaks a one-sentence weather summary for the current city. onStartCommand loads the city from
 * AreaRepository and its weather from the MMKV cache keyed by the city's full name, and puts the
 * service in the foreground under notification id 1000. It then builds the sentence and, unless a
 * voice is already active or there is nothing to say, sets VoiceState, redraws and creates a
 * TextToSpeech engine. onInit sets Chinese and speaks. Init failure, the end of speech and a
 * speech error all lead to finishSpeaking, which clears VoiceState, redraws, detaches the
 * notification and stops the service; onDestroy releases the engine.
 */
package com.lanberia.library_weather.nofitication

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.core.app.ServiceCompat
import app.core.weather.voice.VoiceState
import app.notification.PlaceholderNotifier
import app.notification.WeatherNotifier
import app.weather.city.repository.AreaRepository
import app.widget.update.WidgetRefresher
import base.util.JsonUtil
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * Reads the current city's cached weather aloud through TextToSpeech, started from the widgets'
 * ("action_widget") and the weather notification's ("action_notification") voice buttons. While it
 * speaks, VoiceState is on and the widgets and notification show their voice animation; a tap while
 * it speaks stops it.
 */
class WeatherTTSpeechService : Service(), TextToSpeech.OnInitListener {

    /**
     * Created in onStartCommand only after VoiceState is set; onInit reads it back and onDestroy
     * stops and shuts it down.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Kept from onStartCommand until onInit, because the engine reports that it is ready later,
     * through a callback.
     */
    private var speech: String? = null
    /**
     * Kept with weather so that redraw can rebuild the widgets and notification from the same city
     * and weather each time the voice state flips.
     */
    private var area: AreaEntity? = null
    private var weather: DTOWidgetAndNotificationWeather? = null
    /**
     * Utterance callbacks do not come on the main thread, so finishSpeaking is posted here and the
     * state change, redraw and stopSelf all run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        area = AreaRepository.getCurrentArea()
        // If the city has no full name, or its cache entry is empty, weather stays null;
        // speechText then returns null and the start ends at once.
        weather = area?.areaFullName?.let { fullName ->
            val cache = MMKV.defaultMMKV().decodeString(fullName + "_cache_key_weather_notification_widget", null)
            if (cache.isNullOrEmpty()) null else JsonUtil.fromJson(cache, DTOWidgetAndNotificationWeather::class.java)
        }
        // Started through getForegroundService: it must be in the foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When WeatherNotifier gives no notification, the placeholder one takes id 1000
            // instead. Only when neither exists is startForeground skipped.
            val notification: Notification? = WeatherNotifier().buildWeatherNotification(area, weather, 1000)
                ?: PlaceholderNotifier().buildPlaceholderNotification(1000)
            notification?.let { startForeground(1000, it) }
        }

        speech = speechText(area, weather)
        // A start that arrives while speech is active acts as the stop tap: finishSpeaking runs
        // and onDestroy cuts off the engine. A null sentence also ends here, after the foreground
        // notification has been shown.
        if (VoiceState.isVoiceActive || speech == null) {
            finishSpeaking()
            return START_NOT_STICKY
        }
        // Set before the engine exists, so the redraw already shows the voice animation and a
        // second tap finds the voice active.
        VoiceState.isVoiceActive = true
        redraw()
        textToSpeech = TextToSpeech(this, this)
        return START_NOT_STICKY
    }

    override fun onInit(status: Int) {
        val tts = textToSpeech
        // A failed init ends the service the same way finished speech does, so VoiceState never
        // stays on.
        if (status != TextToSpeech.SUCCESS || tts == null) {
            finishSpeaking()
            return
        }
        tts.language = Locale.CHINA
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) {
                mainHandler.post { finishSpeaking() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                mainHandler.post { finishSpeaking() }
            }
        })
        // QUEUE_FLUSH drops anything already queued. The utterance id is what makes the progress
        // listener report onDone and onError.
        tts.speak(speech, TextToSpeech.QUEUE_FLUSH, null, "weather")
    }

    /** "<city>，<weather>，<temp>度，今天<low>到<high>度。", or null without a city or its weather. */
    private fun speechText(area: AreaEntity?, data: DTOWidgetAndNotificationWeather?): String? {
        val realTime = data?.weatherRealTime ?: return null
        // The first non-empty value of direction, city and areaName names the city. Example: 杭州,
        // 晴, temperature 23.6, today 18.2 to 27.9 gives 杭州，晴，23度，今天18到27度。, because toInt
        // truncates each value.
        val city = listOf(area?.direction, area?.city, area?.areaName).firstOrNull { !it.isNullOrEmpty() } ?: return null
        val text = StringBuilder(city).append("，")
        realTime.weatherText?.let { text.append(it).append("，") }
        text.append(realTime.temperature.toInt()).append("度")
        data.weatherToday?.let { text.append("，今天").append(it.tempLow.toInt()).append("到").append(it.tempHigh.toInt()).append("度") }
        return text.append("。").toString()
    }

    /** The weather notification shares the foreground id 1000, so it is detached and stays when the service ends. */
    private fun finishSpeaking() {
        VoiceState.isVoiceActive = false
        redraw()
        // VoiceState is cleared and the idle notification is posted before the detach, so the
        // notification left behind shows no animation.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        stopSelf()
    }

    /** The widgets and the weather notification show the voice state. */
    private fun redraw() {
        // Without a city or weather nothing is redrawn, though VoiceState still changes.
        val area = area ?: return
        val weather = weather ?: return
        WidgetRefresher.refreshWidgets(area, weather)
        // Notifying with id 1000 replaces the foreground notification in place.
        val notification = WeatherNotifier().buildWeatherNotification(area, weather, 1000) ?: return
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(1000, notification)
    }

    override fun onDestroy() {
        // Also runs after a stop tap, cutting speech off mid-sentence.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
