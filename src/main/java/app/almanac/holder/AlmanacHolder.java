/*
 * Shows the almanac for the date held by the shared AlmanacDataManager: refresh looks up the
 * cached calendar model by date key and fills yi/ji, lunar details, almanac fields, hour data and
 * god directions. Dates change through the picker callback, the today button and the previous/next
 * arrows. Each of these updates the manager, and all but the today button post an
 * AlmanacRefreshEvent of type 1 and then call refresh directly. A type 2 event on the bus also
 * triggers refresh. bindData reattaches click listeners that route through ARouter to detail,
 * hour, modern and compass pages, then refreshes.
 */
package app.almanac.holder;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.DBDivineModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAllCalendarModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAlmanacModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiLunarDateModel;
import com.lanberia.library_weather.wnl.weight.AlmanacHourView;

import calendar.lunar.LunarCalendar;
import app.tools.common.helper.DateUtils;
import app.sdkinit.SdkInitApplication;
import app.bus.RxBus;
import weather.data.AlmanacData;
import calendar.almanac.AlmanacRepository;
import weather.picker.DatePickerHelper;
import app.weather.wnl.almanac.event.AlmanacRefreshEvent;
import weather.almanac.AlmanacDataManager;
import app.almanac.hour.AlmanacAdapter;
import app.weather.feature.FeatureKey;
import app.weather.feature.FeaturePermissions;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 带刷新的日历
 */
public class AlmanacHolder extends AlmanacAdapter.AlmanacHolder {
  public LinearLayout dateLayout;
  public LinearLayout readMoreLayout;
  public LinearLayout contentLayout;
  public AlmanacHourView hourView;

  public TextView dateText;
  public TextView lunarDateText;
  public ImageView prevDayButton;
  public ImageView nextDayButton;

  public TextView lunarDetailText;

  public TextView yiText;
  public TextView jiText;

  public TextView wuxingText;
  public TextView zhishenText;
  public TextView pengzuText;
  public TextView chongshaText;
  public TextView xingxiuText;

  public TextView jishenText;
  public TextView xiongshenText;

  public TextView taishenText;
  public TextView jianchuText;

  public TextView caishenText;
  public TextView xishenText;
  public TextView fushenText;
  public TextView yangguiText;

  public LinearLayout modernLayout;
  public LinearLayout yijiLayout;
  public LinearLayout wuxingLayout;
  public LinearLayout zhishenLayout;
  public LinearLayout pengzuLayout;
  public LinearLayout chongshaLayout;
  public LinearLayout xingxiuLayout;
  public LinearLayout jishenLayout;
  public LinearLayout taishenLayout;
  public LinearLayout jianchuLayout;
  public LinearLayout xiongshenLayout;

  public LinearLayout caishenLayout;
  public LinearLayout xishenLayout;
  public LinearLayout fushenLayout;
  public LinearLayout yangguiLayout;

  public LinearLayout compassLayout;

  public ImageView yijiQueryButton;
  public ImageView todayButton;

  public RelativeLayout chongshaContentLayout;
  public TextView chongshaContentText;

  public DatePickerHelper shareHelper;

