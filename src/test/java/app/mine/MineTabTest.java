/*
 * Hosts MineTabFragment in a bare FragmentActivity under Robolectric and drives its header, avatar
 * and tool grids against StubServer. start marks the server's messages unread, writes an app
 * config with the feature switches on into MMKV, and loads the ad config. Only then is the
 * fragment added with commitNow, so the tab is built with those settings. The static helpers shown
 * and pick are also used by MineAreaTest: shown reads which model Glide completed into an
 * ImageView, and pick taps a picker button and hands a picture to the registered result listener.
 * Sign-in, VIP purchase and screen launches are checked through the intents the application
 * starts.
 */
package app.mine;

import static app.weather.WeatherTestSupport.loadAdConfig;
import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.mine.tools.MineTabFragment;
import app.weather.common.account.UserManager;
import base.account.pay.PayManager;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonElement;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.lanberia.library_base.user.UserAvatarView;
import com.lanberia.library_base.user.ui.LoginActivity;
import com.lanberia.library_base.user.ui.UserInfoActivity;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.vip.VipActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.SmsInbox;
import server.StubServer;

/** The Mine tab as the main screen shows it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
  private Application app;
  private MineTabFragment tab;

  @Before
  public void start() {
    app = RuntimeEnvironment.getApplication();
    Utils.init(app);
    StubServer.start();
    // both of the server's messages unread (another test may have read them)
    for (JsonElement message : StubServer.data("messages").getAsJsonArray()) {
      message.getAsJsonObject().addProperty("status", 0);
    }
    // the app config the start caches from the server: user, pray, compass and dream switched on
    MMKV.defaultMMKV().encode("cache_key_app_config",
        "{\"switch\":{\"user_switch\":1,\"pray_switch\":1,\"buddha_switch\":1,\"compass_switch\":1,\"dream_switch\":1}}");
    // and the ad config, as the start fetches it
    loadAdConfig();
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    tab = new MineTabFragment();
    // commitNow adds the fragment synchronously, so requireView works as soon as start returns.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
  }

  private String text(int id) {
    return ((TextView) tab.requireView().findViewById(id)).getText().toString();
  }

  /** What Glide has put in the view (its request, kept on the view, names the resource or URL); null until it is in. */
  static String shown(ImageView view) {
    // A new DrawableImageViewTarget on the same view reads the request Glide keeps on that view.
    // The request's string form is searched for the text between "model=" and ", transcodeClass=".
    com.bumptech.glide.request.Request request = new DrawableImageViewTarget(view).getRequest();
    java.util.regex.Matcher model =
        java.util.regex.Pattern.compile("model=(.*?), transcodeClass=").matcher(String.valueOf(request));
    // Gives null unless the view has a drawable, a request exists and is complete, and the pattern
    // matched; the non-greedy group stops at the first ", transcodeClass=".
    return view.getDrawable() != null && request != null && request.isComplete() && model.find()
        ? model.group(1) : null;
  }

  /**
   * Taps the button that opens the picker (a moment after the last tap: the picker ignores taps within 600 ms), then
   * hands a picture (the launcher icon) to its caller, as PictureSelector does once it is picked and compressed.
   */
  static void pick(View button) {
    // The launcher icon path is resolved against the working directory of the test run.
    String path = new File("src/main/res/mipmap-xxhdpi/ic_launcher.png").getAbsolutePath();
    // Advancing the main looper by one second puts this tap past the 600 ms window, even right
    // after another tap.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    button.performClick();
    LocalMedia picture = LocalMedia.generateLocalMedia(path, "image/png");
    picture.setCompressPath(path);
    // The picture goes straight to the onResultCallListener that the tap left in
    // SelectorProviders' selector config, as a one-item list.
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picture)));
  }

  /**
   * Waits for Glide to complete the VIP badge and parses its model as an int, because a resource
   * load's model is its resource id; callers compare the result with R.mipmap ids.
   */
  private int badgeShown() {
    ImageView badge = tab.requireView().findViewById(R.id.img_user_vip);
    waitFor(() -> shown(badge) != null);
    return Integer.parseInt(shown(badge));
  }

  /** Signs in from the tab's header with the code the server stand-in sent. */
  private void signIn(String phone) {
    tab.requireView().findViewById(R.id.rel_user_info).performClick();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    ((EditText) login.findViewById(com.lanberia.library_base.R.id.et_phone)).setText(phone);
    login.findViewById(com.lanberia.library_base.R.id.tv_send_code).performClick();
    waitFor(() -> SmsInbox.lastCode(phone) != null);
    ((EditText) login.findViewById(com.lanberia.library_base.R.id.et_code)).setText(SmsInbox.lastCode(phone));
    // This does not wait for the login to finish; callers poll the header's name until it changes.
    login.findViewById(com.lanberia.library_base.R.id.tv_login).performClick();
  }

  @Test
  public void headerSignedOutThenSignedInAsVipAndUnreadCount() {
    assertEquals("立即登录", text(R.id.tv_user_name));
    // Signed out, the badge shows base_lib_vip_bg.
    assertEquals(R.mipmap.base_lib_vip_bg, badgeShown());
    assertEquals("登录后享受更多服务", text(R.id.tv_user_desc));
    assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.linear_tools_ad).getVisibility());
    // The ad container fills asynchronously from the ad config loaded in start.
    waitFor(() -> ((ViewGroup) tab.requireView().findViewById(R.id.frame_ad)).getChildCount() > 0);
    // The unread count appears once the messages load, and it must be 2 because start marked both
    // messages unread.
    waitFor(() -> tab.requireView().findViewById(R.id.tv_message_num).getVisibility() == View.VISIBLE);
    assertEquals("2", text(R.id.tv_message_num));

    // signed out, the header opens the sign-in
    signIn("13800000005");
    waitFor(() -> "用户0005".equals(text(R.id.tv_user_name)));
    // Signed in without VIP, the description line is hidden.
    assertEquals(View.GONE, tab.requireView().findViewById(R.id.tv_user_desc).getVisibility());

    // signed in, the badge opens the VIP page; a paid year there makes the server's user VIP
    tab.requireView().findViewById(R.id.img_user_vip).performClick();
    VipActivity vip = Robolectric.buildActivity(VipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    waitFor(() -> vip.getProduct() != null);
    // With setPaidForTest(true) the payment succeeds, so pay finishes the VIP page and the user
    // becomes VIP.
    PayManager.setPaidForTest(true);
    vip.findViewById(R.id.tv_pay).performClick();
    waitFor(vip::isFinishing);
    assertTrue(UserManager.INSTANCE.isVip());
    String expiry = UserManager.INSTANCE.getUserInfo().expireTime;
    assertFalse(expiry.isEmpty());
    // The description comes back showing the server's expiry time after the 到期时间: prefix, and the
    // badge switches to base_lib_vip_bg_2.
    assertEquals("到期时间:" + expiry, text(R.id.tv_user_desc));
    assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.tv_user_desc).getVisibility());
    assertEquals(R.mipmap.base_lib_vip_bg_2, badgeShown());
  }

  @Test
  public void avatarPickedOnTheProfileShowsThereAndOnTheTab() {
    signIn("13800000006");
    waitFor(() -> "用户0006".equals(text(R.id.tv_user_name)));
    // signed in, the header opens the profile; its 头像 row opens the picker
    tab.requireView().findViewById(R.id.rel_user_info).performClick();
    UserInfoActivity profile =
        Robolectric.buildActivity(UserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    pick(profile.findViewById(com.lanberia.library_base.R.id.rel_user_avatar));
    // Polls until the shared user info carries an avatar URL after the picked picture has been
    // handled.
    waitFor(() -> !UserManager.INSTANCE.getUserInfo().avatarUrl.isEmpty());
    String avatar = UserManager.INSTANCE.getUserInfo().avatarUrl;
    // The same URL must be the model Glide completed on the profile screen and, below, on the
    // tab's UserAvatarView, so both views follow the same user info.
    waitFor(() -> avatar.equals(shown(profile.findViewById(com.lanberia.library_base.R.id.img_user_avatar))));
    UserAvatarView tabAvatar = tab.requireView().findViewById(R.id.img_avatar_logout);
    waitFor(() -> avatar.equals(shown(tabAvatar.avatarView)));
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> screenClass(Intent intent) {
    try {
      return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void gridEntriesOpenTheirScreens() {
    // Map.equals ignores order, so only the label-to-class pairs matter in the final comparison,
    // not the order the grids are walked.
    Map<String, String> screens = new LinkedHashMap<>();
    screens.put("神明", "com.lanberia.library_weather.wnl.module.pray.god.PrayGodHistoryActivity");
    screens.put("祈福灯", "com.lanberia.library_weather.wnl.module.pray.light.PrayLightListActivity");
    screens.put("功德", "com.lanberia.library_weather.wnl.module.pray.other.PrayRankingHistoryActivity");
    screens.put("订单", "com.lanberia.library_weather.wnl.module.pray.other.PrayOrderHistoryActivity");
    screens.put("节日", "com.lanberia.notepad.module.festival.ui.UserFestivalListActivity");
    screens.put("待办", "com.lanberia.notepad.module.todolist.ui.ToDoListActivity");
    screens.put("生理期", "com.lanberia.library_weather.wnl.module.menstruation.ui.MenstruationActivity");
    screens.put("留言板", "com.lanberia.library_base.feedback.FeedbackActivity");
    screens.put("罗盘", "com.lanberia.library_weather.wnl.module.almanac.AlmanacCompassActivity");
    screens.put("节日节气", "com.lanberia.library_weather.wnl.module.calendar.FestivalActivity");
    screens.put("日期计算", "com.lanberia.library_weather.wnl.module.datecalculate.CalculateDateActivity");
    // no pinned widgets on this device: the tutorial
    screens.put("小组件", "com.lanberia.library_weather.appwidget.AppWidgetCourseActivity");
    screens.put("周公解梦", "com.lanberia.library_weather.wnl.module.dream.DreamActivity");
    screens.put("背景样式", "com.lanberia.library_weather.weather.style.AppStyleActivity");
    screens.put("星座生肖", "com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacConstellationActivity");
    screens.put("星座配对", "com.lanberia.library_weather.wnl.module.constellation.ConstellationCompareActivity");
    screens.put("星座查询", "com.lanberia.library_weather.wnl.module.constellation.ConstellationQueryActivity");
    screens.put("星座性格", "com.lanberia.library_weather.wnl.module.constellation.ConstellationCharacterActivity");
    screens.put("生肖性格", "com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCharacterActivity");
    screens.put("生肖配对", "com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCompareActivity");
    screens.put("血型配对", "com.lanberia.library_weather.wnl.module.blood.BloodSelectActivity");
    screens.put("血型性格", "com.lanberia.library_weather.wnl.module.blood.BloodCharacterActivity");
    screens.put("择吉日", "com.lanberia.library_weather.wnl.module.almanac.AlmanacYiJiDetailActivity");
    screens.put("记事", "com.lanberia.notepad.module.notepad.ui.NotepadListActivity");

    View root = tab.requireView();
    // The root is measured exactly at 1080 by 6000 so that every item of every grid has a view
    // holder; a shorter root could leave items without one, and findViewHolderForAdapterPosition
    // would return null.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 6000);
    Map<String, String> opened = new LinkedHashMap<>();
    // The four grids are walked in this order; each item is tapped and the intent it started, if
    // any, is read.
    for (int list : new int[] {R.id.recycler_pray_info, R.id.recycler_date_tools, R.id.recycler_tools, R.id.recycler_constellation}) {
      RecyclerView grid = root.findViewById(list);
      for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
        View item = grid.findViewHolderForAdapterPosition(i).itemView;
        String label = ((TextView) item.findViewById(R.id.tv_tools_label)).getText().toString();
        item.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An item that starts no activity is skipped; its label is then missing from opened, so
        // the final equality fails if that label is among the expected screens.
        if (intent == null) {
          continue;
        }
        opened.put(label, intent.getComponent().getClassName());
        if ("祈福灯".equals(label)) {
          // 祈福灯 must carry light_mode 1, and 节日节气 below must carry arg_from 1; getIntExtra returns
          // the default 0 when the extra is missing.
          assertEquals(1, intent.getIntExtra("light_mode", 0));
        }
        if ("节日节气".equals(label)) {
          assertEquals(1, intent.getIntExtra("arg_from", 0));
        }
        // Each screen is built from its own intent and must not finish itself during setup; the
        // label is used as the failure message.
        assertFalse(label, Robolectric.buildActivity(screenClass(intent), intent).setup().get().isFinishing());
      }
    }
    // Fails on a missing label, an extra label, or a label that opened a different class, for
    // example if 小组件 opened anything other than the tutorial.
    assertEquals(screens, opened);
  }
}
