package app.core.weather.voice

/**
 * Whether the weather is being read aloud (WeatherTTSpeechService): the widgets and the weather
 * notification show their voice animation while it is.
 */
object VoiceState {

    @JvmStatic
    var isVoiceActive: Boolean = false

    @JvmStatic
    val isSpeaking: Boolean
        get() = isVoiceActive
}
