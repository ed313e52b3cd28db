/*
 * Renders the lunar card of the calendar list: the lunar date, a detail line of week, year,
 * zodiac, month and day, the day's 宜 and 忌 lists, and the day's festival names, each wrapped in
 * its own FestivalLinkSpan. Everything bind shows comes from the date held in CalendarDateCache,
 * not from the CalendarTabData passed in. Tapping the info area opens the almanac tab, and tapping
 * the yi/ji image opens the yi/ji detail route. Tapping the voice icon has speakAlmanac build a
 * sentence from the same models and hand it to the VoicePlayer, whose listener swaps the voice
 * icon during playback.
 */
package app.calendar.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common.image.ImageLoader;
import app.sdkinit.SdkInitApplication;
import com.app.weather.voice.VoicePlayer;
import weather.data.AlmanacData;
import com.app.weather.wnl.data.festival.FestivalHelper;
import com.nlf.calendar.Lunar;
import calendar.lunar.LunarCalendar;
import calendar.almanac.AlmanacRepository;
import app.calendar.CalendarDateCache;
import app.calendar.home.adapter.CalendarListAdapter.BaseCalendarHolder;
import app.calendar.ui.model.CalendarTabData;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAllCalendarModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiLunarDateModel;
import com.lanberia.library_weather.wnl.core.dto.DTOFestivalDate;

import java.util.Date;
import java.util.List;

/**
 * 农历
 */
public class CalendarLunarViewHolder extends BaseCalendarHolder {

    public TextView lunarDateText;
    public TextView lunarDetailText;
    public LinearLayout lunarInfoLayout;
    public LinearLayout lunarAdLayout;//AD
    public TextView yiText, jiText;

    public FrameLayout gridAdContainer;

    public RelativeLayout festivalLayout;
    public TextView festivalText;
    public ImageView voiceImage;
    public ImageView festivalImage;
    public ImageView yiJiImage;

    /**
     * Created once in the constructor and reused by every speakAlmanac call; its start and end
     * callbacks switch voiceImage between the playing and idle icons.
     */
    public VoicePlayer voicePlayer;

