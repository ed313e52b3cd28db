/*
 * Robolectric tests for the city repository and the user manager, both of which keep static state.
 * Setup clears the area database instance and the repository's current and location LiveData, and
 * teardown closes any database a test opened. The city test covers saving, current and default
 * city, lookup and reloading from a new database object. The user tests check that sign-in needs a
 * token, that VIP needs the flag plus an unexpired time, and that logout notifies both kinds of
 * listener in order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.core.base.user.model.UserInfo;
import app.weather.city.repository.AreaRepository;
import app.weather.common.account.UserManager;
import com.blankj.utilcode.util.Utils;
import com.calendar.base.user.listener.UserStateCallback;
import com.calendar.base.user.listener.UserStateListener;
import com.lanberia.library_weather.weather.city.db.AreaDatabase;
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo;
import com.tencent.mmkv.MMKV;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared base: the city store and the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SharedBaseTest {
  private Application app;

  @Before
  public void freshState() {
    app = RuntimeEnvironment.getApplication();
    // Gives the utility library the application context before any repository code runs.
    Utils.init(app);
    // With the instance cleared, the repository opens a fresh database, so no cities carry over
    // from another test.
    AreaDatabase.instance = null;
    AreaRepository.currentArea.setValue(null);
    AreaRepository.locationData.setValue(null);
  }

  @After
  public void closeDatabase() {
    // Tests that never touch the repository leave the instance null, so there is nothing to close.
    if (AreaDatabase.instance != null) {
      AreaDatabase.instance.close();
      AreaDatabase.instance = null;
    }
  }

  /**
   * Sets only the full and short names; every other field keeps its default.
   */
  private static DTOAreaInfo city(String fullName, String name) {
    DTOAreaInfo info = new DTOAreaInfo();
    info.setAreaFullName(fullName);
    info.setAreaName(name);
    return info;
  }

  @Test
  public void savedCityBecomesCurrentAndSurvivesANewDatabase() {
    // Two cities are added; the assertions expect the later one to be current and the first one to
    // stay the default.
    AreaRepository.INSTANCE.addCity(city("北京市北京市朝阳区", "朝阳区"));
    AreaRepository.INSTANCE.addCity(city("广东省深圳市南山区", "南山区"));
    assertEquals(2, AreaRepository.INSTANCE.cityCount());
    assertEquals("南山区", AreaRepository.INSTANCE.getCurrentArea().areaName);
    // the first city saved is the default one
    assertEquals("朝阳区", AreaRepository.INSTANCE.getDefaultCity().areaName);
    // The probe has a null short name, so this passing shows the match does not need the short
    // name.
    assertTrue(AreaRepository.INSTANCE.isInList(city("广东省深圳市南山区", null)));

    // as after a restart: a new database object, nothing in memory
    AreaDatabase.instance.close();
    AreaDatabase.instance = null;
    // currentArea is cleared as well, so getCurrentArea must read from storage and the assertions
    // after it show persistence.
    AreaRepository.currentArea.setValue(null);
    assertEquals("南山区", AreaRepository.INSTANCE.getCurrentArea().areaName);
    assertEquals(2, AreaRepository.INSTANCE.cityCount());
  }

  @Test
  public void nobodyIsSignedInOrVipWithoutSignIn() {
    // user data alone, without a sign-in token, counts for nothing
    MMKV.defaultMMKV().encode("cache_key_user_info", "{\"name\":\"x\",\"is_vip\":1,\"expire_time\":\"2999-01-01\"}");
    // Every login and VIP check, and getUserInfo, must ignore the stored JSON.
    assertFalse(UserManager.INSTANCE.isLogin());
    assertFalse(UserManager.INSTANCE.isVip());
    assertFalse(UserManager.RankingRuleHelper.isVip());
    assertFalse(UserManager.RankingRuleHelper.isLoggedIn());
    assertNull(UserManager.INSTANCE.getUserInfo());

    // a sign-in answer without a token signs nobody in
    UserInfo user = new UserInfo();
    user.isVip = 1;
    UserManager.INSTANCE.loginSucceeded(null, user);
    assertFalse(UserManager.INSTANCE.isLogin());
    assertFalse(UserManager.INSTANCE.isVip());
  }

  @Test
  public void vipNeedsTheFlagAndAnUnexpiredTime() {
    UserInfo user = new UserInfo();
    user.name = "张三";
    user.isVip = 1;
    // An expiry time already past keeps isVip false, even with the flag set and a token given.
    user.expireTime = "2000-01-01 00:00:00";
    UserManager.INSTANCE.loginSucceeded("token-1", user);
    assertTrue(UserManager.INSTANCE.isLogin());
    assertFalse(UserManager.INSTANCE.isVip());

    user.expireTime = "2999-01-01 00:00:00";
    // updateUser with a later expiry turns VIP on without signing in again.
    UserManager.INSTANCE.updateUser(user);
    assertTrue(UserManager.INSTANCE.isVip());
    // RankingRuleHelper is expected to see the same current user that INSTANCE holds.
    assertEquals("张三", UserManager.RankingRuleHelper.getCurrentUser().name);
  }

  @Test
  public void logoutNotifiesListenersAndEndsVip() {
    UserInfo user = new UserInfo();
    user.isVip = 1;
    UserManager.INSTANCE.loginSucceeded("token-1", user);
    assertTrue(UserManager.INSTANCE.isVip());

    List<String> events = new ArrayList<>();
    // Both listeners write to one list, so the expected list fixes their order too: logout first,
    // then the user change.
    UserStateListener listener = new UserStateListener() {
      @Override public void onLogout() { events.add("logout"); }
    };
    UserStateCallback callback = new UserStateCallback() {
      @Override public void onUserChanged(UserInfo userInfo) { events.add("user=" + userInfo); }
    };
    UserManager.INSTANCE.addListener(listener);
    UserManager.callbacks.add(callback);
    try {
      UserManager.INSTANCE.logout();
      // Idling the main looper runs whatever logout queued on the main thread before the checks.
      shadowOf(Looper.getMainLooper()).idle();
    } finally {
      // Removing both in finally keeps them from firing in later tests, even if logout throws.
      UserManager.INSTANCE.removeListener(listener);
      UserManager.callbacks.remove(callback);
    }
    // user=null comes from concatenating a null UserInfo, so the callback must receive null.
    assertEquals(List.of("logout", "user=null"), events);
    assertFalse(UserManager.INSTANCE.isLogin());
    assertFalse(UserManager.INSTANCE.isVip());
  }
}
