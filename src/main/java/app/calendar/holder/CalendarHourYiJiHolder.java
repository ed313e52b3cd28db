package app.calendar.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.nlf.calendar.LunarTime;
import calendar.lunar.LunarCalendar;

import java.util.Calendar;
import java.util.List;

import app.calendar.CalendarDateCache;
import app.calendar.home.adapter.CalendarListAdapter;
import weather.data.AlmanacData;

/**
 * 时辰宜忌: the two-hour period of the selected day at the present clock hour, with its luck, 宜 and
 * 忌, and the luck of all twelve periods. A tap opens the hourly yi/ji page on the calendar's date.
 */
public class CalendarHourYiJiHolder extends CalendarListAdapter.BaseCalendarHolder {

    public TextView currentText;
    public TextView yiText;
    public TextView jiText;
    public TextView listText;

    public CalendarHourYiJiHolder(@NonNull View itemView) {
        super(itemView);
        currentText = itemView.findViewById(R.id.tv_hour_current);
        yiText = itemView.findViewById(R.id.tv_hour_yi);
        jiText = itemView.findViewById(R.id.tv_hour_ji);
        listText = itemView.findViewById(R.id.tv_hour_list);
        itemView.setOnClickListener(v -> ARouter.getInstance().build("/wnl/yiJiHour")
                .withInt("from", 1).navigation());
    }

    @Override
    public void bind(Object data, int position) {
        AlmanacData almanacData = CalendarDateCache.getInstance().getDateInfo();
        if (almanacData == null) {
            return;
        }
        List<LunarTime> times = LunarCalendar.lunarOf(almanacData.getDate()).getTimes();
        // The list runs from the early 子 period (0:00) to the late one (23:00): hour h is in (h + 1) / 2.
        int index = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2;
        LunarTime time = times.get(Math.min(index, times.size() - 1));
        setText(currentText, time.getZhi() + "时 " + time.getMinHm() + "-" + time.getMaxHm() + " "
                + time.getTianShenLuck(), "");
        setText(yiText, "宜：" + String.join(" ", time.getYi()), "");
        setText(jiText, "忌：" + String.join(" ", time.getJi()), "");
        StringBuilder builder = new StringBuilder();
        // The late 子 period repeats the first one's branch, so twelve are listed.
        for (int i = 0; i < 12 && i < times.size(); i++) {
            if (i > 0) {
                builder.append("  ");
            }
            builder.append(times.get(i).getZhi()).append(times.get(i).getTianShenLuck());
        }
        setText(listText, builder.toString(), "");
    }
}
