package com.lanberia.library_weather.wnl.module.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;
import com.nlf.calendar.Lunar;

import app.calendar.CalendarDateCache;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import weather.data.AlmanacData;

/**
 * Shares the calendar's selected day: its date, lunar date, 宜 and 忌, as a card on screen and as
 * text handed to the system's share sheet. Opened from the calendar tab with "arg_data_from" 1.
 */
public class WnlShareActivity extends StateSavingActivity {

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

        AlmanacData data = CalendarDateCache.getInstance().getDateInfo();
        Lunar lunar = new Lunar(data.getDate());
        dateText.setText(data.format("yyyy年MM月dd日") + " " + data.getWeek());
        lunarText.setText(lunar.getYearInGanZhi() + "年 " + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        yiText.setText("宜：" + String.join(" ", lunar.getDayYi()));
        jiText.setText("忌：" + String.join(" ", lunar.getDayJi()));

        findViewById(R.id.tv_share).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, dateText.getText() + "\n" + lunarText.getText() + "\n"
                    + yiText.getText() + "\n" + jiText.getText());
            startActivity(Intent.createChooser(send, "分享"));
        });
    }
}