    public CalendarLunarViewHolder(@NonNull View itemView) {
        super(itemView);
        lunarInfoLayout = itemView.findViewById(R.id.linear_lunar_info);
        lunarAdLayout = itemView.findViewById(R.id.linear_lunar_ad);
        gridAdContainer = itemView.findViewById(R.id.frame_calendar_lunar_grid_ad);
        lunarDateText = itemView.findViewById(R.id.tv_lunar_date);
        lunarDetailText = itemView.findViewById(R.id.tv_lunar_detail);
        yiJiImage = itemView.findViewById(R.id.img_select_yi_ji);
        yiText = itemView.findViewById(R.id.tv_yi);
        jiText = itemView.findViewById(R.id.tv_ji);
        festivalLayout = itemView.findViewById(R.id.rel_festival);
        festivalText = itemView.findViewById(R.id.tv_festival);
        festivalImage = itemView.findViewById(R.id.img_festival);
        voiceImage = itemView.findViewById(R.id.img_voice);

        // If the application is not yet set or the asset fails to load, the exception is printed
        // and the view keeps its layout typeface.
        if (lunarDateText != null) {
            try {
                lunarDateText.setTypeface(Typeface.createFromAsset(SdkInitApplication.application == null ? null : SdkInitApplication.application.getAssets(), "lunar_font.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        itemView.getContext();
        voicePlayer = new VoicePlayer(new VoicePlayer.PlayerListener() {
            @Override
            public void onStart() {
                ImageLoader.loadImage(voiceImage, R.mipmap.wnl_ic_voice_playing);
            }

            @Override
            public void onEnd() {
                voiceImage.setImageResource(R.mipmap.wnl_ic_voice_play);
            }
        });
    }

    /**
     * Reads the cache again on each call; when the cache holds no date, only the yi/ji image
     * listener is set and every other view keeps what it showed before.
     */
    @Override
    public void bind(Object data, int position) {
        final CalendarTabData calendarData = (CalendarTabData) data;
        // A new listener is attached on every bind; it reads the cache at click time instead of
        // capturing this bind's data.
        lunarInfoLayout.setOnClickListener(new AlmanacTabClickListener(this));

        AlmanacData almanacData = CalendarDateCache.getInstance().getDateInfo();
        if (almanacData != null) {
            Date date = almanacData.getDate();
            Lunar lunarCalendar = LunarCalendar.lunarOf(date);
            // Joins the 宜 entries with single spaces, e.g. [祭祀, 出行] gives "祭祀 出行". A null entry is
            // skipped but its separator is still added. An empty list gives "", and "无" is passed
            // to setTextOrDefault as the fallback.
            String yiStr = "";
            List<String> yi = lunarCalendar.getDayYi();
            int yiSize = yi.size();
            int index = 0;
            for (String s : yi) {
                if (s != null) {
                    yiStr = yiStr + s;
                }
                if (index != yiSize - 1) {
                    yiStr = yiStr + " ";
                }
                index++;
            }
            setTextOrDefault(yiText, yiStr, "无");
            // Same joining for the 忌 list.
            String jiStr = "";
            List<String> ji = lunarCalendar.getDayJi();
            int jiSize = ji.size();
            index = 0;
            for (String s : ji) {
                if (s != null) {
                    jiStr = jiStr + s;
                }
                if (index != jiSize - 1) {
                    jiStr = jiStr + " ";
                }
                index++;
            }
            setTextOrDefault(jiText, jiStr, "无");
            // When no combined model can be built, the festival row and both lunar texts are left
            // untouched, but the voice listener below is still set.
            ApiAllCalendarModel allCalendarModel = AlmanacRepository.getInstance().buildAllCalendar(almanacData.getCalendar());
            if (allCalendarModel != null) {
                // Each non-null name is followed by a space, and 秋分 also gets 丰收节 after it, so
                // [国庆节, 秋分] becomes "国庆节 秋分 丰收节 ".
                List<DTOFestivalDate.DTOFestival> ftl = FestivalHelper.getFestivals(almanacData.getCalendar(), lunarCalendar, true);
                StringBuilder festivalBuilder = new StringBuilder();
                for (DTOFestivalDate.DTOFestival festival : ftl) {
                    if (festival != null) {
                        festivalBuilder.append(festival.getName());
                        festivalBuilder.append(" ");
                        if (TextUtils.equals(festival.getName(), "秋分")) {
                            festivalBuilder.append("丰收节");
                            festivalBuilder.append(" ");
                        }
                    }
                }
                // With no non-null festivals the builder stays empty and the whole row is hidden.
                if (TextUtils.isEmpty(festivalBuilder.toString())) {
                    festivalLayout.setVisibility(View.GONE);
                } else {
                    festivalLayout.setVisibility(View.VISIBLE);
                    // LinkMovementMethod is what lets taps on the clickable spans reach them.
                    festivalText.setMovementMethod(LinkMovementMethod.getInstance());
                    Context context = itemView.getContext();
                    String festivalNames = festivalBuilder.toString();
                    SpannableStringBuilder festivalSpan = new SpannableStringBuilder();
                    festivalSpan.append(festivalNames);
                    // 每个节日名单独可点击
                    String[] names = festivalNames.split(" ");
                    if (names != null && names.length > 0) {
                        for (String name : names) {
                            int start = festivalNames.indexOf(name);
                            festivalSpan.setSpan(new FestivalLinkSpan(this, name, context), start, name.length() + start, 0);
                        }
                    }
                    festivalText.setText(festivalSpan);
                }

                ApiLunarDateModel apiLunarDateModel = allCalendarModel.getLunar();
                if (apiLunarDateModel != null) {
                    setTextOrDefault(lunarDateText, apiLunarDateModel.getLunarDate(), "");
                    // Each part is added only when present, and a week index of 0 is left out. For
                    // example, week index 3, week 星期一, year 甲辰, zodiac 龙, month 八 and day 十五 give
                    // "第3周 星期一 甲辰年【属龙】八月 十五日".
                    StringBuilder builder = new StringBuilder();
                    if (apiLunarDateModel.getWeekIndex() != 0) {
                        builder.append("第");
                        builder.append(apiLunarDateModel.getWeekIndex());
                        builder.append("周");
                        builder.append(" ");
                    }
                    if (!TextUtils.isEmpty(apiLunarDateModel.getWeek())) {
                        builder.append(apiLunarDateModel.getWeek());
                        builder.append(" ");
                    }
                    if (apiLunarDateModel.getLunarYear() != null) {
                        builder.append(apiLunarDateModel.getLunarYear());
                        builder.append("年");
                    }
                    if (apiLunarDateModel.getZodiac() != null) {
                        builder.append("【");
                        builder.append("属");
                        builder.append(apiLunarDateModel.getZodiac());
                        builder.append("】");
                    }
                    if (apiLunarDateModel.getLunarMonth() != null) {
                        builder.append(apiLunarDateModel.getLunarMonth());
                        builder.append("月 ");
                    }
                    if (apiLunarDateModel.getLunarDay() != null) {
                        builder.append(apiLunarDateModel.getLunarDay());
                        builder.append("日");
                    }
                    setTextOrDefault(lunarDetailText, builder.toString(), "");
                }
            }

            // Captures this bind's models; allCalendarModel may be null here, and then
            // speakAlmanac skips both sections and speaks an empty string.
            voiceImage.setOnClickListener((clickView) -> speakAlmanac(allCalendarModel, lunarCalendar, clickView));
        }

        // Set on every bind, even when the cache holds no date.
        yiJiImage.setOnClickListener(v -> ARouter.getInstance().build("/wnl/yiJiDetail").navigation());
    }

    /**
     * The sentence mirrors the card but starts with "今天是" and the lunar date, omits the zodiac,
     * and puts "，" after the day. The 宜忌 part is only added when the combined model is non-null.
     */
    public void speakAlmanac(ApiAllCalendarModel apiAllCalendarModel, Lunar calendar, View view) {
        StringBuilder speakStringBuilder = new StringBuilder();
        if (apiAllCalendarModel != null) {
            ApiLunarDateModel lunarDateModel = apiAllCalendarModel.getLunar();
            if (lunarDateModel != null) {
                speakStringBuilder.append("今天是");
                speakStringBuilder.append(lunarDateModel.getLunarDate());
                speakStringBuilder.append("。");
                if (lunarDateModel.getWeekIndex() != 0) {
                    speakStringBuilder.append("第");
                    speakStringBuilder.append(lunarDateModel.getWeekIndex());
                    speakStringBuilder.append("周");
                    speakStringBuilder.append(" ");
                }
                if (!TextUtils.isEmpty(lunarDateModel.getWeek())) {
                    speakStringBuilder.append(lunarDateModel.getWeek());
                    speakStringBuilder.append(" ");
                }
                if (lunarDateModel.getLunarYear() != null) {
                    speakStringBuilder.append(lunarDateModel.getLunarYear());
                    speakStringBuilder.append("年");
                }
                if (lunarDateModel.getLunarMonth() != null) {
                    speakStringBuilder.append(lunarDateModel.getLunarMonth());
                    speakStringBuilder.append("月 ");
                }
                if (lunarDateModel.getLunarDay() != null) {
                    speakStringBuilder.append(lunarDateModel.getLunarDay());
                    speakStringBuilder.append("日");
                    speakStringBuilder.append("，");
                }
            }

            // Joins with commas instead of spaces, so [祭祀, 出行] is spoken as "祭祀,出行"; null entries
            // are skipped as in bind.
            if (calendar != null) {
                speakStringBuilder.append("今日宜忌。");
                speakStringBuilder.append(" ");
                String yiStr = "";
                List<String> yi = calendar.getDayYi();
                int yiSize = yi.size();
                int position = 0;
                for (String s : yi) {
                    if (s != null) {
                        yiStr = yiStr + s;
                    }
                    if (position != yiSize - 1) {
                        yiStr = yiStr + ",";
                    }
                    position++;
                }
                String jiStr = "";
                List<String> ji = calendar.getDayJi();
                int jiSize = ji.size();
                position = 0;
                for (String s : ji) {
                    if (s != null) {
                        jiStr = jiStr + s;
                    }
                    if (position != jiSize - 1) {
                        jiStr = jiStr + ",";
                    }
                    position++;
                }
                speakStringBuilder.append("宜：");
                speakStringBuilder.append(yiStr);
                speakStringBuilder.append("，");
                speakStringBuilder.append("忌：");

                speakStringBuilder.append(jiStr);
                speakStringBuilder.append("    ");
            }
        }
        String speakString = speakStringBuilder.toString();
        if (speakString != null) {
            // Applied to the whole sentence, so it also affects any occurrence inside the date or
            // either list.
            speakString = speakString.replace("掘井", "掘，井");
        }
        // Playback is given the application context rather than the view's.
        voicePlayer.speak(SdkInitApplication.application, speakString);
    }
}
