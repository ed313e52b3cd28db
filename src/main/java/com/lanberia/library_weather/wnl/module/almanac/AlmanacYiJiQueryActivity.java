/*
 * Finds the days between a start and an end date that list the routed item name as 宜 or 忌,
 * depending on isYiMode. The end date starts 90 days past the start date. Either end can be
 * changed through a picker, but only within a 1–180 day window. Each accepted change refreshes the
 * date labels and runs the query again on an IO thread, delivering results on the main thread. The
 * full result is kept in results and may be cut down to weekends before display. The count is then
 * drawn with the number highlighted.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.CalendarDatabase;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBModern2Model;

import app.sdkinit.SdkInitApplication;
import app.sdkinit.StateSavingActivity;
import weather.data.AlmanacData;
import calendar.almanac.AlmanacRepository;
import calendar.almanac.AlmanacDayInfo;
import app.module.weather.wnl.page.almanac.EndTimeClickListener;
import app.module.weather.wnl.page.almanac.StartTimeClickListener;
import app.module.weather.wnl.page.almanac.SwitchClickListener;
import app.almanac.hour.YiJiQueryAdapter;
import weather.picker.DatePickerHelper;
import app.support.util.text.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/wnl/yiJiQuery")
public class AlmanacYiJiQueryActivity extends StateSavingActivity {
  /**
   * Filled from the "name" extra and may stay null. It feeds the title, the repository query, the
   * description lookup and the total text.
   */
  @Autowired
  public String name;
  @Autowired
  public boolean isYiMode;

  public TextView titleView;
  public ImageView imgBack;
  public LinearLayout startTimeLayout;
  public LinearLayout endTimeLayout;
  public TextView startTimeText;
  public TextView endTimeText;
  public ImageView switchImage;
  public TextView totalText;
  public TextView descText;
  public RecyclerView recyclerView;

  public DatePickerHelper startPicker;
  public DatePickerHelper endPicker;

  public AlmanacData startDate;
  public AlmanacData endDate;

  /**
   * When true, query results are shown only for Saturdays and Sundays, through filterWeekends.
   */
  public boolean weekendOnly;

  public YiJiQueryAdapter adapter;

  /**
   * Holds the last unfiltered query result, so the weekend filter can always work from the full
   * list.
   */
  public List<AlmanacDayInfo> results;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ARouter.getInstance().inject(this);
    setContentView(R.layout.activity_yi_ji_query);

    startDate = new AlmanacData();
    endDate = new AlmanacData();
    // Moves the end date 90 days past its initial value. This default span sits inside the 180-day
    // limit the pickers enforce.
    Calendar calendar = endDate.calendar;
    if (null != calendar) {
      calendar.add(Calendar.DAY_OF_YEAR, 90);
    }

    StringUtils.initStatusBar(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)),
        R.color.transparent, false, 0.0f);

    titleView = findViewById(R.id.tv_title);
    imgBack = findViewById(R.id.img_back);
    startTimeLayout = findViewById(R.id.linear_start_time);
    endTimeLayout = findViewById(R.id.linear_end_time);
    startTimeText = findViewById(R.id.tv_start_solar_time);
    endTimeText = findViewById(R.id.tv_end_time);
    switchImage = findViewById(R.id.img_switch);
    totalText = findViewById(R.id.tv_total);
    descText = findViewById(R.id.tv_desc);
    recyclerView = findViewById(R.id.recycler_yi_ji_query);

    startPicker = new DatePickerHelper();
    endPicker = new DatePickerHelper();

    imgBack.setOnClickListener(v -> finish());

    // The three click listeners take this activity, so they can reach its pickers and fields.
    switchImage.setOnClickListener(new SwitchClickListener(this));

    startTimeLayout.setOnClickListener(new StartTimeClickListener(this));

    endTimeLayout.setOnClickListener(new EndTimeClickListener(this));

    // A new start date is kept only when endDate.daysBetween(data) is from 1 to 180. Zero,
    // negative or larger values show the toast and leave startDate unchanged. A null pick is
    // ignored.
    startPicker.listener = data -> {
      if (null != data) {
        long days = endDate.daysBetween(data);
        if (days <= 180 && days > 0) {
          startDate = data;
          refreshDates();
          loadData();
        } else {
          ToastUtils.showShort("只能查询180天以内的数据");
        }
      }
    };

    endPicker.listener = data -> {
      // Same 1–180 window as the start picker, but here the picked date is the receiver and
      // startDate is the argument.
      long days = data.daysBetween(startDate);
      if (days <= 180 && days > 0) {
        endDate = data;
        refreshDates();
        loadData();
      } else {
        ToastUtils.showShort("只能查询180天以内的数据");
      }
    };

    // The title becomes 宜 or 忌 followed by the name. With an empty name, the layout's own title
    // text stays.
    if (!TextUtils.isEmpty(name)) {
      titleView.setText((isYiMode ? "宜" : "忌") + name);
    }

    // Fills the labels and the description before the first query starts.
    refreshDates();

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new YiJiQueryAdapter();
    recyclerView.setAdapter(adapter);

    loadData();

  }

  /**
   * The query runs on Schedulers.io and the results arrive on the main thread. In RxJava 3, a null
   * return from the callable goes to the error handler, which does nothing. A failed query
   * therefore leaves the previous list and total on screen. Each call starts a new, independent
   * query.
   */
  public final void loadData() {
    if (null == startDate || null == endDate) return;
    Observable.fromCallable(() -> AlmanacRepository.getInstance().findTabooDays(startDate.getCalendar(), endDate.getCalendar(), name, isYiMode))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(almanacDayInfos -> {
          // Assigned before filtering because filterWeekends reads the list from this field.
          results = almanacDayInfos;
          if (weekendOnly) {
            filterWeekends(AlmanacYiJiQueryActivity.this);
          } else {
            if (null != adapter) {
              adapter.setData(almanacDayInfos);
              showTotal(results != null ? results.size() : 0);
            }
          }
        }, throwable -> {
        });
  }

  /**
   * Each label reads "yyyy-MM-dd", the weekday and the lunar text, joined by two spaces. The
   * description comes from a database lookup by name on the calling thread. If no row or value is
   * found, descText keeps whatever it showed before.
   */
  public final void refreshDates() {
    if (null != startDate && null != startDate.getCalendar()) {
      AlmanacRepository repository = AlmanacRepository.getInstance();
      String lunarDate = repository.getLunarDateText(startDate.getCalendar());
      String solarDate = startDate.format("yyyy-MM-dd");
      String week = startDate.getWeek();
      startTimeText.setText(solarDate + "  " + week + "  " + lunarDate);
    }

    if (null != endDate && null != endDate.getCalendar()) {
      AlmanacRepository repository = AlmanacRepository.getInstance();
      String lunarDate = repository.getLunarDateText(endDate.getCalendar());
      String solarDate = endDate.format("yyyy-MM-dd");
      String week = endDate.getWeek();
      endTimeText.setText(solarDate + "  " + week + "  " + lunarDate);
    }
    AlmanacRepository repository = AlmanacRepository.getInstance();
    DBModern2Model model = null;
    if (!TextUtils.isEmpty(name)) {
      CalendarDatabase database = repository.database;
      if (null != database) {
        model = database.modern2Dao().queryByName(name);
      }
    }
    if (null != model && null != model.getValue()) {
      descText.setText(name + "：" + model.getValue());
    }
  }

  /**
   * Keeps entries whose Calendar.DAY_OF_WEEK is 1 (SUNDAY) or 7 (SATURDAY), and skips null entries
   * and null calendars. When results is null, the list and total are left as they were.
   */
  public static void filterWeekends(AlmanacYiJiQueryActivity activity) {
    if (null != activity.results) {
      List<AlmanacDayInfo> weekends = new ArrayList<>();
      for (AlmanacDayInfo info : activity.results) {
        if (null != info && null != info.calendar) {
          int week = info.calendar.get(Calendar.DAY_OF_WEEK);
          if (week == 1 || week == 7) {
            weekends.add(info);
          }
        }
      }
      if (null != activity.adapter) {
        activity.adapter.setData(weekends);
        activity.showTotal(weekends.size());
      }
    }
  }

  /**
   * Example: isYiMode true, name 嫁娶, size 12 gives "近期宜嫁娶的日子共有12天". The red, enlarged span starts
   * at the first "12" in the string. If the name itself contains those digits, the span lands on
   * the name instead of the count.
   */
  public final void showTotal(int size) {
    String title = "近期" + (isYiMode ? "宜" : "忌") + name + "的日子共有" + size + "天";
    SpannableString text = new SpannableString(title);
    int startIndex = title.indexOf(String.valueOf(size));
    int end = startIndex + String.valueOf(size).length();
    Application application = SdkInitApplication.instance;
    // Without an application the span colour is 0, which is fully transparent.
    int color = null == application ? 0 : ContextCompat.getColor(application, R.color.wnl_app_red);
    text.setSpan(new ForegroundColorSpan(color), startIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // 30dp 转 px，取不到屏幕密度时按 3 倍计算
    float textSize = 30.0f * 3.0f + 0.5f;
    // With density 2.75 the size is 2.75 * 30 + 0.5 = 83.0, so 83 px. The fallback of 90.5 becomes
    // 90. The int cast truncates, so adding 0.5 rounds to the nearest pixel.
    if (null != application) {
      Resources resources = application.getResources();
      if (null != resources) {
        float density = resources.getDisplayMetrics().density;
        if (density != 0.0f) {
          textSize = density * 30.0f + 0.5f;
        }
      }
    }
    text.setSpan(new AbsoluteSizeSpan((int) textSize), startIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    totalText.setText(text);
  }

}
