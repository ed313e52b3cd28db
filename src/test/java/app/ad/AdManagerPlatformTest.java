/*
 * Robolectric tests that run AdManager against a cached ad config and initialised SDKs. Each
 * AdShowListener callback is recorded as a string in events, so order and count can be asserted.
 * Setup writes the config and app id to MMKV, sets the agreement key to false, calls initSdks and
 * gives a FragmentActivity a FrameLayout as its only content. Each test names a place in an
 * AdViewState's title, then checks the callbacks and the ad text rendered in a dialog or the
 * container.
 */
package app.ad;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.ad.callback.AdShowListener;
import app.banner.view.BannerAdView;
import app.sdkinit.SdkInitApplication;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.tencent.mmkv.MMKV;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Config places of the GroMore ("csj") and MiMo platforms, rendered through AdManager as the app's slots ask. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerPlatformTest {
  /**
   * Filled by the listener; a test clears it before starting a second scenario.
   */
  private final List<String> events = new ArrayList<>();
  private FragmentActivity activity;
  private FrameLayout container;

  private final AdShowListener listener = new AdShowListener() {
    @Override public void onAdShow() { events.add("show"); }
    @Override public void onAdDismiss() { events.add("dismiss"); }
    // An error records its code, so a test can assert which error arrived.
    @Override public void onAdError(int code, String message) { events.add("error " + code); }
  };

  /** A config cached by an earlier run (the server stand-in's), then the next start's SDK init. */
  @Before
  public void cachedConfigAndNextStart() throws Exception {
    SdkInitApplication app = (SdkInitApplication) RuntimeEnvironment.getApplication();
    // The relative path is resolved against the working directory the tests run in.
    MMKV.defaultMMKV().encode("sp_key_ad_config",
        new String(Files.readAllBytes(Paths.get("stubs/server/data/ad_config.json")), "UTF-8"));
    MMKV.defaultMMKV().encode("cache_key_csj_app_id", "5000001");
    MMKV.defaultMMKV().encode(app.getAgreementKey(), false);
    app.initSdks();
    // setup() takes the activity through to resumed and visible, so dialogs and views can attach
    // to it.
    activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    container = new FrameLayout(activity);
    activity.setContentView(container);
  }

  @After
  public void fillAgain() {
    // noFill is static, so it is reset after every test to keep one test's no-fill out of the
    // others.
    GMMediationAdSdk.noFill = false;
  }

  /**
   * Only title and container are set; the place id travels in title.
   */
  private AdViewState state(String placeId) {
    AdViewState state = new AdViewState();
    state.title = placeId;
    state.container = container;
    return state;
  }

  @Test
  public void csjPlacesShowTheInterstitialDialogAndTheSplashInTheSlot() {
    // The last lambda would record "wait config" if called; the expected events leave it out, so
    // the config must already be available.
    new AdManager().loadInterstitialAd(activity, "main", state("10015tableNH"), listener, () -> {
      events.add("wait config");
      return kotlin.Unit.INSTANCE;
    });
    // Idling runs the queued main-thread work, so the dialog is showing before the checks.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertTrue(texts(dialog.getWindow().getDecorView()).contains("广告 900000002"));
    assertEquals(List.of("show"), events);
    // Dismissing must add exactly one dismiss after the show.
    dialog.dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("show", "dismiss"), events);

    // Cleared so the splash scenario's checks don't depend on the interstitial's events.
    events.clear();
    new AdManager().show(activity, state("10015splashQU"), listener);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("show"), events);
    assertTrue(texts(container).contains("广告 900000004"));
  }

  @Test
  public void mimoBannerPlaceShowsTheSdkBannerView() throws Exception {
    new AdManager().showBanner(activity, state("10015textVL"), listener);
    // Waits until show is recorded; the next assertion confirms no other event came with it.
    waitFor("the banner", () -> events.contains("show"));
    assertEquals(List.of("show"), events);
    // The SDK's banner view is expected as the container's first child.
    assertTrue(container.getChildAt(0) instanceof BannerAdView);
    assertTrue(texts(container).contains("广告 mimo-banner-001"));
  }

  @Test
  public void noFillReachesTheTabInterstitialsListener() {
    // With noFill set, the load must report ERROR_CODE_NO_AD and never open a dialog.
    GMMediationAdSdk.noFill = true;
    new AdManager().loadTabInterstitialAd(activity, "tab_weather", state("10015tableCK"), listener);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("error " + AdError.ERROR_CODE_NO_AD), events);
    assertEquals(null, ShadowDialog.getLatestDialog());
  }

  /**
   * Gathers the text of every TextView in the tree, depth first and in child order, so an ad label
   * is found however deeply the renderer nests it.
   */
  private static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    if (view instanceof TextView) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }
}
