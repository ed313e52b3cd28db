/*
 * Drives the library's sign-in, message, feedback, VIP, update, about and push screens under
 * Robolectric, against StubServer, which is restarted before each test. Screens are built with
 * Robolectric.buildActivity from the intents the app starts, read back through
 * shadowOf(app).getNextStartedActivity. Server answers arrive asynchronously, so each step polls
 * with waitFor until a toast, a login state or a stored record shows up. The toast and text
 * helpers pull a toast's message out of its view tree. signIn runs the full phone-and-code login
 * that the VIP test needs part way through.
 */
package app.mine;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.feedback.adapter.FeedbackAdapter;
import app.lib.weather.api.WeatherApi;
import app.update.dialog.NoOpAction;
import app.update.dialog.UpdateCheckWithFinishCallback;
import app.update.dialog.UpdateDialog;
import app.weather.WeatherTestSupport;
import app.weather.common.account.UserManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.lanberia.library_base.R;
import com.lanberia.library_base.about.AboutActivity;
import com.lanberia.library_base.feedback.FeedbackActivity;
import com.lanberia.library_base.feedback.FeedbackMineActivity;
import com.lanberia.library_base.user.ui.LoginActivity;
import com.lanberia.library_base.web.WebpageActivity;
import com.lanberia.library_weather.mine.MessageListActivity;
import com.lanberia.library_weather.vip.VipActivity;
import com.lanberia.push.CustomPushActivity;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.SmsInbox;
import server.StubServer;

