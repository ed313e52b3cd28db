/*
 * Robolectric tests that drive the pray screens through ARouter routes against a StubServer. They
 * cover sign-in prompts, lamp and god wish ordering and payment, god list navigation, merit
 * history paging and order history. Each test opens a screen with open(): it navigates a Postcard,
 * takes the started Intent from the shadow application and builds the activity from it. Tests then
 * wait for asynchronous loads with waitFor. setUp starts the stub server and swaps UserManager's
 * backend so sign-in clicks are counted in loginsOpened, and tearDown clears the forced payment
 * result and that backend.
 */
package com.lanberia.library_weather.wnl.module.pray;

import static app.weather.WeatherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodDetailActivity;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodHistoryActivity;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodInviteActivity;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodListActivity;
import com.lanberia.library_weather.wnl.module.pray.god.PrayGodWishActivity;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightDetailActivity;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightListActivity;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightPayActivity;
import com.lanberia.library_weather.wnl.module.pray.light.PrayLightWishActivity;
import com.lanberia.library_weather.wnl.module.pray.other.PrayOrderHistoryActivity;
import com.lanberia.library_weather.wnl.module.pray.other.PrayRankingHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.base.user.model.UserInfo;
import app.weather.WeatherTestSupport;
import app.weather.common.account.UserManager;
import base.account.pay.PayManager;
import server.PrayServerAccess;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PrayTest {

    private Application app;
    /**
     * Holds every context passed to openLogin, so its size counts sign-in requests. JUnit 4 makes
     * a new test instance per method, so the list starts empty in each test.
     */
    private final List<Context> loginsOpened = new ArrayList<>();

    @Before
    public void setUp() {
        // The server is started before any screen is built, because the screens load their data
        // during setup.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // openLogin only records the context and refreshUser does nothing, so loginSucceeded is
        // the only way these tests reach the signed-in state.
        UserManager.INSTANCE.backend = new UserManager.Backend() {
            @Override
            public void openLogin(Context context) {
                loginsOpened.add(context);
            }

            @Override
            public void refreshUser(String token) {
            }
        };
    }

    @After
    public void tearDown() {
        // The forced paid flag is cleared so a test that sets it to true cannot make a later
        // test's payment succeed.
        PayManager.setPaidForTest(false);
        // The backend is dropped so a later test's sign-in clicks are not recorded into this
        // instance's list.
        UserManager.INSTANCE.backend = null;
    }

    @Test
    public void myLampsNeedSignIn() {
        // light_mode 1 opens the screen on page index 1, and the title bar then shows "我的祈福"
        // somewhere among its text views.
        PrayLightListActivity activity = open(ARouter.getInstance().build("/pray/lightList").withInt("light_mode", 1),
                PrayLightListActivity.class);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(texts(activity.titleBar).contains("我的祈福"));
        View needLogin = activity.findViewById(R.id.rel_need_login);
        assertEquals(View.VISIBLE, needLogin.getVisibility());

        needLogin.performClick();
        assertEquals(1, loginsOpened.size());
        // After the login succeeds, idle() runs whatever was posted to the main looper, so the
        // prompt's visibility is checked only after those tasks have run.
        UserManager.INSTANCE.loginSucceeded("token", new UserInfo());
        idle();
        assertEquals(View.GONE, needLogin.getVisibility());
    }

    @Test
    public void godHistoryHidesTheSignInPromptOnReturningSignedIn() {
        ActivityController<PrayGodHistoryActivity> history = Robolectric.buildActivity(PrayGodHistoryActivity.class).setup();
        View needLogin = history.get().findViewById(R.id.rel_need_login);
        assertEquals(View.VISIBLE, needLogin.getVisibility());

        needLogin.performClick();
        assertEquals(1, loginsOpened.size());
        // The login succeeds while the screen is stopped. The prompt is hidden after restart,
        // start and resume, so the screen rechecks the sign-in state when it comes back to the
        // foreground.
        history.pause().stop();
        UserManager.INSTANCE.loginSucceeded("token", new UserInfo());
        history.restart().start().resume();
        assertEquals(View.GONE, needLogin.getVisibility());
    }

    @Test
    public void unpaidLampLightsNothing() {
        // The counters are read first so the checks compare changes caused by this test, not
        // totals left by earlier tests.
        int ordersBefore = PrayServerAccess.orders();
        int wishesBefore = PrayServerAccess.wishes();
        PrayLightWishActivity activity = filledLampWish("L_PEACE", "小林", "全家平安");
        // Two payment options must be loaded before paying.
        assertEquals(2, activity.paySelectAdapter.getItemCount());
        int requests = PayManager.getInstance().requests.size();

        // The paid flag is not set in this test. One click therefore makes one payment request and
        // one order, adds no wish, keeps the screen open and starts nothing.
        activity.payButton.performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(requests + 1, PayManager.getInstance().requests.size());
        assertEquals(ordersBefore + 1, PrayServerAccess.orders());
        assertEquals(wishesBefore, PrayServerAccess.wishes());
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wishNeedsPersonAndText() {
        PrayLightWishActivity activity = open(ARouter.getInstance().build("/pray/lightWish").withString("light_code", "L_PEACE"),
                PrayLightWishActivity.class);
        // Only the options are awaited here; the person and wish fields stay empty.
        waitFor(() -> activity.paySelectAdapter.getItemCount() == 2);
        int orders = PrayServerAccess.orders();
        activity.payButton.performClick();
        // The looper is drained so the validation toast is shown before it is read.
        idle();
        assertEquals("请填写祈福人和心愿", ShadowToast.getTextOfLatestToast());
        // An unchanged order count shows that validation stops the click before any order is sent.
        assertEquals(orders, PrayServerAccess.orders());
    }

    @Test
    public void anOrderTheServerCannotMakeIsToldToTheUser() {
        // restoreOrders sits in finally so a failed waitFor cannot leave orders failing for later
        // tests.
        PrayServerAccess.failOrders();
        try {
            PrayLightWishActivity lamp = filledLampWish("L_PEACE", "小林", "全家平安");
            lamp.payButton.performClick();
            waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));

            // The lamp's "下单失败" toast is cleared, so the second waitFor can only pass on a toast
            // from the god wish screen.
            ShadowToast.reset();
            PrayGodWishActivity god = open(ARouter.getInstance().build("/pray/godWish").withString("god_code", "G_WEALTH"),
                    PrayGodWishActivity.class);
            waitFor(() -> god.timeTagAdapter.getItemCount() == 2);
            god.payButton.performClick();
            waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PrayServerAccess.restoreOrders();
        }
    }

    @Test
    public void paidLampIsLitAndCanBeGivenBack() {
        PrayLightWishActivity wish = filledLampWish("L_STUDY", "小明", "考试顺利");
        // The payment is forced to succeed before the click, so the wish screen finishes and
        // starts the detail screen.
        PayManager.setPaidForTest(true);
        wish.payButton.performClick();
        Intent shown = awaitStarted();
        assertEquals(PrayLightDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(wish.isFinishing());

        PrayLightDetailActivity detail = Robolectric.buildActivity(PrayLightDetailActivity.class, shown).setup().get();
        waitFor(() -> "小明".contentEquals(detail.wishName.getText()));
        // The lamp number field shows a validity date, starting with "有效期至", once the lamp is lit.
        assertTrue(detail.wishNumber.getText().toString().startsWith("有效期至"));
        assertEquals(View.VISIBLE, detail.giveBackButton.getVisibility());

        detail.giveBackButton.performClick();
        // The intent is read without waitFor, so the give-back click must start the pay screen
        // within the click itself. pay_type 3 marks it as a give-back payment.
        Intent payIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(3, payIntent.getIntExtra("pay_type", 0));
        PrayLightPayActivity pay = Robolectric.buildActivity(PrayLightPayActivity.class, payIntent).setup().get();
        waitFor(() -> pay.paySelectAdapter.getItemCount() == 1);
        // A give-back offers a single option, priced at ￥9.
        assertEquals("还愿 ￥9", pay.selectedText.getText().toString());
        // The flag is set again before the second payment instead of relying on the first setting.
        PayManager.setPaidForTest(true);
        pay.payButton.performClick();
        Intent again = awaitStarted();
        PrayLightDetailActivity givenBack = Robolectric.buildActivity(PrayLightDetailActivity.class, again).setup().get();
        // The detail screen opened after giving back shows the give-back image and hides the
        // continue button.
        waitFor(() -> givenBack.giveBackImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, givenBack.continueButton.getVisibility());
    }

    @Test
    public void noGodLeadsToGodListAndDetail() {
        PrayGodInviteActivity invite = open(ARouter.getInstance().build("/pray/godInVite"), PrayGodInviteActivity.class);
        // The test waits until the no-god fragment is attached in frame_no_god, then drains the
        // looper so tv_bottom is ready to click.
        waitFor(() -> invite.getSupportFragmentManager().findFragmentById(R.id.frame_no_god) != null);
        idle();
        invite.findViewById(R.id.tv_bottom).performClick();
        PrayGodListActivity list = Robolectric.buildActivity(PrayGodListActivity.class, awaitStarted()).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        RecyclerView rows = list.recyclerView;
        // A RecyclerView only binds holders after measure and layout. Without these calls,
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_god_name_1).performClick();
        Intent detail = awaitStarted();
        assertEquals(PrayGodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the first name of the first row opens the detail for G_WEALTH.
        assertEquals("G_WEALTH", detail.getStringExtra("god_code"));
    }

    @Test
    public void godWishPriceFollowsTagAndTribute() {
        PrayGodWishActivity wish = open(ARouter.getInstance().build("/pray/godWish").withString("god_code", "G_WEALTH"),
                PrayGodWishActivity.class);
        waitFor(() -> wish.timeTagAdapter.getItemCount() == 2);
        // Tag 0 is free; tag 1 costs ￥9.9.
        assertEquals("免费", wish.priceText.getText().toString());

        wish.selectTag((com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData.DTOPayTag) wish.timeTagAdapter.getItem(1));
        assertEquals("￥9.9", wish.priceText.getText().toString());
        // On tag 1 the tribute adds ￥10, so 9.9 becomes 19.9, and merits show 25. Two tribute rows
        // are shown and the third is hidden.
        wish.tributeSwitch.setChecked(true);
        assertEquals("￥19.9", wish.priceText.getText().toString());
        assertEquals("功德值：25", wish.meritsText.getText().toString());
        assertEquals(View.VISIBLE, wish.tributeLayout.getVisibility());
        assertEquals(View.VISIBLE, wish.tributeRow2.getVisibility());
        assertEquals(View.GONE, wish.tributeRow3.getVisibility());

        // a tag without a tribute, switch on: the tribute rows hide
        wish.selectTag((com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData.DTOPayTag) wish.timeTagAdapter.getItem(0));
        assertEquals(View.GONE, wish.tributeLayout.getVisibility());
        assertEquals("免费", wish.priceText.getText().toString());
    }

    @Test
    public void meritHistoryPages() {
        PrayRankingHistoryActivity history = open(ARouter.getInstance().build("/pray/rankingHistory"),
                PrayRankingHistoryActivity.class);
        // The first page has 10 items, and nextData, read as the next page's offset, equals that
        // count.
        waitFor(() -> history.adapter.getItemCount() == 10);
        assertEquals("10", history.nextData);
        // onLoadMore is called directly on a listener bound to this screen, with no scroll
        // gesture. nextData must then follow the new item count.
        new app.pray.ranking.listener.PrayRankingHistoryLoadMoreListener(history).onLoadMore(history.refreshLayout);
        waitFor(() -> history.adapter.getItemCount() > 10);
        assertEquals(String.valueOf(history.adapter.getItemCount()), history.nextData);
    }

    @Test
    public void orderHistoryListsCreatedOrders() {
        PrayLightWishActivity wish = filledLampWish("L_LOVE", "阿芳", "良缘");
        // The order is created but left unpaid, which is enough for it to appear in the history.
        wish.payButton.performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        PrayOrderHistoryActivity orders = open(ARouter.getInstance().build("/pray/orderHistory"), PrayOrderHistoryActivity.class);
        waitFor(() -> !orders.adapter.isEmpty());
        com.lanberia.library_weather.wnl.module.pray.other.dto.DTOOrderHistory.DTOOrderItem newest =
                (com.lanberia.library_weather.wnl.module.pray.other.dto.DTOOrderHistory.DTOOrderItem) orders.adapter.getItem(0);
        // Newest first: the L_LOVE order created above is at index 0, titled "点亮姻缘灯", with "未支付"
        // where the pay time goes.
        assertEquals("点亮姻缘灯", newest.getTitle());
        assertEquals("未支付", newest.getPayTime());
        // the price as the server gives it
        View row = WeatherTestSupport.INSTANCE.row(orders.recyclerView, "点亮姻缘灯");
        assertEquals("6", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, orders.emptyImage.getVisibility());
    }

    // ---- helpers ----

    /** The lamp wish screen of lightCode, its options loaded and the person and wish filled in. */
    private PrayLightWishActivity filledLampWish(String lightCode, String people, String desc) {
        PrayLightWishActivity wish = open(ARouter.getInstance().build("/pray/lightWish").withString("light_code", lightCode),
                PrayLightWishActivity.class);
        // Returning only after two payment items are loaded lets callers click pay without racing
        // the option load.
        waitFor(() -> wish.payAdapter.getItemCount() == 2);
        ((EditText) wish.findViewById(R.id.et_wish_people)).setText(people);
        ((EditText) wish.findViewById(R.id.et_wish_desc)).setText(desc);
        return wish;
    }

    /**
     * Navigates the postcard, pops the intent it started from the shadow application, checks that
     * the intent targets cls, and builds the activity through setup(). The failure message names
     * the route path when nothing was started.
     */
    private <T extends Activity> T open(Postcard postcard, Class<T> cls) {
        postcard.navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started for " + postcard.getPath(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the intent is captured in the same
     * call that tests for it. A second call would return the next intent or null. The one-element
     * array exists because a lambda cannot assign a local variable.
     */
    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Runs every task already queued on the main looper, so posted UI updates and toasts happen
     * before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, it joins the text of every TextView under view, each followed by a newline. For
     * a group holding "A" and "B" the result is "A\nB\n", which lets callers search a whole bar
     * with contains.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
