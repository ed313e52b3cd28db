/*
 * Shows the detail of one prayer lamp. onCreate reads the routed wish id, binds the views and
 * requests the lamp detail on an IO thread, handing the result on the main thread to
 * DetailSuccessConsumer or DetailErrorConsumer. Those consumers and the click and
 * animation-failure listeners all take the activity as their argument, and the views and wish text
 * are public fields they can reach. The public static bindInfo fills the views from a detail info.
 * It switches the buttons on whether an offering was made and the lamp images on whether the lamp
 * is still effective.
 */
package com.lanberia.library_weather.wnl.module.pray.light;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightDetailData;

import common.base.weather.module.calendar.pray.light.BackClickListener;
import common.base.weather.module.calendar.pray.light.ContinueClickListener;
import common.base.weather.module.calendar.pray.light.DetailErrorConsumer;
import common.base.weather.module.calendar.pray.light.DetailSuccessConsumer;
import common.base.weather.module.calendar.pray.light.FireFailureListener;
import common.base.weather.module.calendar.pray.light.GiveBackClickListener;
import app.sdkinit.StateSavingActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import app.support.util.text.StringUtils;
import lib.font.WeatherIcons;
import app.network.RetrofitFactory;
import com.app.common.image.ImageLoader;
import app.weather.api.CalendarApiService;
import base.crypto.CryptoUtils;
import pray.light.adapter.LightTagAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 点灯信息详情页
 */
@Route(path = "/pray/lightDetail")
public class PrayLightDetailActivity extends StateSavingActivity {

    /**
     * Every view and the tag adapter is assigned only in onCreate and stays null until then, so
     * bindInfo must not run before onCreate has bound them.
     */
    public TitleBar titleBar;
    public TextView wishLabel;
    public TextView continueButton;
    public TextView giveBackButton;

    public TextView wishName;
    public TextView wishContent;
    public TextView wishNumber;
    public TextView descText;
    public TextView giveBackDesc;

    public ImageView lightImage;
    public ImageView lightBgImage;
    public ImageView giveBackImage;

    public LottieAnimationView fireAnimation;
    public RecyclerView tagList;

    public LightTagAdapter adapter;

    // 愿望的人
    public String wishPeople;
    /**
     * Both wish fields are set only by bindInfo when info is non-null, and hold whatever the info
     * returns, which may be null.
     */
    public String wishDesc;

    /**
     * Set from the "wish_id" extra by ARouter.inject in onCreate, and it is the only key put into
     * the detail request's JSON.
     */
    @Autowired(name = "wish_id")
    public int wishId;

