/*
 * Fills the rows of a list of days matching an almanac query, each item being an AlmanacDayInfo.
 * onCreateViewHolder inflates one YiJiQueryViewHolder per row, and bindData renders three
 * independent parts of the item. These are the Gregorian date with weekend colouring and an offset
 * from today, the lunar date lines, and the 神煞 and 星宿 lines. A null part leaves its views
 * untouched rather than cleared.
 */
package app.almanac.hour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiAlmanacModel;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiLunarDateModel;

import java.util.Calendar;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.sdkinit.SdkInitApplication;
import calendar.almanac.AlmanacDayInfo;
import app.support.util.text.StringUtils;
import lunar.LunarUtil;

public class YiJiQueryAdapter extends BaseListAdapter {


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts to YiJiQueryViewHolder before delegating, so a holder of another type throws
        // ClassCastException.
        super.onBindViewHolder((YiJiQueryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_yi_ji_query, parent, false);
        // viewType is ignored, so every row shares one layout.
        return new YiJiQueryViewHolder(inflate);
    }

    public static class YiJiQueryViewHolder extends BaseViewHolder {

        /**
         * 日期中的“年.月”
         */
        public TextView monthView;

        /**
         * 日期中的“日”
         */
        public TextView dayView;

        /**
         * 周
         */
        public TextView weekView;

        /**
         * 农历日期
         */
        public TextView lunarView;

        /**
         * 完整的农历日期
         */
        public TextView lunarAllView;

        /**
         * 距离天数
         */
        public TextView offsetView;

        /**
         * 神煞
         */
        public TextView shenView;

        /**
         * 星宿
         */
        public TextView xingxiuView;

        public YiJiQueryViewHolder(@NonNull View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.tv_date_month);
            dayView = itemView.findViewById(R.id.tv_date_day);
            weekView = itemView.findViewById(R.id.tv_week);
            lunarView = itemView.findViewById(R.id.tv_lunar);
            lunarAllView = itemView.findViewById(R.id.tv_lunar_all);
            offsetView = itemView.findViewById(R.id.tv_offset);
            shenView = itemView.findViewById(R.id.tv_shen);
            xingxiuView = itemView.findViewById(R.id.tv_xingxiu);
        }

        @Override
        public void bindData(Object o, int position) {
            AlmanacDayInfo almanacDayInfo = (AlmanacDayInfo) o;
            // A null item returns early, so a recycled row keeps the text and colours it showed
            // before.
            if (almanacDayInfo == null) {
                return;
            }

            Calendar calendar = almanacDayInfo.calendar;

            if (calendar != null) {
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so adding 1 gives the displayed month: index 0
                // shows as 1 and index 11 as 12.
                int monthOfYear = calendar.get(Calendar.MONTH) + 1;
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                // Months below 10 go through StringUtils.leftPad, while months 10 to 12 are
                // appended as they are after the year and a dot; the day line below uses the same
                // split.
                String month = year + "." + (monthOfYear < 10 ? StringUtils.leftPad("0", monthOfYear) : monthOfYear);
                setText(monthView, month, "");
                setText(dayView, String.valueOf(dayOfMonth < 10 ? StringUtils.leftPad("0", dayOfMonth) : dayOfMonth), "");
                int i = calendar.get(Calendar.DAY_OF_WEEK);
                // java.util.Calendar numbers SUNDAY as 1 and SATURDAY as 7, so weekends get red
                // month, day and week text.
                if (i == 1 || i == 7) {
                    //红色
                    monthView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.wnl_app_red) : 0);
                    dayView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.wnl_app_red) : 0);
                    weekView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.wnl_app_red) : 0);
                } else {
                    //黑色
                    monthView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.base_black_2) : 0);
                    // On weekdays the day number uses base_black_1, while the month and week use
                    // base_black_2.
                    dayView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.base_black_1) : 0);
                    weekView.setTextColor(SdkInitApplication.instance != null ? ContextCompat.getColor(SdkInitApplication.instance, R.color.base_black_2) : 0);
                }

                //和今天的日期差
                int daysBetween = LunarUtil.daysBetween(Calendar.getInstance(), calendar);
                setText(offsetView, daysBetween + "天后", "");
            }

            ApiLunarDateModel lunarDate = almanacDayInfo.lunar;
            if (lunarDate != null) {
                // The week text comes from the lunar model, not the Calendar, while its colour is
                // set in the calendar branch above; a null lunar model leaves the previous week
                // text in place.
                setText(weekView, lunarDate.getWeek(), "");
                setText(lunarView, lunarDate.getLunarDate(), "");

                // Each part is appended only when it is non-null, so missing parts shorten the
                // line. With only month and day set, the text is the month, 月, a space, the day
                // and 日; with none set it is empty.
                StringBuilder lunarInfoBuilder = new StringBuilder();
                if (lunarDate.getLunarYear() != null) {
                    lunarInfoBuilder.append(lunarDate.getLunarYear()).append("年");
                }

                if (lunarDate.getZodiac() != null) {
                    lunarInfoBuilder.append("[").append(lunarDate.getZodiac()).append("]").append(" ");
                }

                if (lunarDate.getLunarMonth() != null) {
                    lunarInfoBuilder.append(lunarDate.getLunarMonth()).append("月 ");
                }

                if (lunarDate.getLunarDay() != null) {
                    lunarInfoBuilder.append(lunarDate.getLunarDay()).append("日");
                }

                setText(lunarAllView, lunarInfoBuilder.toString(), "");
            }

            ApiAlmanacModel apiAlmanacModel = almanacDayInfo.almanac;
            if (apiAlmanacModel != null) {
                StringBuilder shenBuilder = new StringBuilder();
                // With both values present, the line reads 值神：, the duty value, three spaces, 十二神：
                // and then its value. If only the 十二神 value exists, the line starts directly with
                // that label.
                if (apiAlmanacModel.getZhiShen() != null) {
                    shenBuilder.append("值神：").append(apiAlmanacModel.getZhiShen()).append("   ");
                }
                if (apiAlmanacModel.getJc12Shen() != null) {
                    shenBuilder.append("十二神：").append(apiAlmanacModel.getJc12Shen());
                }
                setText(shenView, shenBuilder.toString(), "");

                // The text is empty when getXingXiu is null, so setText receives an empty string
                // rather than leaving the previous row's text.
                StringBuilder xingxiuBuilder = new StringBuilder();
                if (apiAlmanacModel.getXingXiu() != null) {
                    xingxiuBuilder.append("星宿：").append(apiAlmanacModel.getXingXiu());
                }
                setText(xingxiuView, xingxiuBuilder.toString(), "");
            }
        }
    }
}