/** The mine area's jobs against the server stand-in, started as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MineAreaTest {
  private Application app;

  @Before
  public void start() {
    app = RuntimeEnvironment.getApplication();
    Utils.init(app);
    StubServer.start();
    // The update answer is reset to "none" for every test; only the forced-update test switches it
    // before its own check.
    StubServer.useUpdate("none");
  }

  /** The text of the latest toast (ToastUtils shows it in a view of its own). */
  private static String toast() {
    // Idling the main looper first runs the work posted by callbacks, so a toast queued by a
    // server answer is shown before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    android.widget.Toast latest = ShadowToast.getLatestToast();
    // With no toast shown yet this returns null instead of failing, which lets waitFor keep
    // polling until the expected text appears.
    return latest == null ? null : text(latest.getView());
  }

  /**
   * Depth-first search in child order that returns the text of the first TextView it meets; a tree
   * without any TextView gives null.
   */
  private static String text(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        String text = text(((android.view.ViewGroup) view).getChildAt(i));
        if (text != null) {
          return text;
        }
      }
    }
    return null;
  }

  /** Signs in through the sign-in screen with the code the server stand-in sent. */
  private void signIn(String phone) {
    UserManager.INSTANCE.showLogin();
    // showLogin must start LoginActivity; the intent is taken from the application's queue and
    // checked before the screen is built from it.
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
    ((EditText) login.get().findViewById(R.id.et_phone)).setText(phone);
    login.get().findViewById(R.id.tv_send_code).performClick();
    // The code is sent asynchronously, so this polls SmsInbox until a code is recorded for this
    // phone.
    waitFor(() -> SmsInbox.lastCode(phone) != null);
    ((EditText) login.get().findViewById(R.id.et_code)).setText(SmsInbox.lastCode(phone));
    login.get().findViewById(R.id.tv_login).performClick();
    waitFor(() -> UserManager.INSTANCE.isLogin());
    // A successful sign-in finishes the login screen.
    assertTrue(login.get().isFinishing());
  }

  @Test
  public void signInNeedsTheCodeTheServerSent() {
    UserManager.INSTANCE.showLogin();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
    login.findViewById(R.id.tv_send_code).performClick();
    waitFor(() -> SmsInbox.lastCode("13800000001") != null);
    String sent = SmsInbox.lastCode("13800000001");
    ((EditText) login.findViewById(R.id.et_code)).setText(sent.equals("000000") ? "111111" : "000000");
    login.findViewById(R.id.tv_login).performClick();
    // The rejection shows only as a toast after the server answers, so it is polled.
    waitFor(() -> "验证码错误".equals(toast()));
    assertFalse(UserManager.INSTANCE.isLogin());

    ((EditText) login.findViewById(R.id.et_code)).setText(sent);
    login.findViewById(R.id.tv_login).performClick();
    waitFor(() -> UserManager.INSTANCE.isLogin());
    // The expected name ends with the last four digits of the phone number, as in the sign-ins of
    // MineTabTest.
    assertEquals("用户0001", UserManager.INSTANCE.getUserInfo().name);
  }

  @Test
  public void messagesLoadAndAllAreMarkedRead() {
    MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
    // Polls until the adapter exists and holds items; the first of the two messages starts with
    // status 0.
    waitFor(() -> activity.getAdapter() != null && !activity.getAdapter().isEmpty());
    assertEquals(2, activity.getAdapter().getItems().size());
    assertEquals(0, activity.getAdapter().getItems().get(0).getStatus());

    activity.findViewById(com.lanberia.library_weather.R.id.linear_clear_all).performClick();
    // There is no waitFor here, so the toast and the second message's new status must both be in
    // place as soon as the click returns.
    assertEquals("已将所有消息标记为已读", toast());
    assertEquals(1, activity.getAdapter().getItems().get(1).getStatus());
  }

  @Test
  public void feedbackRefusesEmptyContactOrTextThenShowsUnderMine() {
    FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    waitFor(() -> activity.adapter.getItemCount() == 3);
    RecyclerView list = activity.recyclerView;
    // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 4000 layout gives the form at
    // position 0 a view holder.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 4000);
    FeedbackAdapter.FeedbackSubmitHolder form = (FeedbackAdapter.FeedbackSubmitHolder) list.findViewHolderForAdapterPosition(0);
    form.contentEdit.setText("日历很好用");
    // The two refusals come in this order: content without a contact first, then a contact with
    // content of only spaces, so blank text counts as empty.
    form.submitButton.performClick();
    assertEquals("联系方式不能为空", toast());
    form.contentEdit.setText("  ");
    form.contactEdit.setText("wx-123");
    form.submitButton.performClick();
    assertEquals("内容不能为空", toast());
    // The count is kept so that the valid submit below can be detected as exactly one new stored
    // record.
    int stored = StubServer.stored("feedback").size();
    assertEquals(stored, StubServer.stored("feedback").size());

    form.contentEdit.setText("希望增加潮汐提醒");
    // The counter shows the eight characters of the new content over 80.
    assertEquals("8/80", form.countText.getText().toString());
    // a picture from the picker, before the add button
    MineTabTest.pick(form.picRecycler.findViewHolderForAdapterPosition(0).itemView);
    assertEquals(2, form.picAdapter.getItemCount());
    form.submitButton.performClick();
    // Submitting is asynchronous; the server's feedback store growing by exactly one shows that it
    // was accepted.
    waitFor(() -> StubServer.stored("feedback").size() == stored + 1);
    // accepted: the form is empty again
    waitFor(() -> form.contentEdit.getText().length() == 0);
    assertEquals("", form.contactEdit.getText().toString());
    // After the reset the picture list is back to its single starting entry.
    assertEquals(java.util.List.of(""), form.picAdapter.getItems());

    // The title bar's right-hand text opens FeedbackMineActivity; its intent is checked and then
    // used to build it.
    activity.titleBar.findViewById(com.lanberia.library_ui.R.id.tv_title_right).performClick();
    Intent mine = shadowOf(activity).getNextStartedActivity();
    assertEquals(FeedbackMineActivity.class.getName(), mine.getComponent().getClassName());
    FeedbackMineActivity mineActivity = Robolectric.buildActivity(FeedbackMineActivity.class, mine).setup().get();
    waitFor(() -> !mineActivity.adapter.isEmpty());
    // layOut gives the list a size, so row 0 has a holder to read.
    WeatherTestSupport.INSTANCE.layOut(mineActivity.recyclerView);
    FeedbackAdapter.FeedbackListHolder row =
        (FeedbackAdapter.FeedbackListHolder) mineActivity.recyclerView.findViewHolderForAdapterPosition(0);
    assertEquals("希望增加潮汐提醒", row.contentText.getText().toString());
    // its time and its picture, served back by the server
    assertTrue(row.createTimeText.getText().toString().startsWith(java.time.LocalDate.now().toString()));
    WeatherTestSupport.INSTANCE.layOut(row.picRecycler);
    // Polls until Glide has completed the first picture and its model equals the adapter's item,
    // so the picture shown is the one the server returned.
    waitFor(() -> row.picAdapter.getItem(0).equals(MineTabTest.shown(
        row.picRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_pic))));
  }

  @Test
  public void vipPageSendsSignedOutUsersToSignInAndAnUnpaidPurchaseGivesNoVip() {
    // ARouter resolves the path and starts VipActivity; the started intent is read back and used
    // to build the page.
    ARouter.getInstance().build("/vip/vip").navigation();
    Intent intent = shadowOf(app).getNextStartedActivity();
    VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
    // getProduct stays null until the product list has loaded.
    waitFor(() -> vip.getProduct() != null);
    // the product marked selected by the server is picked
    assertEquals("年度会员", vip.getProduct().getProduct().get(vip.selectedProductIndex).getName());

    // While signed out, pay starts LoginActivity instead of a purchase.
    vip.findViewById(com.lanberia.library_weather.R.id.tv_pay).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    signIn("13800000002");
    vip.findViewById(com.lanberia.library_weather.R.id.tv_pay).performClick();
    // After sign-in, the same VIP page is tapped again; the payment does not complete, so the
    // toast appears, the user gets no VIP and the page stays open.
    waitFor(() -> "支付未完成".equals(toast()));
    assertFalse(UserManager.INSTANCE.isVip());
    assertFalse(vip.isFinishing());
  }

  @Test
  public void forcedUpdateCannotBeClosedAndDownloadsThenInstalls() throws Exception {
    // The forced update answer must be set before checkUpdate is sent.
    StubServer.useUpdate("forced");
    Activity main = Robolectric.buildActivity(AboutActivity.class).setup().get();
    // A one-element array lets the finish lambda set a flag that the test reads at the end; the
    // lambda returns Unit as Kotlin expects.
    boolean[] finished = {false};
    WeatherApi.instance.checkUpdate().enqueue(new UpdateCheckWithFinishCallback(() -> {
      finished[0] = true;
      return kotlin.Unit.INSTANCE;
    }, main, false));
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("【v5.7.0】更新日志", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
    // The forced dialog hides its close icon, and a back press leaves it showing.
    assertEquals(View.GONE, dialog.findViewById(R.id.img_close).getVisibility());
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());

    // The button starts the download, which shows as rel_download becoming visible.
    dialog.findViewById(R.id.button).performClick();
    assertEquals(View.VISIBLE, dialog.findViewById(R.id.rel_download).getVisibility());
    // When the download ends, the host activity finishes, an ACTION_VIEW intent for the package
    // archive is started, the APK named after the version sits in the app's external apk folder,
    // and the finish callback has run.
    waitFor(main::isFinishing);
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    File apk = new File(app.getExternalFilesDir("apk"), "5.7.0.apk");
    assertTrue(apk.exists());
    assertTrue(finished[0]);
  }

  @Test
  public void aboutVersionRowSaysUpToDate() {
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    assertEquals("5.6.8", about.versionNameView.getText().toString());
    about.versionLayout.performClick();
    // With the "none" update answer set in start, tapping the version row ends with the up-to-date
    // toast.
    waitFor(() -> "已是最新版本".equals(toast()));
    about.userAgreementLayout.performClick();
    Intent web = shadowOf(app).getNextStartedActivity();
    assertEquals(WebpageActivity.class.getName(), web.getComponent().getClassName());
    // The agreement row opens WebpageActivity with the page address in the arg_url extra.
    assertEquals("https://api.demo-host.example/web/agreement/user/demo", web.getStringExtra("arg_url"));
  }

  @Test
  public void pushClickOfTypeH5OpensTheWebPage() {
    // A push of type h5 carries its title and URL as extras; the push screen starts
    // WebpageActivity with the title and finishes during setup.
    Intent push = new Intent(app, CustomPushActivity.class)
        .putExtra("c_type", "h5").putExtra("c_title", "活动").putExtra("c_url", "https://api.calendar-app.example/web/news");
    CustomPushActivity activity = Robolectric.buildActivity(CustomPushActivity.class, push).setup().get();
    assertTrue(activity.isFinishing());
    Intent web = shadowOf(app).getNextStartedActivity();
    assertEquals(WebpageActivity.class.getName(), web.getComponent().getClassName());
    assertEquals("活动", web.getStringExtra("arg_title"));
  }
}
