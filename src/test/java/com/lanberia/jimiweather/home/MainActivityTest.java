/*
 * Checks MainActivity's start-up behaviour: the path from the privacy prompt to the weather tab,
 * switching tabs by tag and by bus event, confirming before exit, the first-start permission
 * requests with the OAID upload, and the notification guide limited by the app config. Each test
 * starts from the StubServer and a cleared in-memory app config, then drains the main looper after
 * every step. Work that runs on other threads is awaited with waitFor or a real sleep.
 */
package com.lanberia.jimiweather.home;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.bus.RxBus;
import app.weather.feature.FeatureKey;
import app.weather.feature.FeaturePermissions;
import app.calendar.CalendarTabFragment;
import app.mine.tools.MineTabFragment;
import app.pray.tab.PrayTabFragment;
import app.weather.page.WeatherTabFragment;
import base.feature.app.event.TabSelectEvent;
import base.feature.app.home.ExitConfirmDialog;
import base.feature.app.home.NotificationGuideDialog;
import base.feature.app.home.MainBottomNavigationView;
import base.feature.weather.config.AppInfoHolder;
import com.lanberia.library_weather.weather.aqi.AqiFragment;
import com.lanberia.library_weather.weather.fifteen.FifteenDayFragment;
import com.lanberia.library_weather.weather.forty.FortyDayFragment;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.jimi.cjbweather.R;
import com.lanberia.jimiweather.SplashActivity;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import constellation.ui.ConstellationHostFragment;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;
import weather.almanac.AlmanacFragment;
import weather.almanac.ChooseDayFragment;

