/*
 * Screen where the user writes a wish for the lamp named by the light_code extra, picks one of the
 * server's pay options and one pay channel, and places an order. onCreate binds the views and both
 * lists. requestWishData then fetches the lamp and its options, and applyWishData fills the title,
 * description, image and both lists, resetting each selection to the first entry. pay reads the
 * two inputs and the two selections and sends them to PrayOrderRepository, whose result goes to
 * WishPayConsumer or WishPayErrorConsumer. As the PayManager listener, onPayResult opens the lamp
 * detail with the wishId field as it stands when the result arrives.
 */
package com.lanberia.library_weather.wnl.module.pray.light;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightContinuePayData;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightPayConfig;
import com.app.common.image.ImageLoader;

import org.json.JSONObject;

import app.base.adapter.BaseListAdapter;
import app.network.RetrofitFactory;
import app.pray.god.invite.adapter.PayAdapter;
import app.pray.light.WishPayConsumer;
import app.pray.light.WishPayErrorConsumer;
import app.pray.order.PrayOrderRepository;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import app.weather.api.CalendarApiService;
import base.account.pay.PayManager;
import base.account.pay.PayParam;
import base.crypto.CryptoUtils;
import base.net.response.ApiResponse2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import pray.light.adapter.LightPaySelectAdapter;

/**
 * Lights a lamp for a new wish (extra light_code): who the wish is for and what it is, a pay option and a
 * channel, then pay. The order is made on the server; the lamp is lit only when the order is paid.
 */
@Route(path = "/pray/lightWish")
public class PrayLightWishActivity extends StateSavingActivity implements PayManager.PayResultListener {

    /**
     * Every view field stays null until setContentView and the findViewById calls in onCreate have
     * run.
     */
    public TitleBar titleBar;
    public ImageView lightImage;
    public TextView lightDescText;
    public EditText wishPeopleEdit;
    public EditText wishDescEdit;
    public TextView payButton;

    /**
     * paySelectAdapter holds DTOLightPayConfig options and tracks selectedIndex; payAdapter holds
     * channel strings and tracks selectedPosition; pay() reads both selections.
     */
    public PayAdapter payAdapter;
    public LightPaySelectAdapter paySelectAdapter;

    /**
     * Read from the intent in onCreate and sent both when fetching the lamp and when creating the
     * order; if the extra is missing it is null, and JSONObject.put with a null value removes the
     * key instead of sending one.
     */
    public String lightCode;
    /** The wish of the last order made here. */
    public int wishId;

