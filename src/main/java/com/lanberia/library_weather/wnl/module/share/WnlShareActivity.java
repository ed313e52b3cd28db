/*
 * Share screen whose card depends on the arg_data_from extra. A value of 2 puts the current city's
 * cached weather in the date line and hides the other three lines; any other value, a missing
 * extra included, shows the date held in CalendarDateCache with its lunar date and that day's 宜
 * and 忌 lists. Pressing share joins the four text lines with newlines and sends them as plain text
 * through the system chooser.
 */
package com.lanberia.library_weather.wnl.module.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.tencent.mmkv.MMKV;
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity;
import com.lanberia.library_weather.weather.tab.dto.DTOWeather;
import app.weather.city.repository.AreaRepository;
import base.util.JsonUtil;
import android.view.View;

import app.calendar.CalendarDateCache;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import weather.data.AlmanacData;

/**
 * Shares the calendar's selected day (its date, lunar date, 宜 and 忌; "arg_data_from" 1, the calendar tab) or the
 * current city's last weather ("arg_data_from" 2, the weather tab), as a card on screen and as text handed to the
 * system's share sheet.
 */
public class WnlShareActivity extends StateSavingActivity {

    /**
     * Filled in onCreate and read again when share is pressed, so the shared text is whatever
     * these views hold at that moment.
     */
    public TextView dateText;
    public TextView lunarText;
    public TextView yiText;
    public TextView jiText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wnl_share);
        StringUtils.initStatusBar(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)),
                R.color.transparent, false, 0.0f);
        dateText = findViewById(R.id.tv_share_date);
        lunarText = findViewById(R.id.tv_share_lunar);
        yiText = findViewById(R.id.tv_share_yi);
        jiText = findViewById(R.id.tv_share_ji);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        // Only 2 selects weather; a missing extra (0), 1 or any other number takes the calendar
        // branch.
        if (getIntent().getIntExtra("arg_data_from", 0) == 2) {
            dateText.setText(weatherText());
            // Hidden views are still joined into the share text below, with whatever text they
            // hold.
            lunarText.setVisibility(View.GONE);
            yiText.setVisibility(View.GONE);
            jiText.setVisibility(View.GONE);
        } else {
            // The day comes from the shared calendar cache, not from the intent.
            AlmanacData data = CalendarDateCache.getInstance().getDateInfo();
            // The lunar date is derived from the same Calendar through Solar, so both lines
            // describe one day.
            Lunar lunar = Solar.fromCalendar(data.calendar).getLunar();
            dateText.setText(data.format("yyyy年MM月dd日") + " " + data.getWeek());
            // Gan-zhi year, then "年 ", the Chinese month name, "月" and the Chinese day name.
            lunarText.setText(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            // String.join puts one space between entries; an empty list leaves only the "宜："
            // label, and the same holds for 忌.
            yiText.setText("宜：" + String.join(" ", lunar.getDayYi()));
            jiText.setText("忌：" + String.join(" ", lunar.getDayJi()));
        }

        findViewById(R.id.tv_share).setOnClickListener(v -> {
            // ACTION_SEND with text/plain and EXTRA_TEXT lets any app that accepts plain text
            // appear in the chooser.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // Four lines joined with newlines; each getText CharSequence becomes its text through
            // string concatenation.
            send.putExtra(Intent.EXTRA_TEXT, dateText.getText() + "\n" + lunarText.getText() + "\n"
                    + yiText.getText() + "\n" + jiText.getText());
            startActivity(Intent.createChooser(send, "分享"));
        });
    }

    /** The current city's last weather, or the app's name when there is none. */
    private String weatherText() {
        // Returns the app name when there is no current area, the bare area name when there is no
        // cached weather or real-time part, and otherwise the area name, the weather text and the
        // temperature with a degree sign.
        AreaEntity area = AreaRepository.INSTANCE.currentArea();
        if (area == null) return getString(R.string.app_name);
        // The weather is read from MMKV under the area's full name plus "_cache_key_weather_home";
        // no network call is made, so the card shows whatever was cached last.
        String json = MMKV.defaultMMKV().decodeString(area.areaFullName + "_cache_key_weather_home", null);
        DTOWeather weather = json == null || json.isEmpty() ? null : JsonUtil.fromJson(json, DTOWeather.class);
        if (weather == null || weather.weatherRealTime == null) return area.areaName;
        DTOWeather.DTOWeatherRealTime now = weather.weatherRealTime;
        // A fractional temperature is cut toward zero by the int cast, so 23.7 shows as "23°"; a
        // null weatherText leaves two spaces between the name and the temperature.
        return area.areaName + " " + (now.weatherText == null ? "" : now.weatherText) + " " + (int) now.temperature + "°";
    }
}
