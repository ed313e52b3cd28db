/*
 * Covers the splash ad on a start after the agreement was already accepted: shown and then timed
 * out, skipped when no ad fills, and skipped for a VIP. The @Before method rebuilds the state an
 * earlier run leaves behind: agreement accepted, ad config cached from the StubServer, SDKs
 * initialised. Static switches on the ad SDK and the logged-in user are reset after each test so
 * they do not leak into other tests.
 */
package com.lanberia.jimiweather;

import static app.weather.WeatherTestSupport.loadAdConfig;
import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import app.core.base.user.model.UserInfo;
import app.sdkinit.SdkInitApplication;
import app.weather.common.account.UserManager;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.jimi.cjbweather.R;
import com.tencent.mmkv.MMKV;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** The splash ad of the launcher: shown when the cached ad config has the splash place, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
  private Application app;

  /** An earlier run accepted the agreement and cached the server's ad config; this start inits the SDKs. */
  @Before
  public void earlierRunThenNextStart() throws Exception {
    app = RuntimeEnvironment.getApplication();
    SdkInitApplication weatherApp = (SdkInitApplication) app;
    // false under the agreement key marks it as accepted, so SplashActivity skips the privacy
    // prompt.
    MMKV.defaultMMKV().encode(weatherApp.getAgreementKey(), false);
    StubServer.start();
    // Caches the ad config with its splash placement; without it the splash shows no ad.
    loadAdConfig();
    // Runs the SDK initialisation that consent would otherwise trigger.
    weatherApp.initSdks();
  }

  @After
  public void reset() {
    GMMediationAdSdk.noFill = false;
    UserManager.INSTANCE.logout();
  }

  @Test
  public void splashShowsThenMainOpensWhenItEnds() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ViewGroup container = splash.findViewById(R.id.splash_ad_container);
    ViewGroup ad = (ViewGroup) container.getChildAt(0);
    // The first child of the ad view shows the ad text that the ad SDK class in the test build
    // renders; the digits are compared exactly as shown.
    assertEquals("广告 900000004", ((TextView) ad.getChildAt(0)).getText().toString());
    // Nothing starts while the ad is on screen.
    assertNull(shadowOf(app).peekNextStartedActivity());

    // Advancing by exactly SHOW_MILLIS is enough for the ad to end and the main screen to open.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.SHOW_MILLIS));
    assertEquals(SplashActivity.MAIN_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void noFillGoesStraightOn() {
    // Static, so @After must clear it before other tests run.
    GMMediationAdSdk.noFill = true;
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // One idle pass is enough when no ad fills, with no extra clock advance.
    assertEquals(SplashActivity.MAIN_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void aVipMemberGetsNoSplash() {
    UserInfo user = new UserInfo();
    user.isVip = 1;
    // The expiry lies far ahead, so the membership counts as current.
    user.expireTime = "2999-01-01 00:00:00";
    UserManager.INSTANCE.loginSucceeded("token-1", user);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // No looper idle is needed here: the main screen is already started while setup runs.
    assertEquals(SplashActivity.MAIN_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }
}
