package app.weather

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdConfigManager
import app.weather.city.repository.AreaRepository
import com.blankj.utilcode.util.Utils
import com.lanberia.library_weather.weather.city.db.AreaDatabase
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** What the weather tests share: a fresh city store, the server stand-in, waiting for answers, finding rows. */
object WeatherTestSupport {

    fun freshState() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubServer.start()
        AreaDatabase.instance?.close()
        AreaDatabase.instance = null
        AreaRepository.currentArea.value = null
        AreaRepository.locationData.value = null
        System.clearProperty("amap.location.fix")
    }

    fun closeDatabase() {
        AreaDatabase.instance?.close()
        AreaDatabase.instance = null
    }

    /** Saves a city as the city picker does. */
    fun addCity(id: String, fullName: String, name: String, lat: Double, lng: Double) {
        AreaRepository.addCity(DTOAreaInfo().apply {
            areaId = id; areaFullName = fullName; areaName = name; this.lat = lat; this.lng = lng
        })
    }

    /** Runs the main looper, its clock a little at a time, until [done] holds (server answers come on other threads first). */
    @JvmStatic
    @JvmOverloads
    fun waitFor(what: String = "the screen", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Fetches the ad config from the server stand-in, as the start does, and waits for it. */
    @JvmStatic
    fun loadAdConfig() {
        var done = false
        AdConfigManager.fetchConfig { done = true }
        waitFor("the ad config") { done }
    }

    /** Runs [block] in a zone whose day is not GMT+8's (the zone the lunar library reads a Date in). */
    @JvmStatic
    fun offGmt8Day(block: Runnable) {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(if (ZonedDateTime.now(ZoneOffset.UTC).hour in 12..15) "GMT+14:00" else "GMT-12:00"))
        try {
            block.run()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Lays a list out on a phone-sized screen, so its rows exist. */
    fun layOut(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts shown under [view]. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    /** The row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View {
        layOut(list)
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (texts(child).any { it == text }) return child
        }
        throw AssertionError("no row \"$text\" in ${(0 until list.childCount).map { texts(list.getChildAt(it)) }}")
    }

    /** The text of the latest toast (utilcode's ToastUtils shows its text in a view of its own). */
    fun latestToast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { texts(it).firstOrNull() }
    }
}
