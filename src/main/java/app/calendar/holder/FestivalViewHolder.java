/*
 * Festival card of the calendar list. It holds a vertical RecyclerView whose
 * CalendarFestivalAdapter is built once in the constructor and refilled on each bind with the
 * festivals from CalendarTabData. A "more" text opens the festival screen through
 * FestivalClickListener.
 */
package app.calendar.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.home.adapter.CalendarFestivalAdapter;
import app.calendar.home.adapter.CalendarListAdapter.BaseCalendarHolder;
import app.calendar.ui.model.CalendarTabData;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.bean.CalendarTabBean;

import java.util.List;

/**
 * 节日
 */
public class FestivalViewHolder extends BaseCalendarHolder {

    public RecyclerView festivalList;
    public TextView moreText;
    public CalendarFestivalAdapter adapter;

    public FestivalViewHolder(@NonNull View itemView) {
        super(itemView);
        festivalList = itemView.findViewById(R.id.recycler_calendar_festival);
        moreText = itemView.findViewById(R.id.tv_more);

        festivalList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new CalendarFestivalAdapter();
        festivalList.setAdapter(adapter);

        // The nested list cannot take focus, in touch mode or otherwise, so focus stays with the
        // enclosing views.
        festivalList.setFocusable(false);
        festivalList.setFocusableInTouchMode(false);
    }

    @Override
    public void bind(Object adapterData, int position) {
        final CalendarTabData tabData = (CalendarTabData) adapterData;
        // Null data returns before the list or the more-link listener is touched, so the previous
        // content and listener remain.
        if (tabData == null) {
            return;
        }

        List<CalendarTabBean.CalendarFestivalBean> calendarFestivalBeans = tabData.festivals;
        if (adapter != null) {
            adapter.setData(calendarFestivalBeans);
        }
        // A new listener replaces the old one on each bind.
        moreText.setOnClickListener(new FestivalClickListener(this));
    }
}
