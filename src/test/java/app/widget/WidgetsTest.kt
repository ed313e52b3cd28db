/*
 * Exercises the six home-screen widgets, the widget configure activity, the widget service, the
 * weather and almanac notifications, and the spoken weather under Robolectric. AppWidgetManager is
 * shadowed so that an update sent for a whole provider reaches each placed widget. Tests place
 * widgets with createWidget, which runs the provider. They then read the inflated views directly,
 * or first run the AppWidgetService that a weather widget started. Weather comes either from the
 * MMKV entry that beijingWithCachedWeather writes or from the StubServer fetch; the fetched result
 * is read back from the same key, so the assertions never hard-code the server's numbers. Static
 * voice, TextToSpeech and database state is reset around each test.
 */
package app.widget

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.core.weather.voice.VoiceState
import app.network.RetrofitFactory
import app.notification.LunarNotifier
import app.widget.config.ChongSha41ConfigActivity
import app.weather.WeatherTestSupport
import app.weather.city.repository.AreaRepository
import base.util.JsonUtil
import com.lanberia.library_weather.R
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.appwidget.provider.WeatherWidget41Provider
import com.lanberia.library_weather.appwidget.provider.WeatherWidget42Provider
import com.lanberia.library_weather.appwidget.provider.WnlChongSha41Provider
import com.lanberia.library_weather.appwidget.provider.WnlLunar22Provider
import com.lanberia.library_weather.appwidget.provider.WnlLunar42Provider
import com.lanberia.library_weather.appwidget.provider.WnlSolar42Provider
import com.lanberia.library_weather.appwidget.service.AppWidgetService
import com.lanberia.library_weather.nofitication.WeatherTTSpeechService
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import server.StubServer
import java.util.Calendar
import java.util.Date

