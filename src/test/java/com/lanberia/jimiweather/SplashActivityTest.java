/*
 * Walks a first launch through both privacy prompts, consent and the move to the main screen, then
 * checks that a second launch skips the prompts. Each tap is followed by draining the main looper,
 * because the dialogs and the next activity are posted rather than run inline. Clock time is
 * advanced by the splash ad's show time so the launch ends even when an ad is shown first.
 */
package com.lanberia.jimiweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import app.sdkinit.SdkInitApplication;
import app.ui.agreement.AgreementDialog;
import app.ui.agreement.PrivacyAgreementDialog;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.jimi.cjbweather.R;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  @Test
  public void privacyPromptThenConsentRunsSdkInitAndOpensMain() {
    Application app = RuntimeEnvironment.getApplication();
    // The application is checked as WeatherApp, while the agreement calls go through
    // SdkInitApplication.
    assertTrue(app instanceof WeatherApp);
    SdkInitApplication weatherApp = (SdkInitApplication) app;
    assertFalse(weatherApp.isAgreementAccepted());
    // Reset so that the later assertion can only pass if initSdks ran during this test.
    UMConfigure.initialized = false;

    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog prompt = ShadowDialog.getLatestDialog();
    assertTrue(prompt instanceof PrivacyAgreementDialog);
    assertTrue(((TextView) prompt.findViewById(R.id.tv_content)).getText().toString().startsWith("个人信息保护提示"));

    // declining shows the second prompt
    prompt.findViewById(R.id.tv_cancel).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog second = ShadowDialog.getLatestDialog();
    assertTrue(second instanceof AgreementDialog);
    assertTrue(second.isShowing());
    // Declining alone must start no activity.
    assertNull(shadowOf(app).peekNextStartedActivity());

    // consenting stores the key, runs initSdks() and goes on to the main screen
    second.findViewById(R.id.tv_confirm).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // a splash ad shows first when the ad config has its place: it ends after SHOW_MILLIS
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.SHOW_MILLIS));
    // Read with a default of true, so false proves the key was written, and written as false,
    // which is the accepted state.
    assertFalse(MMKV.defaultMMKV().decodeBool(weatherApp.getAgreementKey(), true));
    assertTrue(weatherApp.isAgreementAccepted());
    assertTrue(UMConfigure.initialized);
    assertEquals(SplashActivity.MAIN_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // a second start goes past the prompt
    Robolectric.buildActivity(SplashActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMSplashAd.SHOW_MILLIS));
    // The latest dialog is still the one from the first launch, so the second launch showed no new
    // prompt.
    assertEquals(second, ShadowDialog.getLatestDialog());
    assertEquals(SplashActivity.MAIN_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }
}
