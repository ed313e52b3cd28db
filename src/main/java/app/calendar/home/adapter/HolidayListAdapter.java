/*
 * Lists holidays in a RecyclerView. BaseListAdapter supplies the items, and this adapter inflates
 * view_holder_holiday_list_item for every view type. Each HolidayHolder casts its item to
 * DTOHolidayList.DTOHoliday and writes the name, date range, day count and work-day text into four
 * views.
 */
package app.calendar.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.bean.DTOHolidayList;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 节假日列表：名称、放假日期、天数与调休上班日
 */
public class HolidayListAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HolidayHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_holiday_list_item, parent, false));
    }

    public static class HolidayHolder extends BaseViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView daysView;
        public TextView workView;

        public HolidayHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_holiday_name);
            dateView = itemView.findViewById(R.id.tv_holiday_date);
            daysView = itemView.findViewById(R.id.tv_holiday_days);
            workView = itemView.findViewById(R.id.tv_holiday_work);
        }

        @Override
        public void bind(Object item, int position) {
            // Any other item type makes this cast throw ClassCastException. A null item skips
            // every setText, so the views keep the text of their earlier bind.
            DTOHolidayList.DTOHoliday data = (DTOHolidayList.DTOHoliday) item;
            if (data != null) {
                setText(nameView, data.getName(), "");
                setText(dateView, data.getStartDate() + " ~ " + data.getEndDate(), "");
                // Example: getDays() of 7 shows "放假7天".
                setText(daysView, "放假" + data.getDays() + "天", "");
                // A null or empty work-day string clears the line, so it never shows " 上班" with
                // nothing before it.
                setText(workView, data.getWorkDays() == null || data.getWorkDays().isEmpty() ? "" : data.getWorkDays() + " 上班", "");
            }
        }
    }
}