/**
 * The helpers at the bottom find the fragment shown in frame_main and the permission note inside
 * the content view.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private Application app;

  @Before
  public void setUp() {
    // Utils needs the application before MainActivity uses its helpers.
    app = RuntimeEnvironment.getApplication();
    Utils.init(app);
    StubServer.start();
    // Clears any config held in memory, so features stay off until this test's fetch stores one.
    AppInfoHolder.setAppConfig(null);
  }

  @After
  public void tearDown() {
    // UMConfigure.oaid is static; clearing it keeps the OAID set by one test from being uploaded
    // in others.
    UMConfigure.oaid = null;
  }

  @Test
  public void newUserGoesFromThePrivacyPromptToTheWeatherTab() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    idle();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // Before the app config arrives, the USER feature is off.
    assertFalse(FeaturePermissions.INSTANCE.isEnabled(FeatureKey.USER));

    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    idle();
    Fragment shown = visibleFragment(main);
    assertTrue(shown instanceof WeatherTabFragment);
    MainBottomNavigationView bar = main.findViewById(R.id.bottom_navigation_main);
    assertEquals("weather", bar.getChildAt(0).getTag());
    assertTrue(bar.getChildAt(0).isSelected());
    // The first bar item is the weather tab, selected, with its title.
    assertEquals("天气", ((TextView) bar.getChildAt(0).findViewById(R.id.tv_main_tab_title)).getText().toString());

    // the start fetches the server's app config, which turns the features on
    waitFor(() -> MMKV.defaultMMKV().decodeString("cache_key_app_config", null) != null);
    assertTrue(FeaturePermissions.INSTANCE.isEnabled(FeatureKey.USER));
  }

  @Test
  public void everyTabTagOpensItsFragment() {
    MainActivity main = start();
    // Insertion order matters: the loop ends on rl_weather, which the reuse check below relies on.
    Map<String, Class<?>> tabs = new LinkedHashMap<>();
    tabs.put("weather", WeatherTabFragment.class);
    tabs.put("pray", PrayTabFragment.class);
    tabs.put("fifteen", FifteenDayFragment.class);
    tabs.put("calendar", CalendarTabFragment.class);
    // Several tags map to the same fragment class, e.g. calendar and rl_calendar both open
    // CalendarTabFragment.
    tabs.put("rl_calendar", CalendarTabFragment.class);
    tabs.put("rl_almanac", AlmanacFragment.class);
    tabs.put("almanac", AlmanacFragment.class);
    tabs.put("my", MineTabFragment.class);
    tabs.put("rl_my", MineTabFragment.class);
    tabs.put("forty", FortyDayFragment.class);
    tabs.put("aqi", AqiFragment.class);
    tabs.put("constellation", ConstellationHostFragment.class);
    tabs.put("choose_day", ChooseDayFragment.class);
    tabs.put("rl_weather", WeatherTabFragment.class);
    for (Map.Entry<String, Class<?>> tab : tabs.entrySet()) {
      MainActivity.switchTab(main, tab.getKey());
      idle();
      Fragment shown = visibleFragment(main);
      assertNotNull(tab.getKey(), shown);
      // assertSame on the Class objects, with the tag as the failure message.
      assertSame(tab.getKey(), tab.getValue(), shown.getClass());
    }
    // a tab shown before comes back as the same fragment
    Fragment weather = visibleFragment(main);
    MainActivity.switchTab(main, "fifteen");
    idle();
    Fragment fifteen = visibleFragment(main);
    MainActivity.switchTab(main, "rl_weather");
    idle();
    // The same instance is reused when the tab is shown again, and the tab that was left is
    // hidden, not removed.
    assertSame(weather, visibleFragment(main));
    assertFalse(fifteen.isVisible());
  }

  @Test
  public void tabSelectEventSwitchesTheTab() {
    MainActivity main = start();
    MainBottomNavigationView bar = main.findViewById(R.id.bottom_navigation_main);
    // Publishing on the bus's subject is how other screens ask for a tab.
    RxBus.getInstance().subject.onNext(new TabSelectEvent("calendar"));
    idle();
    assertTrue(visibleFragment(main) instanceof CalendarTabFragment);
    assertTrue(bar.findViewWithTag("calendar").isSelected());
    assertFalse(bar.findViewWithTag("weather").isSelected());

    // a tag the bar does not hold changes nothing
    RxBus.getInstance().subject.onNext(new TabSelectEvent("aqi"));
    idle();
    assertTrue(visibleFragment(main) instanceof CalendarTabFragment);
  }

  @Test
  public void backAsksBeforeLeaving() {
    MainActivity main = start();
    // Calls onKeyDown directly instead of dispatching a key event through the window.
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof ExitConfirmDialog);
    dialog.findViewById(R.id.tv_exit_cancel).performClick();
    // Cancelling keeps the activity; only the second confirm finishes it.
    assertFalse(main.isFinishing());

    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_confirm).performClick();
    assertTrue(main.isFinishing());
  }

  @Test
  public void firstStartAsksPhoneThenStorageAndUploadsTheOaid() {
    UMConfigure.oaid = "oaid-0001";
    // Counted before starting, so the wait below sees a new upload even if earlier tests stored
    // others.
    int uploadsBefore = StubServer.stored("user_ids").size();
    MainActivity main = start();
    ShadowActivity shadow = shadowOf(main);
    // The permission request comes after start-up work, not during setup.
    waitFor(() -> shadow.getLastRequestedPermission() != null);
    ShadowActivity.PermissionsRequest phone = shadow.getLastRequestedPermission();
    assertEquals(0, phone.requestCode);
    assertEquals(Manifest.permission.READ_PHONE_STATE, phone.requestedPermissions[0]);
    // Recorded when the requests start, so a later start skips them (see the notification guide
    // test).
    assertTrue(MMKV.defaultMMKV().decodeBool("sp_key_permission", false));
    assertEquals("电话权限：用于识别设备，保障账号与服务安全", tipsText(main));

    // phone granted: the OAID goes to the server, then storage is asked
    main.onRequestPermissionsResult(0, phone.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    // Storage is requested as soon as phone is granted, without waiting for the upload.
    assertEquals(1, shadow.getLastRequestedPermission().requestCode);
    waitFor(() -> StubServer.stored("user_ids").size() > uploadsBefore);
    List<JsonObject> uploads = StubServer.stored("user_ids");
    String sent = uploads.get(uploads.size() - 1).toString();
    // The last stored upload must carry both the OAID value and its type name.
    assertTrue(sent, sent.contains("oaid-0001") && sent.contains("OAID"));

    // storage denied: the note goes, the start-up ends
    main.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_DENIED});
    // null means the note's view is gone from the content view, not that it is empty.
    assertNull(tipsText(main));
  }

  @Test
  public void notificationGuideShowsWithinTheConfigsCount() {
    MMKV mmkv = MMKV.defaultMMKV();
    // Allows one showing with no wait between showings.
    mmkv.encode("cache_key_app_config", "{\"notice\":{\"notice_number\":1,\"notice_duration\":0}}");
    mmkv.encode("sp_key_permission", true); // the start-up requests ran on an earlier start
    // Location is granted and notifications are off, leaving the notification guide as the dialog
    // this start shows.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

    start();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotificationGuideDialog);
    Dialog guide = ShadowDialog.getLatestDialog();
    guide.findViewById(R.id.tv_notification_guide_open).performClick();
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    // Opening the settings counts one showing.
    assertEquals(1, mmkv.decodeInt("cache_key_notification_guide_show_num", 0));

    // the config allows one showing: a later start shows none
    start();
    // A real sleep, not a clock advance, so background work of the second start can finish before
    // the looper runs.
    sleepThenIdle(1500);
    // Still the first guide, so the second start showed none once the count reached the config's
    // limit.
    assertSame(guide, ShadowDialog.getLatestDialog());
  }

  private MainActivity start() {
    // setup() runs onCreate through onResume; the idle then runs what those posted.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    return controller.get();
  }

  private static Fragment visibleFragment(MainActivity main) {
    // Returns the first non-hidden fragment in frame_main, or null when every fragment there is
    // hidden.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f.getId() == R.id.frame_main && !f.isHidden()) return f;
    }
    return null;
  }

  private static String tipsText(MainActivity main) {
    // Searches only the content view, so a note attached elsewhere in the window reads as absent.
    TextView tips = ((ViewGroup) main.findViewById(android.R.id.content)).findViewById(R.id.tv_permission_tips);
    return tips == null ? null : tips.getText().toString();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void sleepThenIdle(long millis) {
    try {
      // Blocks the test thread in real time while other threads make progress; the main looper is
      // drained only afterwards.
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      // An interrupt fails the test instead of continuing with unfinished background work.
      throw new AssertionError(e);
    }
    idle();
  }
}