    /**
     * Order matters here: lightCode is read before requestWishData uses it, and both adapters are
     * attached before the request starts, so applyWishData has lists to fill when the response
     * comes back on the main thread.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lightCode = getIntent().getStringExtra("light_code");

        setContentView(R.layout.pray_activity_light_wish);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_light_wish);
        lightImage = findViewById(R.id.img_light);
        lightDescText = findViewById(R.id.tv_light_desc);
        wishPeopleEdit = findViewById(R.id.et_wish_people);
        wishDescEdit = findViewById(R.id.et_wish_desc);
        payButton = findViewById(R.id.tv_pay);

        paySelectAdapter = new LightPaySelectAdapter();
        // Tapping an option only moves the selection mark and redraws the whole list; nothing is
        // sent until the pay button is pressed.
        paySelectAdapter.setOnItemClickListener((BaseListAdapter.OnItemClickListener) (item, position) -> {
            paySelectAdapter.selectedIndex = position;
            paySelectAdapter.notifyDataSetChanged();
        });
        RecyclerView payConfigList = findViewById(R.id.recycler_pay_config);
        // Pay options scroll in one horizontal row, while the channels below use a vertical list.
        payConfigList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        payConfigList.setAdapter(paySelectAdapter);

        payAdapter = new PayAdapter();
        payAdapter.setOnItemClickListener((BaseListAdapter.OnItemClickListener) (item, position) -> {
            payAdapter.selectedPosition = position;
            payAdapter.notifyDataSetChanged();
        });
        RecyclerView payChannelList = findViewById(R.id.recycler_pay_channel);
        payChannelList.setLayoutManager(new LinearLayoutManager(this));
        payChannelList.setAdapter(payAdapter);

        // The left title button closes the screen without placing any order.
        titleBar.setLeftButtonClickListener(this::finish);
        payButton.setOnClickListener(v -> pay());

        requestWishData();
    }

    /**
     * Builds {light_code, pay_type: 1}, passes its string through CryptoUtils.encrypt and sends it
     * with getLightWishPay. The call runs on the io scheduler and its result reaches applyWishData
     * on the main thread; a failed request only prints the stack trace, leaving the lamp and both
     * pay lists unfilled.
     */
    public final void requestWishData() {
        JSONObject json = new JSONObject();
        try {
            json.put("light_code", lightCode);
            json.put("pay_type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shared API client is built on first use and kept in PrayApiHolder.api for later
        // calls.
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        CalendarApiService.PrayApiHolder.api.getLightWishPay(CryptoUtils.encrypt(json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyWishData, Throwable::printStackTrace);
    }

    /**
     * A null response or null data leaves the screen as it is. Both selections are set to 0 before
     * setData, so each list opens with its first entry chosen.
     */
    private void applyWishData(ApiResponse2<DTOLightContinuePayData> response) {
        DTOLightContinuePayData data = response == null ? null : response.data;
        if (data == null) {
            return;
        }
        titleBar.setTitle(data.getLightName());
        lightDescText.setText(data.getLightDesc());
        ImageLoader.loadImage(lightImage, data.getLightImg());
        paySelectAdapter.selectedIndex = 0;
        paySelectAdapter.setData(data.getPayConfig());
        payAdapter.selectedPosition = 0;
        payAdapter.setData(data.getPayChannel());
    }

    /** Makes the order for the chosen option and channel; a wish needs the person and the wish. */
    public final void pay() {
        // Both inputs are trimmed, so text of only spaces counts as empty and shows the fill-in
        // toast instead of making an order.
        String people = wishPeopleEdit.getText().toString().trim();
        String desc = wishDescEdit.getText().toString().trim();
        if (TextUtils.isEmpty(people) || TextUtils.isEmpty(desc)) {
            Toast.makeText(this, "请填写祈福人和心愿", Toast.LENGTH_SHORT).show();
            return;
        }
        // The casts rely on the adapters holding what applyWishData put in them; a null item from
        // either adapter ends pay() with no message.
        DTOLightPayConfig payConfig = (DTOLightPayConfig) paySelectAdapter.getItem(paySelectAdapter.selectedIndex);
        String payChannel = (String) payAdapter.getItem(payAdapter.selectedPosition);
        if (payConfig == null || payChannel == null) {
            return;
        }
        // The order takes the channel, the option's payTag, the lamp code and both texts; success
        // goes to WishPayConsumer and failure to WishPayErrorConsumer, each given this activity.
        PrayOrderRepository.getInstance().createWishOrder(payChannel, payConfig.getPayTag(), lightCode, people, desc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WishPayConsumer(this), new WishPayErrorConsumer(this));
    }

    /** The server refused the order. */
    public static void handleOrderError(PrayLightWishActivity activity, String msg) {
        // A null or empty server message falls back to the generic order-failed text.
        Toast.makeText(activity, TextUtils.isEmpty(msg) ? "下单失败" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A paid result leads to the detail screen; any other result only shows a not-completed toast
     * and keeps this screen open with its inputs, so pay can be pressed again.
     */
    @Override
    public void onPayResult(PayParam param, boolean paid) {
        if (paid) {
            onPayFinished(wishId);
        } else {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }

    /** Paid: shows the lit lamp. */
    public void onPayFinished(int wishId) {
        // Opens /pray/lightDetail with wish_id, then finishes, so going back from the detail does
        // not return to the filled-in wish form.
        ARouter.getInstance().build("/pray/lightDetail").withInt("wish_id", wishId).navigation();
        finish();
    }
}
