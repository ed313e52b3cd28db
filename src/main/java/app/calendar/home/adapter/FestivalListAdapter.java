/*
 * Adapter for a festival list: every row is a FestivalListHolder built from
 * view_holder_festival_list_item and filled from a FestivalListBean.FestivalListItem, and a tap
 * opens the item's url in WebpageActivity. The binding follows CalendarFestivalAdapter except for
 * the bean type, the layout and the holiday getter.
 */
package app.calendar.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_base.web.WebpageActivity;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.bean.FestivalListBean;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.tools.common.helper.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class FestivalListAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FestivalListHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_holder_festival_list_item, parent, false
                )
        );
    }

    /**
     * 节日条目
     */
    public static class FestivalListHolder extends BaseViewHolder {
        /**
         * Cached child views; findViewById runs once per holder, not once per bind.
         */
        public TextView titleView;
        public TextView dateView;
        public TextView distanceView;
        public TextView dayOfMonthView;
        public TextView monthView;
        public TextView holidayView;

        public FestivalListHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_festival_name);
            dateView = itemView.findViewById(R.id.tv_festival_date);
            distanceView = itemView.findViewById(R.id.tv_festival_distance);
            dayOfMonthView = itemView.findViewById(R.id.tv_festival_day_of_month);
            monthView = itemView.findViewById(R.id.tv_festival_month);
            holidayView = itemView.findViewById(R.id.tv_holiday_numbers);
        }

        /**
         * The cast requires FestivalListItem items; with a null item nothing is updated, so a
         * recycled row keeps its previous values.
         */
        @Override
        public void bind(Object item, int position) {
            FestivalListBean.FestivalListItem data = (FestivalListBean.FestivalListItem) item;
            if (data != null) {
                setText(titleView, data.getFestival(), "");

                // getDate() is treated as epoch milliseconds both for this text and for the badge
                // below.
                String dateStr = DateUtils.format(new Date(data.getDate()), "yyyy年MM月dd日");
                setText(dateView, dateStr, "");

                // Zero days away shows 今天; otherwise the count is followed by 天后, so 12 gives
                // 12天后.
                if (data.getDistance() == 0) {
                    setText(distanceView, "今天", "");
                } else {
                    setText(distanceView, data.getDistance() + "天后", "");
                }

                // The badge is derived with the device's default time zone through
                // Calendar.getInstance.
                final Calendar cd = Calendar.getInstance();
                final Date date = new Date(data.getDate());
                cd.setTime(date);
                final int day = cd.get(Calendar.DATE);
                // MONTH is zero-based, so the month badge adds 1: a value of 11 prints 12月.
                final int month = cd.get(Calendar.MONTH) + 1;

                setText(monthView, month + "月", "");
                setText(dayOfMonthView, String.valueOf(day), "");

                // Visibility is set in both branches so a recycled row never keeps the previous
                // item's holiday label state.
                if (!TextUtils.isEmpty(data.getHolidayNumbers())) {
                    holidayView.setVisibility(View.VISIBLE);
                    setText(holidayView, data.getHolidayNumbers(), "");
                } else {
                    holidayView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Launches WebpageActivity with arg_url set to the item's url as given and arg_title
         * empty; nothing happens for a null item or context.
         */
        @Override
        public void openDetail(Object item, int position) {
            FestivalListBean.FestivalListItem data = (FestivalListBean.FestivalListItem) item;
            if (data != null) {
                Context context = itemView.getContext();
                String url = data.getUrl();
                if (context != null) {
                    Intent intent = new Intent(context, WebpageActivity.class);
                    intent.putExtra("arg_url", url);
                    intent.putExtra("arg_title", "");
                    // Outside an Activity, startActivity needs the new-task flag to start the
                    // page.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        }
    }
}
