/*
 * Reads the pay type, wish id, wish name and description from the intent. onCreate titles the
 * screen by type and sets up two lists: pay options laid out across and pay channels laid out
 * down. requestPayData sends the encrypted wish_id and pay_type to one of two endpoints chosen by
 * pay_type. Both kinds of response end in showPayData, which fills the lamp and lists and selects
 * the first option and channel. The click and response handling lives in separate listener and
 * consumer classes that are given this activity. A paid result opens the lamp detail for lightId
 * and closes this screen.
 */
package com.lanberia.library_weather.wnl.module.pray.light;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightGiveBackPayData;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightPayConfig;
import com.app.common.image.ImageLoader;

import org.json.JSONObject;

import java.util.List;

import app.network.RetrofitFactory;
import app.pray.god.invite.adapter.PayAdapter;
import app.pray.light.ContinuePayConsumer;
import app.pray.light.ContinuePayErrorConsumer;
import app.pray.light.GiveBackPayConsumer;
import app.pray.light.GiveBackPayErrorConsumer;
import app.pray.light.PayButtonClickListener;
import app.pray.light.PayConfigSelectListener;
import app.pray.light.PayItemSelectListener;
import app.pray.light.TitleBarBackListener;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import app.weather.api.CalendarApiService;
import base.account.pay.PayManager;
import base.account.pay.PayParam;
import base.crypto.CryptoUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import pray.light.adapter.LightPaySelectAdapter;

/**
 * Pays for a lit lamp: lighting it on (pay_type 2) or giving the wish back (pay_type 3). The user picks a pay
 * option and a channel and pays; the order is made on the server and paid through the channel, and only a paid
 * order changes the lamp.
 */
@Route(path = "/pray/lightPay")
public class PrayLightPayActivity extends StateSavingActivity implements PayManager.PayResultListener {

    public TitleBar titleBar;
    public ImageView lightImage;
    public TextView lightNameText;
    public TextView wishNameText;
    public TextView wishDescText;
    public TextView selectedText;
    public TextView payButton;

    public PayAdapter payAdapter;
    public LightPaySelectAdapter paySelectAdapter;

    /** 2: light on, 3: give back. */
    public int payType;
    /** The wish whose lamp is paid for (extra wish_id). */
    public int lightId;
    public String wishName;
    public String wishDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent. Any value other than 3 takes the light-on title
        // and endpoint; for example, 0 shows 续灯 and calls getLightContinuePay.
        payType = getIntent().getIntExtra("pay_type", payType);
        // Defaults to 0 when the extra is absent.
        lightId = getIntent().getIntExtra("wish_id", lightId);
        wishName = getIntent().getStringExtra("wish_name");
        wishDesc = getIntent().getStringExtra("wish_desc");

        setContentView(R.layout.pray_activity_light_pay);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_light_pay);
        lightImage = findViewById(R.id.img_light);
        lightNameText = findViewById(R.id.tv_light_name);
        wishNameText = findViewById(R.id.tv_wish_name);
        wishDescText = findViewById(R.id.tv_wish_content);
        selectedText = findViewById(R.id.tv_pay_selected);
        payButton = findViewById(R.id.tv_pay);

        titleBar.setTitle(payType == 3 ? "还愿" : "续灯");
        wishNameText.setText(wishName);
        wishDescText.setText(wishDesc);

        paySelectAdapter = new LightPaySelectAdapter();
        paySelectAdapter.setItemClickListener(new PayConfigSelectListener(this));
        RecyclerView payConfigList = findViewById(R.id.recycler_pay_config);
        payConfigList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        payConfigList.setAdapter(paySelectAdapter);

        payAdapter = new PayAdapter();
        payAdapter.setItemClickListener(new PayItemSelectListener(this));
        RecyclerView payChannelList = findViewById(R.id.recycler_pay_channel);
        payChannelList.setLayoutManager(new LinearLayoutManager(this));
        payChannelList.setAdapter(payAdapter);

        titleBar.setLeftButtonClickListener(new TitleBarBackListener(this));
        payButton.setOnClickListener(new PayButtonClickListener(this));

        requestPayData();
    }

    /** Loads the options of this payment. */
    public final void requestPayData() {
        JSONObject json = new JSONObject();
        try {
            json.put("wish_id", lightId);
            json.put("pay_type", payType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        CalendarApiService service = CalendarApiService.PrayApiHolder.api;
        String body = CryptoUtils.encrypt(json.toString());
        // Each endpoint has its own success and error consumer.
        if (payType == 3) {
            service.getLightGiveBackPay(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GiveBackPayConsumer(this), new GiveBackPayErrorConsumer(this));
        } else {
            service.getLightContinuePay(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContinuePayConsumer(this), new ContinuePayErrorConsumer(this));
        }
    }

    /**
     * Both response types carry the same four fields, so both static entry points feed
     * showPayData.
     */
    public static void applyContinuePayData(PrayLightPayActivity activity, DTOLightContinuePayData data) {
        if (data != null) {
            activity.showPayData(data.getLightName(), data.getLightImg(), data.getPayConfig(), data.getPayChannel());
        }
    }

    public static void applyGiveBackPayData(PrayLightPayActivity activity, DTOLightGiveBackPayData data) {
        if (data != null) {
            activity.showPayData(data.getLightName(), data.getLightImg(), data.getPayConfig(), data.getPayChannel());
        }
    }

    /**
     * Selections are reset to 0 before setData so that the first option and channel are drawn as
     * chosen. The first option is then reported so that selectedText shows it; with null or empty
     * options, selectedText keeps its old text.
     */
    private void showPayData(String lightName, String lightImg, List<DTOLightPayConfig> configs, List<String> channels) {
        lightNameText.setText(lightName);
        ImageLoader.loadImage(lightImage, lightImg);
        paySelectAdapter.selectedIndex = 0;
        paySelectAdapter.setData(configs);
        payAdapter.selectedPosition = 0;
        payAdapter.setData(channels);
        if (configs != null && !configs.isEmpty()) {
            onPayConfigSelected(configs.get(0));
        }
    }

    /**
     * A null option leaves the text unchanged.
     */
    public void onPayConfigSelected(DTOLightPayConfig payConfig) {
        if (payConfig != null) {
            selectedText.setText(payConfig.getPayTagName());
        }
    }

    /** The server refused the order. */
    public static void handleOrderError(PrayLightPayActivity activity, String msg) {
        // Falls back to a fixed text when the message is null or empty.
        Toast.makeText(activity, TextUtils.isEmpty(msg) ? "下单失败" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayResult(PayParam param, boolean paid) {
        // The lamp shown is the one for the wish this screen was opened with.
        if (paid) {
            onPayFinished(lightId);
        } else {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }

    /** Paid: shows the lamp of the wish. */
    public void onPayFinished(int wishId) {
        // finish keeps Back from returning to the payment screen.
        ARouter.getInstance().build("/pray/lightDetail").withInt("wish_id", wishId).navigation();
        finish();
    }
}
