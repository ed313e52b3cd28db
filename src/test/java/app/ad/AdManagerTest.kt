/*
 * Checks AdManager.loadAd under Robolectric. A place listed in the ad config adds one view to the
 * container, an unlisted place reports ERROR_NO_PLACE, and a logged-in VIP only gets a dismiss.
 * setUp starts StubServer and loads the config before it builds an activity whose content is an
 * empty FrameLayout. show hands a place id to loadAd, and each test then compares the listener's
 * events and the container's child count.
 */
package app.ad

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdShowListener
import app.core.base.user.model.UserInfo
import app.weather.WeatherTestSupport.loadAdConfig
import app.weather.WeatherTestSupport.waitFor
import app.weather.common.account.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/** A slot shows only when the server's ad config lists its place, through the place's platform; VIP members get none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdManagerTest {

    /**
     * Callbacks are recorded in order as short strings, so one assertEquals checks the whole
     * sequence. JUnit builds a new instance for each test, so the list starts empty every time.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AdShowListener {
        override fun onAdShow() {
            events.add("show")
        }

        override fun onAdDismiss() {
            events.add("dismiss")
        }

        override fun onAdError(code: Int, message: String?) {
            events.add("error $code")
        }
    }
    private lateinit var activity: FragmentActivity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        StubServer.start()
        loadAdConfig()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    @After
    fun signOut() {
        // UserManager is reached statically, so without this the VIP login would outlast its test.
        UserManager.logout()
    }

    private fun show(placeId: String) {
        val state = AdViewState()
        state.title = placeId
        state.container = container
        state.paddingX = 1000f
        AdManager().loadAd(activity, state, listener)
        // Runs whatever is queued on the main looper, so callbacks delivered that way have fired
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPlaceInTheConfigShowsThroughItsPlatform() {
        show("10015templateX9WQ")
        assertEquals(listOf("show"), events)
        assertEquals(1, container.childCount)
    }

    @Test
    fun aPlaceMissingFromTheConfigShowsNothing() {
        show("10015templateMISSING")
        assertEquals(listOf("error ${AdManager.ERROR_NO_PLACE}"), events)
        assertEquals(0, container.childCount)
    }

    @Test
    fun aVipMemberGetsNoAd() {
        val user = UserInfo()
        user.isVip = 1
        user.expireTime = "2999-01-01 00:00:00"
        UserManager.loginSucceeded("token-1", user)

        show("10015templateX9WQ")
        assertEquals(listOf("dismiss"), events)
        assertEquals(0, container.childCount)
    }
}
