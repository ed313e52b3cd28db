/*
 * Shows a compass screen where the user picks one of five direction categories and one of six
 * compass faces. onCreate binds the views and lets ARouter fill initialType and initialDateType
 * from the Intent. It then loads almanac data as initialDateType chooses, turns that data's date
 * into lunarDate, restores the saved face from MMKV, and calls selectCategory and then
 * updateCompassImage. Both of those methods clear every highlight before setting the one that
 * matches, and compassType is the state that the face buttons, MMKV and updateCompassImage share.
 * compassView is registered as an orientation sensor listener in onResume and unregistered in
 * onPause.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.almanac.weight.CompassView;
import com.tencent.mmkv.MMKV;

import app.sdkinit.StateSavingActivity;
import weather.data.AlmanacData;
import weather.almanac.AlmanacDataManager;
import app.calendar.CalendarDateCache;
import app.support.util.text.StringUtils;
import com.nlf.calendar.Lunar;
import calendar.lunar.LunarCalendar;

import java.util.Date;

/**
 * 描述：罗盘页面
 */
@Route(path = "/wnl/almanacCompass")
public class AlmanacCompassActivity extends StateSavingActivity {

    public ImageView backImage;
    public CompassView compassView;

    /**
     * 财位
     */
    public TextView caiShenButton;
    /**
     * Each category button is matched by index 0 to 4 with a marker and a layer on compassView in
     * selectCategory.
     */
    public TextView xiShenButton;
    public TextView fuShenButton;
    public TextView yangGuiButton;
    public TextView yinGuiButton;

    /**
     * descText gets a fixed explanation per category, while labelText gets the direction and keeps
     * its old text when that direction is null.
     */
    public TextView descText;
    public TextView labelText;
    /**
     * Layout n selects face n, which is compassType n and mipmap compassn in updateCompassImage.
     */
    public RelativeLayout compassLayout1;
    public RelativeLayout compassLayout2;
    public RelativeLayout compassLayout3;
    public RelativeLayout compassLayout4;
    public RelativeLayout compassLayout5;
    public RelativeLayout compassLayout6;

    /**
     * This stays null when no almanac data was loaded, and selectCategory then leaves labelText
     * unchanged.
     */
    public Lunar lunarDate;

    /**
     * The category highlighted on open uses the numbering of selectCategory, 0 to 4.
     */
    @Autowired(name = "type")
    public int initialType = 0;
    /**
     * A value of 1 uses CalendarDateCache data with time directions, 2 uses the current almanac
     * from AlmanacDataManager with day directions, and any other value uses a new AlmanacData with
     * day directions.
     */
    @Autowired(name = "dateType")
    public int initialDateType = 2;

    /**
     * 选择的罗盘类型
     */
    public int compassType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initialDateType and initialType are read below, because it
        // replaces their defaults with the Intent extras.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_almanac_compass);