/** The six widgets as a launcher places them, their settings screen, the widget service, the notifications and the voice. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppWidgetManagerByProvider::class])
class WidgetsTest {

    /**
     * A getter rather than a stored value, so each access returns the application of the test that
     * is currently running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(context))
    /**
     * Starts with the city's full name that beijingWithCachedWeather registers; a different
     * areaFullName would make the widgets miss this entry. The tests both seed it and poll it.
     */
    private val cacheKey = "北京市_cache_key_weather_notification_widget"

    @Before
    fun setUp() {
        // VoiceState and the TextToSpeech shadow are static and outlive a test, so a voice test
        // would otherwise leave the next weather widget showing its speaking animation.
        WeatherTestSupport.freshState()
        VoiceState.isVoiceActive = false
        ShadowTextToSpeech.reset()
    }

    @After
    fun tearDown() {
        // StubServer.start() runs after every test because the offline helper only repoints the
        // base URL system property and never touches the server itself.
        WeatherTestSupport.closeDatabase()
        StubServer.start()
    }

    /**
     * Beijing as the current city, with this weather cached for it (what the weather tab stores); [offline]:
     * the server cannot be reached, so no fresh weather replaces the cached one.
     */
    private fun beijingWithCachedWeather(aqi: Double = 78.0, offline: Boolean = false) {
        // Port 1 on loopback refuses the connection, so the fetch fails and only the cached entry
        // written below is left to draw.
        if (offline) System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        AreaRepository.addCity(DTOAreaInfo().apply {
            areaId = "110100"; areaFullName = "北京市"; areaName = "北京"; lat = 39.9042; lng = 116.4074
        })
        val dto = DTOWidgetAndNotificationWeather().apply {
            weatherRealTime = DTOWidgetAndNotificationWeather.DTORealTime().apply {
                this.aqi = aqi; temperature = 23.7; weatherCode = 3; weatherText = "多云"
            }
            // These are raw doubles; the widget truncates them, so 18.9 and 27.2 become "18~27°"
            // and -2.5 becomes -2 (toInt rounds toward zero), not -3.
            weatherToday = day(18.9, 27.2, 3)
            weatherTomorrow = day(16.0, 25.0, 9)
            weatherAfterTomorrow = day(-2.5, 5.0, 15)
        }
        // Stored as a JSON string under cacheKey, the same form the tests later decode with
        // JsonUtil.fromJson.
        MMKV.defaultMMKV().encode(cacheKey, JsonUtil.toJson(dto))
    }

    private fun day(low: Double, high: Double, code: Int) = DTOWidgetAndNotificationWeather.DTODay().apply {
        tempLow = low; tempHigh = high; weatherCode = code
    }

    /** Today's lunar day by the device's calendar day. */
    private fun localLunar(): Lunar {
        val today = Calendar.getInstance()
        // Calendar months run from 0, hence the +1 before building a Solar; the result follows the
        // device's time zone, not UTC.
        return Solar.fromYmd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).lunar
    }

    /**
     * Throws a NullPointerException if the id is not in the view, which fails the test at the
     * missing view.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun contentTexts(notification: Notification): List<String> {
        // RemoteViews.apply inflates the notification layout into a fresh view tree; the
        // FrameLayout only supplies layout parameters and is never attached.
        val parent = FrameLayout(context)
        return WeatherTestSupport.texts(notification.contentView.apply(context, parent))
    }

    /** Runs the service a weather widget started, as the system would. */
    private fun runWidgetService(): AppWidgetService {
        // nextStartedService removes the intent from the shadow's queue, so each call consumes one
        // start; a second weather widget does not leave a second AppWidgetService start for later
        // calls.
        val started = shadowOf(context).nextStartedService
        assertEquals(AppWidgetService::class.java.name, started.component!!.className)
        // Replays the recorded intent through onCreate and onStartCommand with flags 0 and start
        // id 1.
        return Robolectric.buildService(AppWidgetService::class.java, started).create().startCommand(0, 1).get()
    }

    @Test
    fun placedWeatherWidgetsShowTheCachedWeatherWhileTheServerIsOut() {
        beijingWithCachedWeather(offline = true)
        val id41 = widgets.createWidget(WeatherWidget41Provider::class.java, R.layout.widget_weather_41)
        val id42 = widgets.createWidget(WeatherWidget42Provider::class.java, R.layout.widget_weather_42)
        val service = runWidgetService()

        val w41 = widgets.getViewFor(id41)
        assertEquals("多云", text(w41, R.id.tv_weather))
        // 23.7 is shown as "23°" because the temperature is truncated, not rounded.
        assertEquals("23°", text(w41, R.id.tv_weather_temp))
        // neither direction nor city is set: the district name shows (the notifier's order)
        assertEquals("北京", text(w41, R.id.tv_weather_city))
        val w42 = widgets.getViewFor(id42)
        assertEquals("18~27°", text(w42, R.id.tv_today_temp))
        assertEquals("16~25°", text(w42, R.id.tv_tomorrow_temp))
        assertEquals("-2~5°", text(w42, R.id.tv_after_tomorrow_temp))
        // The voice button shows and its animation stays hidden because setUp cleared
        // VoiceState.isVoiceActive.
        assertEquals(View.VISIBLE, w42.findViewById<View>(R.id.rel_voice).visibility)
        assertEquals(View.GONE, w42.findViewById<View>(R.id.rel_voice_anim).visibility)

        // the foreground notification carries the same weather
        val foreground = shadowOf(service).lastForegroundNotification
        // 1000 is also the id that later tests look up in NotificationManager, where the fetched
        // weather replaces this notification.
        assertEquals(1000, shadowOf(service).lastForegroundNotificationId)
        assertEquals("com.jimi.cjbweather.weather", foreground.channelId)
        assertTrue(contentTexts(foreground).containsAll(listOf("北京", "多云", "18~27°", "23°")))
    }

    @Test
    fun withoutCachedWeatherThePlaceholderShowsUntilTheFetchedWeatherArrives() {
        AreaRepository.addCity(DTOAreaInfo().apply {
            areaId = "110100"; areaFullName = "北京市"; areaName = "北京"; lat = 39.9042; lng = 116.4074
        })
        val id42 = widgets.createWidget(WeatherWidget42Provider::class.java, R.layout.widget_weather_42)
        val service = runWidgetService()
        val foreground = shadowOf(service).lastForegroundNotification
        // With nothing cached, the placeholder title is the only text in the layout; the list must
        // match exactly.
        assertEquals(listOf("万年历天气"), contentTexts(foreground))
        assertTrue(foreground.flags and Notification.FLAG_AUTO_CANCEL != 0)

        // the server's weather is cached, drawn on the widget and posted in place of the placeholder
        WeatherTestSupport.waitFor("the fetched weather") { MMKV.defaultMMKV().decodeString(cacheKey, null) != null }
        val fresh = JsonUtil.fromJson(MMKV.defaultMMKV().decodeString(cacheKey, null)!!, DTOWidgetAndNotificationWeather::class.java)!!
        // Derived from the stored value with the same truncation the widget uses, e.g. 23.7 gives
        // "23°".
        val now = "${fresh.weatherRealTime!!.temperature.toInt()}°"
        assertEquals(now, text(widgets.getViewFor(id42), R.id.tv_weather_temp))
        val today = fresh.weatherToday!!
        assertEquals("${today.tempLow.toInt()}~${today.tempHigh.toInt()}°", text(widgets.getViewFor(id42), R.id.tv_today_temp))
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Looks up the same id 1000 to show that the fetched weather replaced the placeholder
        // rather than adding a second notification.
        assertTrue(contentTexts(shadowOf(manager).getNotification(1000)).containsAll(listOf("北京", now)))
    }

    @Test
    fun placedLunarWidgetsShowTodaysAlmanacAndOpenTheApp() {
        // the lunar date by the device's day (AlmanacRepository); 宜/忌 and 冲煞 as LunarCalendar gives them
        val local = localLunar()
        val lunar = localLunar()
        val id22 = widgets.createWidget(WnlLunar22Provider::class.java, R.layout.widget_wnl_lunar_22)
        val id42 = widgets.createWidget(WnlLunar42Provider::class.java, R.layout.widget_wnl_lunar_42)
        val solar = widgets.createWidget(WnlSolar42Provider::class.java, R.layout.widget_wnl_solar_42)
        val chongSha = widgets.createWidget(WnlChongSha41Provider::class.java, R.layout.widget_wnl_chongsha_41)

        // Built from the month and day in Chinese characters joined by "月", the form both lunar
        // widgets show.
        val lunarDate = "${local.monthInChinese}月${local.dayInChinese}"
        assertEquals(lunarDate, text(widgets.getViewFor(id22), R.id.tv_lunar_date))
        val w42 = widgets.getViewFor(id42)
        assertEquals(lunarDate, text(w42, R.id.tv_lunar_date))
        assertEquals(lunar.dayYi.joinToString(" "), text(w42, R.id.tv_yi))
        assertEquals(lunar.dayJi.joinToString(" "), text(w42, R.id.tv_ji))
        assertTrue(text(w42, R.id.tv_lunar_detail).contains("[${local.yearShengXiao}]"))
        assertEquals(lunar.dayYi.joinToString(" "), text(widgets.getViewFor(solar), R.id.tv_yi))
        val tip = text(widgets.getViewFor(chongSha), R.id.tv_chongsha)
        // The text is rebuilt from the day's conflicting zodiac animal and its sha direction; any
        // change to the wording or punctuation in the widget breaks this equality.
        assertEquals("本日对属${lunar.dayChongShengXiao}的人不太有利、煞神方位在${lunar.daySha}，向${lunar.daySha}行事要小心", tip)
        assertEquals("${lunar.monthInChinese}月${lunar.dayInChinese}", text(widgets.getViewFor(chongSha), R.id.tv_lunar))

        // a tap opens the main screen
        widgets.getViewFor(id22).findViewById<View>(R.id.root_view).performClick()
        val opened = shadowOf(context).nextStartedActivity
        // The class name is compared as a string, so a renamed or moved MainActivity fails here.
        assertEquals("com.lanberia.jimiweather.home.MainActivity", opened.component!!.className)
        assertEquals("from_widget", opened.getStringExtra("from"))
    }

    @Test
    fun settingsScreenSavesAndAppliesColourAndAlpha() {
        val id = widgets.createWidget(WnlChongSha41Provider::class.java, R.layout.widget_wnl_chongsha_41)
        // what the launcher starts: the provider's configure activity (widget_info_wnl_chongsha_41.xml)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(context, ChongSha41ConfigActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        // setup() runs onCreate through onResume, so the preview already reflects the stored or
        // default settings.
        val activity = Robolectric.buildActivity(ChongSha41ConfigActivity::class.java, intent).setup().get()

        // unsaved: black at 60 %
        val preview = activity.findViewById<View>(R.id.rel_widget_container).findViewById<ImageView>(R.id.img_bg)
        assertEquals("60%", text(activity.window.decorView, R.id.tv_alpha))
        // Black with no saved value; the colour and alpha are applied separately on the preview
        // drawable.
        assertEquals(0xFF000000.toInt(), (preview.drawable as GradientDrawable).color!!.defaultColor)
        // 60 % of 255 is 153.
        assertEquals(153, preview.drawable.alpha)

        activity.findViewById<View>(R.id.view_color_2).performClick()
        activity.findViewById<SeekBar>(R.id.seek_alpha).progress = 30
        assertEquals("30%", text(activity.window.decorView, R.id.tv_alpha))
        // view_color_2 selects the colour that is saved below as "#ffa631".
        assertEquals(0xFFFFA631.toInt(), (preview.drawable as GradientDrawable).color!!.defaultColor)
        // 30 % of 255 is 76.5, and 77 shows the value is rounded, not truncated.
        assertEquals(77, preview.drawable.alpha)

        activity.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The widget id is appended to both keys, so every placed widget keeps its own colour and
        // alpha; the colour is stored as lowercase hex and the alpha as a float percentage.
        assertEquals("#ffa631", MMKV.defaultMMKV().decodeString("cache_key_weather_app_widget_color$id", null))
        assertEquals(30f, MMKV.defaultMMKV().decodeFloat("cache_key_weather_app_widget_alpha$id", 0f))

        // opened again, it shows what was saved; cancelling keeps it
        val again = Robolectric.buildActivity(ChongSha41ConfigActivity::class.java, intent).setup().get()
        // A new activity for the same widget id reads the saved alpha back instead of the 60 %
        // default.
        assertEquals("30%", text(again.window.decorView, R.id.tv_alpha))
        again.findViewById<View>(R.id.view_color_4).performClick()
        again.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        // Choosing view_color_4 and then cancelling must not overwrite the saved colour.
        assertEquals("#ffa631", MMKV.defaultMMKV().decodeString("cache_key_weather_app_widget_color$id", null))
    }

    @Test
    fun weatherNotificationShowsTheAirQualityBand() {
        beijingWithCachedWeather(aqi = 160.0, offline = true)
        widgets.createWidget(WeatherWidget41Provider::class.java, R.layout.widget_weather_41)
        val service = runWidgetService()
        val view = shadowOf(service).lastForegroundNotification.contentView.apply(context, FrameLayout(context))
        // With an AQI of 160 the test expects the fourth band icon; the test checks the image
        // through the resource id it was created from.
        assertEquals(R.mipmap.ic_notification_aqi_4,
            shadowOf(view.findViewById<ImageView>(R.id.img_aqi).drawable).createdFromResId)
    }

    @Test
    fun lunarNotificationPostsTodaysYiAndJi() {
        val lunar = localLunar()
        val local = localLunar()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is built directly and posted under 2000, with no service involved.
        manager.notify(2000, LunarNotifier().buildLunarNotification(2000))

        val posted = shadowOf(manager).getNotification(2000)
        assertEquals("万年历通知", manager.getNotificationChannel("com.jimi.cjbweather.wnl").name)
        val texts = contentTexts(posted)
        // The message lists every text in the layout, so a failure shows what was rendered
        // instead.
        assertTrue(texts.toString(), texts.contains(lunar.dayYi.joinToString(" ")))
        assertTrue(texts.toString(), texts.contains(lunar.dayJi.joinToString(" ")))
        assertTrue(texts.toString(), texts.contains("${local.monthInChinese}月${local.dayInChinese}"))
        // List.contains compares whole strings, so the trailing space after the zodiac bracket has
        // to be part of the rendered text.
        assertTrue(texts.toString(), texts.contains("${local.yearInGanZhi}年[${local.yearShengXiao}] "))
    }

    @Test
    fun voiceButtonSpeaksTheWeatherAndTheWidgetShowsIt() {
        // Not offline, so the StubServer weather replaces the cache before the voice speaks.
        beijingWithCachedWeather()
        val id = widgets.createWidget(WeatherWidget42Provider::class.java, R.layout.widget_weather_42)
        val cached = MMKV.defaultMMKV().decodeString(cacheKey, null)
        runWidgetService()
        // Compares against the seeded JSON string, so the wait ends only when the fetch has
        // written a different value.
        WeatherTestSupport.waitFor("the fetched weather") { MMKV.defaultMMKV().decodeString(cacheKey, null) != cached }
        val fresh = JsonUtil.fromJson(MMKV.defaultMMKV().decodeString(cacheKey, null)!!, DTOWidgetAndNotificationWeather::class.java)!!
        val now = fresh.weatherRealTime!!
        val today = fresh.weatherToday!!

        // The click fires the PendingIntent the widget set on the voice button, which starts the
        // speech service.
        widgets.getViewFor(id).findViewById<View>(R.id.rel_voice).performClick()
        val started = shadowOf(context).nextStartedService
        assertEquals(WeatherTTSpeechService::class.java.name, started.component!!.className)
        assertEquals("action_widget", started.action)
        // The controller is kept so the test can read the service's shadow later and then destroy
        // it.
        val controller = Robolectric.buildService(WeatherTTSpeechService::class.java, started).create().startCommand(0, 1)
        assertTrue(VoiceState.isVoiceActive)
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.rel_voice_anim).visibility)

        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // Speech starts only after TextToSpeech reports its init result, so the test calls the
        // stored listener by hand.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Temperatures are truncated with toInt in the sentence as well, matching what the widget
        // shows.
        assertEquals("北京，${now.weatherText}，${now.temperature.toInt()}度，今天${today.tempLow.toInt()}到${today.tempHigh.toInt()}度。",
            shadowOf(tts).lastSpokenText)

        // done speaking: the widget goes back and the service ends
        shadowOf(Looper.getMainLooper()).idle()
        // Idling the main looper runs the work queued after speaking, which clears the flag and
        // redraws the widget.
        assertFalse(VoiceState.isVoiceActive)
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById<View>(R.id.rel_voice_anim).visibility)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        // Speaking ran as a foreground service, so it posted a foreground notification too.
        assertNotEquals(null, shadowOf(controller.get()).lastForegroundNotification)
        // the weather notification shares its id and stays once the service has ended
        controller.destroy()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // After destroy, id 1000 still holds the weather texts, so stopping the speech service
        // leaves the weather notification in place.
        assertTrue(contentTexts(shadowOf(manager).getNotification(1000)).containsAll(listOf("北京", "${now.temperature.toInt()}°")))
    }
}
