/*
 * Shows the twelve double-hour periods of one day and scrolls to the period that contains the
 * device's current hour. The "from" extra picks where the day comes from: 1 reads
 * CalendarDateCache, any other value uses AlmanacDataManager's current data. The scroll position
 * comes from the wall clock, not from the shown date. If no date is available the list stays
 * empty.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;

import app.sdkinit.StateSavingActivity;
import weather.data.AlmanacData;
import weather.almanac.AlmanacDataManager;
import app.almanac.hour.YiJiHourAdapter;
import app.calendar.CalendarDateCache;
import app.support.util.text.StringUtils;

import com.nlf.calendar.Lunar;
import calendar.lunar.LunarCalendar;
import app.lunar.calendar.HourInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时辰宜忌
 *
 */
@Route(path = "/wnl/yiJiHour")
public class AlmanacYiJiHourActivity extends StateSavingActivity {
  @Autowired(name = "from")
  public int fromType = 0;

  public ImageView imgBack;
  public RecyclerView recyclerView;

  public LinearLayoutManager layoutManager;
  public YiJiHourAdapter adapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ARouter.getInstance().inject(this);
    setContentView(R.layout.activity_yi_ji_hour);
    StringUtils.initStatusBar(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)),
        R.color.transparent, false, 0.0f);

    imgBack = findViewById(R.id.img_back);
    recyclerView = findViewById(R.id.recycler_yi_ji_hour);

    imgBack.setOnClickListener(v -> finish());

    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new YiJiHourAdapter();
    recyclerView.setAdapter(adapter);

    AlmanacData dateInfo;
    if (fromType == 1) {
      dateInfo = CalendarDateCache.getInstance().getDateInfo();
    } else {
      dateInfo = AlmanacDataManager.getInstance().getCurrentData();
    }
    if (null != dateInfo) {
      Date date = dateInfo.getDate();
      Lunar lunar = LunarCalendar.lunarOf(date);
      Calendar cal = Calendar.getInstance();
      // 每两小时一个时辰，子时从 23 点开始
      int index = ((cal.get(Calendar.HOUR_OF_DAY) + 1) / 2) % 12;
      List<HourInfo> infos = HourInfo.of(lunar);
      adapter.setData(infos);
      if (null != recyclerView) {
        recyclerView.scrollToPosition(index);
      }
      if (null != layoutManager) {
        // Offset 0 puts the current period at the top edge of the list, rather than merely making
        // it visible.
        layoutManager.scrollToPositionWithOffset(index, 0);
      }
    }

  }

}