  /**
   * Finds every view once, then wires the picker callback, the today button, the bus subscription
   * and the lunar font; bindData and refresh expect all of these ids to exist in the row layout.
   */
  public AlmanacHolder(@NonNull View itemView) {
    super(itemView);
    dateLayout = itemView.findViewById(R.id.linear_almanac_date);
    readMoreLayout = itemView.findViewById(R.id.linear_read_more);
    contentLayout = itemView.findViewById(R.id.linear_almanac_content);
    hourView = itemView.findViewById(R.id.almanac_hour_view);

    dateText = itemView.findViewById(R.id.tv_date);
    lunarDateText = itemView.findViewById(R.id.tv_lunar_date);
    prevDayButton = itemView.findViewById(R.id.img_date_left);
    nextDayButton = itemView.findViewById(R.id.img_date_right);

    lunarDetailText = itemView.findViewById(R.id.tv_lunar_date_detail);

    yiText = itemView.findViewById(R.id.tv_yi);
    jiText = itemView.findViewById(R.id.tv_ji);

    wuxingText = itemView.findViewById(R.id.tv_wuxing);
    zhishenText = itemView.findViewById(R.id.tv_zhishen);
    pengzuText = itemView.findViewById(R.id.tv_pengZu);
    chongshaText = itemView.findViewById(R.id.tv_chongsha);
    xingxiuText = itemView.findViewById(R.id.tv_xingxiu);

    jishenText = itemView.findViewById(R.id.tv_jishenyiqu);
    xiongshenText = itemView.findViewById(R.id.tv_xiongshenyiji);

    taishenText = itemView.findViewById(R.id.tv_taishen);
    jianchuText = itemView.findViewById(R.id.tv_jianchu);

    caishenText = itemView.findViewById(R.id.tv_cai_shen);
    xishenText = itemView.findViewById(R.id.tv_xi_shen);
    fushenText = itemView.findViewById(R.id.tv_fu_shen);
    yangguiText = itemView.findViewById(R.id.tv_yang_gui);

    modernLayout = itemView.findViewById(R.id.linear_almanac_modern);
    yijiLayout = itemView.findViewById(R.id.linear_yi_ji);
    wuxingLayout = itemView.findViewById(R.id.linear_wuxing);
    zhishenLayout = itemView.findViewById(R.id.linear_zhishen);
    pengzuLayout = itemView.findViewById(R.id.linear_pengzu);
    chongshaLayout = itemView.findViewById(R.id.linear_chongsha);
    xingxiuLayout = itemView.findViewById(R.id.linear_xingxiu);
    jishenLayout = itemView.findViewById(R.id.linear_jishen);
    taishenLayout = itemView.findViewById(R.id.linear_taishen);
    jianchuLayout = itemView.findViewById(R.id.linear_jianchu);
    xiongshenLayout = itemView.findViewById(R.id.linear_xiongshen);

    caishenLayout = itemView.findViewById(R.id.linear_cai_shen);
    xishenLayout = itemView.findViewById(R.id.linear_xi_shen);
    fushenLayout = itemView.findViewById(R.id.linear_fu_shen);
    yangguiLayout = itemView.findViewById(R.id.linear_yang_gui);

    compassLayout = itemView.findViewById(R.id.linear_compass);

    yijiQueryButton = itemView.findViewById(R.id.img_yi_ji_query);
    todayButton = itemView.findViewById(R.id.img_today);

    chongshaContentLayout = itemView.findViewById(R.id.rel_chongsha_content);
    chongshaContentText = itemView.findViewById(R.id.tv_chongsha_content);

    shareHelper = new DatePickerHelper();
    // A picked date is stored as current and announced with a type 1 event so other listeners
    // update, then this holder redraws itself.
    shareHelper.listener = new DatePickerHelper.ShareCallback() {
      @Override
      public void onShare(AlmanacData data) {
        AlmanacDataManager.getInstance().setCurrentData(data);
        RxBus bus = RxBus.getDefault();
        AlmanacRefreshEvent event = new AlmanacRefreshEvent(1);
        PublishSubject<Object> subject = bus.subject;
        // With no subject on the bus the event is simply not sent, but the local refresh below
        // still runs.
        if (subject != null) {
          subject.onNext(event);
        }
        refresh();
      }
    };

    todayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Replaces the current data with a new AlmanacData instance and stores it through
        // setCurrentData; refresh then hides this button again if the stored calendar is today.
        AlmanacDataManager manager = AlmanacDataManager.getInstance();
        manager.currentData = new AlmanacData();
        manager.setCurrentData(manager.currentData);
        refresh();
      }
    });

    // Only type 2 events redraw this holder; the type 1 events posted by this class are not
    // handled here, so each place that posts one also calls refresh itself.
    RxBus.getDefault().subscribe(this, AlmanacRefreshEvent.class, new Consumer<AlmanacRefreshEvent>() {
      @Override
      public void accept(AlmanacRefreshEvent event) throws Throwable {
        if (event != null && event.type == 2) {
          refresh();
        }
      }
    });

    // Any exception from loading the font asset is caught and printed, leaving the view's current
    // typeface and letting construction finish.
    if (lunarDateText != null) {
      try {
        Application application = SdkInitApplication.application;
        lunarDateText.setTypeface(Typeface.createFromAsset(application == null ? null : application.getAssets(), "lunar_font.ttf"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Views whose source value is absent keep what they showed before, since most updates below sit
   * behind null checks on the model parts.
   */
  public final void refresh() {
    AlmanacDataManager manager = AlmanacDataManager.getInstance();
    // Writes the getter's result back into the field so the calendar read next comes from the same
    // object getCurrentData returns.
    manager.currentData = manager.getCurrentData();
    Calendar calendar = manager.currentData.calendar;
    // A null calendar counts as not today, so the today button stays visible.
    boolean isToday = calendar != null && DateUtils.isToday(calendar.getTime());
    todayButton.setVisibility(isToday ? View.GONE : View.VISIBLE);
    AlmanacData data = AlmanacDataManager.getInstance().getCurrentData();
    if (data != null) {
      Date date = data.getDate();
      LunarCalendar lunarCalendar = new LunarCalendar(date);
      setTextOrDefault(dateText, data.format("yyyy年MM月dd日"), "");

      // Everything below depends on a cached model for this date key; if the repository has none,
      // the yi/ji, lunar and almanac views keep their previous contents.
      ApiAllCalendarModel model = AlmanacRepository.getInstance().getCalendarModel(data.getDateKey());
      if (model != null) {
        // Yi and ji come from the LunarCalendar, though only when the model exists; entries are
        // joined with single spaces, and a null entry adds nothing but keeps its separator: [a,
        // null, b] gives "a " then "a  " then "a  b". "无" is passed as the fallback.
        List<String> yiStr = lunarCalendar.getYiList();
        String yiText = "";
        for (int i = 0, count = yiStr.size(); i < count; i++) {
          String text = yiStr.get(i);
          if (text != null) {
            yiText += text;
          }
          if (i != count - 1) {
            yiText += " ";
          }
        }
        setTextOrDefault(this.yiText, yiText, "无");

        List<String> jiStr = lunarCalendar.getJiList();
        String jiText = "";
        for (int i = 0, count = jiStr.size(); i < count; i++) {
          String text = jiStr.get(i);
          if (text != null) {
            jiText += text;
          }
          if (i != count - 1) {
            jiText += " ";
          }
        }
        setTextOrDefault(this.jiText, jiText, "无");

        ApiLunarDateModel lunarDateModel = model.getLunar();
        if (lunarDateModel != null) {
          setTextOrDefault(lunarDateText, lunarDateModel.getLunarDate(), "");

          // Example: week "星期一", weekIndex 12, year "甲辰", zodiac "龙", month "正", day "初一" give
          // "星期一 第12周 甲辰年[龙] 正月 初一日". A weekIndex of 0 drops the week part, and null parts are
          // skipped together with their suffixes.
          StringBuilder builder = new StringBuilder();
          if (!TextUtils.isEmpty(lunarDateModel.getWeek())) {
            builder.append(lunarDateModel.getWeek());
            builder.append(" ");
          }
          if (lunarDateModel.getWeekIndex() != 0) {
            builder.append("第");
            builder.append(lunarDateModel.getWeekIndex());
            builder.append("周");
            builder.append(" ");
          }
          if (lunarDateModel.getLunarYear() != null) {
            builder.append(lunarDateModel.getLunarYear());
            builder.append("年");
          }
          if (lunarDateModel.getZodiac() != null) {
            builder.append("[");
            builder.append(lunarDateModel.getZodiac());
            builder.append("]");
            builder.append(" ");
          }
          if (lunarDateModel.getLunarMonth() != null) {
            builder.append(lunarDateModel.getLunarMonth());
            builder.append("月 ");
          }
          if (lunarDateModel.getLunarDay() != null) {
            builder.append(lunarDateModel.getLunarDay());
            builder.append("日");
          }
          setTextOrDefault(lunarDetailText, builder.toString(), "");
        }

        ApiAlmanacModel almanacModel = model.getAlmanac();
        if (almanacModel != null) {
          setTextOrDefault(wuxingText, almanacModel.getWuXing(), "");
          setTextOrDefault(zhishenText, almanacModel.getZhiShen(), "");

          // Unlike its neighbours, a null PengZu value skips the update entirely, so the previous
          // text stays.
          if (almanacModel.getPengZu() != null) {
            setTextOrDefault(pengzuText, almanacModel.getPengZu(), "");
          }
          setTextOrDefault(chongshaText, almanacModel.getChongSha(), "");
          setTextOrDefault(xingxiuText, almanacModel.getXingXiu(), "");

          setTextOrDefault(taishenText, almanacModel.getTaiShen(), "");
          setTextOrDefault(jianchuText, almanacModel.getJc12Shen(), "");

          String[] celestialStem = almanacModel.getCelestialStem();
          String[] earthlyBranches = almanacModel.getEarthlyBranches();
          String[] hourFate = almanacModel.getHourFate();
          almanacModel.getCurHourPosition();
          // The stem, branch and fate arrays go to the hour view exactly as returned by the model.
          hourView.setHourData(celestialStem, earthlyBranches, hourFate);

          // The jishen and xiongshen texts change only when a divine model exists; both pass
          // through formatFortune, so each shows at most six words in lines of two.
          DBDivineModel divineModel = almanacModel.getDivine();
          if (divineModel != null) {
            setTextOrDefault(jishenText, formatFortune(divineModel.getJsyq()), ""); // 吉神宜趋
            setTextOrDefault(xiongshenText, formatFortune(divineModel.getXsyj()), ""); // 凶神宜忌
          }

          // These directions come from the LunarCalendar rather than the API model, yet are
          // updated only inside this almanac-model branch.
          String caiShen = lunarCalendar.getCaiShenDirection();
          String xishen = lunarCalendar.getXiShenDirection();
          String fuShen = lunarCalendar.getFuShenDirection();
          String yangGui = lunarCalendar.getYangGuiDirection();
          lunarCalendar.getYinGuiDirection();

          setTextOrDefault(caishenText, caiShen, "");
          setTextOrDefault(xishenText, xishen, "");
          setTextOrDefault(fushenText, fuShen, "");
          setTextOrDefault(yangguiText, yangGui, "");

          // The sha direction is inserted twice into the sentence, once as the location and once
          // as the direction to be careful toward.
          String shenDirection = lunarCalendar.getShaDirection();
          StringBuilder builder = new StringBuilder();
          builder.append("本日对属");
          builder.append(lunarCalendar.getChongZodiac());
          builder.append("的人不太有利，");
          builder.append("煞神方位在");
          builder.append(shenDirection);
          builder.append("，向");
          builder.append(shenDirection);
          builder.append("行事要小心");
          setTextOrDefault(chongshaContentText, builder.toString(), "");
        }
      }
    }
  }

  /**
   * Splits on single spaces, keeps at most six tokens and pairs them per line: a space follows
   * even indexes, a newline follows odd ones, and nothing follows the last. "a b c d e f g" gives
   * "a b\nc d\ne f", and "a b c" gives "a b\nc". Empty or null input returns "". Consecutive
   * spaces yield empty tokens that count toward the six.
   */
  public final String formatFortune(String fortune) {
    if (TextUtils.isEmpty(fortune)) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    if (!TextUtils.isEmpty(fortune)) {
      final String[] infoStrArray = fortune.split(" ");
      int max = Math.min(infoStrArray.length, 6);
      for (int index = 0; index < max; index++) {
        builder.append(infoStrArray[index]);
        if (index != max - 1) {
          if (index % 2 == 1) {
            builder.append("\n");
          } else {
            builder.append(" ");
          }
        }
      }
    }
    return builder.toString();
  }

  @Override
  public void bindData(Object object, int position) {
    AlmanacAdapter.AlmanacItem item = (AlmanacAdapter.AlmanacItem) object;
    // The date row opens the picker with the two-argument show; the lunar text uses
    // AlmanacShareClickListener, which also passes the solar calendar kind.
    dateLayout.setOnClickListener(v -> {
      AlmanacData data = AlmanacDataManager.getInstance().getCurrentData();
      if (shareHelper != null) {
        shareHelper.show((Activity) itemView.getContext(), data);
      }
    });

    lunarDateText.setOnClickListener(new AlmanacShareClickListener(AlmanacHolder.this));

    // Expanding is one-way: this hides the read-more row and shows the content, and nothing in
    // this class collapses it again.
    readMoreLayout.setOnClickListener(v -> {
      readMoreLayout.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);
    });

    prevDayButton.setOnClickListener(this::onPrevDay);
    nextDayButton.setOnClickListener(this::onNextDay);

    // Each row sends its own targetPosition to the same route; modernLayout and yijiLayout share
    // 0, and chongshaLayout and chongshaContentLayout share 1.
    modernLayout.setOnClickListener(v -> {
      openModern(0);
    });

    yijiLayout.setOnClickListener(v -> {
      openModern(0);
    });

    wuxingLayout.setOnClickListener(v -> {
      openModern(3);
    });

    zhishenLayout.setOnClickListener(v -> {
      openModern(2);
    });

    pengzuLayout.setOnClickListener(v -> {
      openModern(7);
    });

    chongshaLayout.setOnClickListener(v -> {
      openModern(1);
    });

    xingxiuLayout.setOnClickListener(v -> {
      openModern(9);
    });

    jishenLayout.setOnClickListener(v -> {
      openModern(4);
    });

    taishenLayout.setOnClickListener(v -> {
      openModern(6);
    });

    jianchuLayout.setOnClickListener(v -> {
      openModern(8);
    });

    xiongshenLayout.setOnClickListener(v -> {
      openModern(5);
    });

    yijiQueryButton.setOnClickListener(v -> {
      ARouter.getInstance().build("/wnl/yiJiDetail").navigation();
    });

    hourView.setOnClickListener(v -> {
      ARouter.getInstance().build("/wnl/yiJiHour").navigation();
    });

    // Compass rows navigate only while the COMPASS feature is enabled and otherwise ignore the
    // tap; cai, xi, fu and yanggui send dateType 2 with types 0 to 3, while compassLayout omits
    // type.
    caishenLayout.setOnClickListener(v -> {
      if (FeaturePermissions.isEnabled(FeatureKey.COMPASS)) {
        ARouter.getInstance().build("/wnl/almanacCompass")
            .withInt("dateType", 2)
            .withInt("type", 0).navigation();
      }
    });

    xishenLayout.setOnClickListener(v -> {
      if (FeaturePermissions.isEnabled(FeatureKey.COMPASS)) {
        ARouter.getInstance().build("/wnl/almanacCompass")
            .withInt("dateType", 2)
            .withInt("type", 1).navigation();
      }
    });

    fushenLayout.setOnClickListener(v -> {
      if (FeaturePermissions.isEnabled(FeatureKey.COMPASS)) {
        ARouter.getInstance().build("/wnl/almanacCompass")
            .withInt("dateType", 2)
            .withInt("type", 2).navigation();
      }
    });

    yangguiLayout.setOnClickListener(v -> {
      if (FeaturePermissions.isEnabled(FeatureKey.COMPASS)) {
        ARouter.getInstance().build("/wnl/almanacCompass")
            .withInt("dateType", 2)
            .withInt("type", 3).navigation();
      }
    });

    compassLayout.setOnClickListener(v -> {
      if (FeaturePermissions.isEnabled(FeatureKey.COMPASS)) {
        ARouter.getInstance().build("/wnl/almanacCompass")
            .withInt("dateType", 2).navigation();
      }
    });

    chongshaContentLayout.setOnClickListener(v -> {
      openModern(1);
    });

    refresh();
  }

  public final void openModern(int targetPosition) {
    ARouter.getInstance().build("/wnl/almanacModern").withInt("targetPosition",
        targetPosition).navigation();
  }

  /**
   * Moves the shared date back one day, posts a type 1 event, then redraws; onNextDay does the
   * same in the other direction.
   */
  public void onPrevDay(View v) {
    AlmanacDataManager.getInstance().previousDay();
    RxBus bus = RxBus.getDefault();
    AlmanacRefreshEvent event = new AlmanacRefreshEvent(1);
    PublishSubject<Object> subject = bus.subject;
    if (subject != null) {
      subject.onNext(event);
    }
    refresh();
  }

  public void onNextDay(View v) {
    AlmanacDataManager.getInstance().nextDay();
    RxBus bus = RxBus.getDefault();
    AlmanacRefreshEvent event = new AlmanacRefreshEvent(1);
    PublishSubject<Object> subject = bus.subject;
    if (subject != null) {
      subject.onNext(event);
    }
    refresh();
  }
}