    /**
     * 来源
     */
    @Autowired(name = "from")
    public int from;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the request is built below, otherwise wishId would still be
        // 0 when it is put into the JSON.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pray_activity_light_detail);
        // Styles the status bar through its placeholder view in the layout, using a transparent
        // colour.
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_light_detail);
        wishLabel = findViewById(R.id.tv_wish_label);
        continueButton = findViewById(R.id.tv_continue);
        giveBackButton = findViewById(R.id.tv_give_back);

        wishName = findViewById(R.id.tv_wish_name);
        wishContent = findViewById(R.id.tv_wish_content);
        wishNumber = findViewById(R.id.tv_wish_number);
        descText = findViewById(R.id.tv_desc);
        giveBackDesc = findViewById(R.id.tv_give_back_desc);

        lightImage = findViewById(R.id.img_light);
        lightBgImage = findViewById(R.id.img_light_bg_lamp);
        fireAnimation = findViewById(R.id.lottie_light_fire);
        tagList = findViewById(R.id.recycler_light_tag);
        giveBackImage = findViewById(R.id.img_give_back);

        // The label and both buttons get the icon font, so their text can show icon glyphs.
        WeatherIcons.applyIconFont(wishLabel);
        WeatherIcons.applyIconFont(continueButton);
        WeatherIcons.applyIconFont(giveBackButton);

        // The adapter is created here, before any response can arrive, so the null check on it in
        // bindInfo passes once onCreate has run.
        tagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new LightTagAdapter();
        tagList.setAdapter(adapter);

        titleBar.setLeftButtonClickListener(new BackClickListener(this));
        continueButton.setOnClickListener(new ContinueClickListener(this));
        giveBackButton.setOnClickListener(new GiveBackClickListener(this));

        String secret;
        // For a wish id of 42 this yields {"wish_id":42}. If put fails, the stack trace is printed
        // and the request still goes out with whatever the object holds.
        JSONObject json = new JSONObject();
        try {
            json.put("wish_id", wishId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON string goes through CryptoUtils.encrypt, and the result is the single argument
        // of getPrayLightDetail.
        secret = CryptoUtils.encrypt(json.toString());
        // 接口服务懒加载创建
        if (CalendarApiService.Holder.instance == null) {
            // The service is kept in a static holder, so later onCreate calls reuse it without
            // creating it again.
            CalendarApiService.Holder.instance = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        CalendarApiService service = CalendarApiService.Holder.instance;
        // The request runs on an IO thread, and both consumers run on the main thread, where they
        // may touch views.
        service.getPrayLightDetail(secret)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailSuccessConsumer(this), new DetailErrorConsumer(this));
    }

    /**
     * Does nothing when info is null, so the views keep their layout defaults, for example after
     * an empty response.
     */
    public static void bindInfo(PrayLightDetailActivity activity, DTOLightDetailData.DTOLightDetailInfo info) {
        if (info != null) {
            activity.wishPeople = info.getWishPeople();
            activity.wishDesc = info.getWishDesc();

            activity.titleBar.setTitle(info.getLightName());
            activity.wishName.setText(info.getWishPeople());
            activity.wishContent.setText(info.getWishDesc());
            activity.descText.setText(info.getLightDesc());
            activity.giveBackDesc.setText(info.getVotiveMerits());

            ImageLoader.loadImage(activity.lightImage, info.getLightImg());
            activity.wishNumber.setText(info.getEffectiveDesc());

            // Exactly one of the two states is shown: the give-back image alone, or both action
            // buttons without the image.
            if (info.isVotive()) {
                // 已供愿
                activity.giveBackImage.setVisibility(View.VISIBLE);
                activity.continueButton.setVisibility(View.GONE);
                activity.giveBackButton.setVisibility(View.GONE);
            } else {
                // 未供愿
                activity.giveBackImage.setVisibility(View.GONE);
                activity.continueButton.setVisibility(View.VISIBLE);
                activity.giveBackButton.setVisibility(View.VISIBLE);
            }

            // The glowing background and the fire animation appear only for an effective lamp, and
            // both are hidden otherwise.
            if (info.isEffective()) {
                // 显示发光的灯
                activity.lightBgImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity.lightBgImage, info.getLightBgImg());

                // 灯是点亮状态
                if (!TextUtils.isEmpty(info.getLightFireImg())) {
                    // The fire animation is loaded from a URL and loops forever, and a load
                    // failure goes to FireFailureListener with the activity.
                    activity.fireAnimation.setVisibility(View.VISIBLE);
                    activity.fireAnimation.setAnimationFromUrl(info.getLightFireImg());
                    activity.fireAnimation.setFailureListener(new FireFailureListener(activity));
                    activity.fireAnimation.setRepeatCount(ValueAnimator.INFINITE);
                    activity.fireAnimation.playAnimation();
                } else {
                    // 隐藏动画
                    activity.fireAnimation.setVisibility(View.GONE);
                }
            } else {
                // 不显示发光的灯
                activity.lightBgImage.setVisibility(View.GONE);
                activity.fireAnimation.setVisibility(View.GONE);
            }

            // Passes the lamp's tags to the horizontal tag list.
            if (null != activity.adapter) {
                activity.adapter.setData(info.getLightTag());
            }
        }
    }
}