        // 设置状态栏
        StringUtils.setStatusBar(
                ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)),
                R.color.transparent, false, 0);

        backImage = findViewById(R.id.img_back);
        compassView = findViewById(R.id.compass_view);

        caiShenButton = findViewById(R.id.tv_cai_shen_btn);
        xiShenButton = findViewById(R.id.tv_xi_shen_btn);
        fuShenButton = findViewById(R.id.tv_fu_shen_btn);
        yangGuiButton = findViewById(R.id.tv_yang_gui_btn);
        yinGuiButton = findViewById(R.id.tv_yin_gui_btn);

        compassLayout1 = findViewById(R.id.rel_compass_1);
        compassLayout2 = findViewById(R.id.rel_compass_2);
        compassLayout3 = findViewById(R.id.rel_compass_3);
        compassLayout4 = findViewById(R.id.rel_compass_4);
        compassLayout5 = findViewById(R.id.rel_compass_5);
        compassLayout6 = findViewById(R.id.rel_compass_6);

        descText = findViewById(R.id.tv_desc);
        labelText = findViewById(R.id.tv_label);

        backImage.setOnClickListener(v -> finish());

        // 选择财神
        caiShenButton.setOnClickListener(v -> selectCategory(0));
        // 选择喜神
        xiShenButton.setOnClickListener(v -> selectCategory(1));
        // 选择福神
        fuShenButton.setOnClickListener(v -> selectCategory(2));
        // 选择阳贵
        yangGuiButton.setOnClickListener(v -> selectCategory(3));
        // 选择阴贵
        yinGuiButton.setOnClickListener(v -> selectCategory(4));

        compassLayout1.setOnClickListener(v -> setCompassType(1));
        compassLayout2.setOnClickListener(v -> setCompassType(2));
        compassLayout3.setOnClickListener(v -> setCompassType(3));
        compassLayout4.setOnClickListener(v -> setCompassType(4));
        compassLayout5.setOnClickListener(v -> setCompassType(5));
        compassLayout6.setOnClickListener(v -> setCompassType(6));

        // 设置数据
        AlmanacData almanacData;

        // Only the cache branch passes false as the second setData argument, and setData runs even
        // if the fetched data is null.
        if (initialDateType == 1) {
            almanacData = CalendarDateCache.getInstance().getDateInfo();
            compassView.setData(almanacData, false);
        } else if (initialDateType == 2) {
            almanacData = AlmanacDataManager.getInstance().getCurrentAlmanac();
            compassView.setData(almanacData, true);
        } else {
            almanacData = new AlmanacData();
            compassView.setData(almanacData, true);
        }

        // A null almanacData leaves lunarDate null, so no direction labels are shown.
        if (almanacData != null) {
            Date date = almanacData.getDate();
            lunarDate = LunarCalendar.lunarOf(date);
        }

        // This reads the face last saved by setCompassType, defaulting to 1; if MMKV throws,
        // compassType becomes 0, which updateCompassImage shows as face 1 through its default
        // branch.
        try {
            compassType = MMKV.defaultMMKV().decodeInt("cache_key_compass_type", 1);
        } catch (Exception e) {
            e.printStackTrace();
            compassType = 0;
        }
        // This call must follow the lunarDate assignment because selectCategory reads it to build
        // the direction text.
        selectCategory(initialType);

        updateCompassImage();
    }

    /**
     * 切换类别
     *
     * @param category 0: 财位，1：喜神，2：福神，3：阳贵，4：阴贵
     */
    public void selectCategory(int category) {
        // 罗盘上对应的方位置顶并选中
        try {
            // The marker and layer updates sit inside the try, so any exception from compassView's
            // members is only logged and the button and text updates below still run.
            compassView.caiShenMarker.setSelected(false);
            compassView.xiShenMarker.setSelected(false);
            compassView.fuShenMarker.setSelected(false);
            compassView.yangGuiMarker.setSelected(false);
            compassView.yinGuiMarker.setSelected(false);
            // bringToFront draws the chosen layer above the other four; a category outside 0 to 4
            // leaves every marker unselected.
            switch (category) {
                case 0:
                    compassView.caiShenLayer.bringToFront();
                    compassView.caiShenMarker.setSelected(true);
                    break;
                case 1:
                    compassView.xiShenLayer.bringToFront();
                    compassView.xiShenMarker.setSelected(true);
                    break;
                case 2:
                    compassView.fuShenLayer.bringToFront();
                    compassView.fuShenMarker.setSelected(true);
                    break;
                case 3:
                    compassView.yangGuiLayer.bringToFront();
                    compassView.yangGuiMarker.setSelected(true);
                    break;
                case 4:
                    compassView.yinGuiLayer.bringToFront();
                    compassView.yinGuiMarker.setSelected(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        caiShenButton.setSelected(false);
        xiShenButton.setSelected(false);
        fuShenButton.setSelected(false);
        yangGuiButton.setSelected(false);
        yinGuiButton.setSelected(false);

        String caiShen;
        String xiShen;
        String fuShen;
        String yangGui;
        String yinGui;

        // Directions are computed from lunarDate: time directions when the screen opened with
        // initialDateType 1, day directions otherwise, and all five stay null without a lunarDate.
        if (lunarDate == null) {
            caiShen = xiShen = fuShen = yangGui = yinGui = null;
        } else if (initialDateType == 1) {
            caiShen = lunarDate.getTimePositionCaiDesc();
            xiShen = lunarDate.getTimePositionXiDesc();
            fuShen = lunarDate.getTimePositionFuDesc();
            yangGui = lunarDate.getTimePositionYangGuiDesc();
            yinGui = lunarDate.getTimePositionYinGuiDesc();
        } else {
            caiShen = lunarDate.getDayPositionCaiDesc();
            xiShen = lunarDate.getDayPositionXiDesc();
            fuShen = lunarDate.getDayPositionFuDesc();
            yangGui = lunarDate.getDayPositionYangGuiDesc();
            yinGui = lunarDate.getDayPositionYinGuiDesc();
        }

        // For example, selectCategory(2) with fuShen null selects fuShenButton and sets descText
        // but leaves labelText showing the previous category's direction.
        switch (category) {
            case 0:
                caiShenButton.setSelected(true);

                descText.setText("财神主管神明，在财神方位打牌、打麻将、工商开门、祭拜、求财的人能增强财运。");
                if (caiShen != null) {
                    labelText.setText("财神方位在 " + caiShen);
                }
                break;
            case 1:
                xiShenButton.setSelected(true);

                descText.setText("喜神所在的方位有利于增强人的感情运势，对于谈恋爱、找桃花运、表白的人有较大作用。");

                if (xiShen != null) {
                    labelText.setText("喜神方位在 " + xiShen);
                }
                break;
            case 2:
                fuShenButton.setSelected(true);

                descText.setText("福神象征多福避难、吉星高照、福大财多、寿命长，福神方位可增添福气、财运、寿元。");
                if (fuShen != null) {
                    labelText.setText("福神方位在 " + fuShen);
                }
                break;
            case 3:
                descText.setText("阳贵在白天，在此方位容易求得贵人相助。");
                yangGuiButton.setSelected(true);

                if (yangGui != null) {
                    labelText.setText("阳贵方位在 " + yangGui);
                }
                break;
            case 4:
                descText.setText("阴贵在晚上，在此方位容易求得贵人相助。");
                yinGuiButton.setSelected(true);

                if (yinGui != null) {
                    labelText.setText("阴贵方位在 " + yinGui);
                }
                break;
        }
    }

    /**
     * 切换指南针类型
     */
    public final void setCompassType(int type) {
        compassType = type;
        // The choice is stored under the same key that onCreate reads, so it persists for the next
        // visit.
        MMKV.defaultMMKV().encode("cache_key_compass_type", type);
        updateCompassImage();
    }

    /**
     * 更新指南针
     */
    public final void updateCompassImage() {
        // Every face layout is cleared first so that only the one matching compassType remains
        // selected.
        compassLayout1.setSelected(false);
        compassLayout2.setSelected(false);
        compassLayout3.setSelected(false);
        compassLayout4.setSelected(false);
        compassLayout5.setSelected(false);
        compassLayout6.setSelected(false);
        // Any type outside 1 to 6, such as the 0 set when MMKV fails, falls to default and shows
        // face 1.
        switch (compassType) {
            case 1:
                compassLayout1.setSelected(true);
                compassView.setCompassImage(R.mipmap.compass1);
                break;
            case 2:
                compassLayout2.setSelected(true);
                compassView.setCompassImage(R.mipmap.compass2);
                break;
            case 3:
                compassLayout3.setSelected(true);
                compassView.setCompassImage(R.mipmap.compass3);
                break;
            case 4:
                compassLayout4.setSelected(true);
                compassView.setCompassImage(R.mipmap.compass4);
                break;
            case 5:
                compassLayout5.setSelected(true);
                compassView.setCompassImage(R.mipmap.compass5);
                break;
            case 6:
                compassLayout6.setSelected(true);
                compassView.setCompassImage(R.mipmap.compass6);
                break;
            default:
                compassLayout1.setSelected(true);
                compassView.setCompassImage(R.mipmap.compass1);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor delivery to compassView while the screen is not in front; the check skips
        // this when compassView has no SensorManager.
        SensorManager sensorManager = compassView.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(compassView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, pairing with onPause, using the default orientation
        // sensor at game rate.
        SensorManager sensorManager = compassView.sensorManager;
        if (sensorManager != null) {
            sensorManager.registerListener(compassView,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
