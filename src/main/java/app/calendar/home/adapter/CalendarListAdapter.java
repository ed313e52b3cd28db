/*
 * Builds the calendar tab's mixed feed. getItemViewType uses each CalendarTabData's position field
 * as the view type, and onCreateViewHolder maps that code to a holder class and layout, falling
 * back to EmptyHolder for unknown codes. Every holder created is a BaseCalendarHolder, which the
 * bind overrides rely on when they cast. The news holder is the only one handed the listener
 * field.
 */
package app.calendar.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.calendar.holder.AdCardHolder;
import app.calendar.holder.CalendarAdHolder;
import app.calendar.holder.CalendarCardHolder;
import app.calendar.holder.CalendarCategoryHolder;
import app.calendar.holder.CalendarHourYiJiHolder;
import app.calendar.holder.CalendarLunarViewHolder;
import app.calendar.holder.CalendarNotepadHolder;
import app.calendar.holder.CalendarToolsHolder;
import app.calendar.holder.CardTemplateAdViewHolder;
import app.calendar.holder.CardTemplateAdViewHolder2;
import app.calendar.holder.ConstellationViewHolder;
import app.calendar.holder.FestivalViewHolder;
import app.calendar.holder.NewsCardHolder;
import app.calendar.ui.model.CalendarTabData;

public class CalendarListAdapter extends BaseListAdapter {

    /**
     * Host callback given to NewsCardHolder at creation; assign it before the list builds its news
     * row, because an existing holder keeps the value it got then.
     */
    public NewsCardHolder.NewsHostCallback listener;

    /**
     * Uses CalendarTabData.position rather than the adapter position as the view type, so an item
     * whose position field is 1005 gets the news holder wherever it sits in the list.
     */
    @Override
    public int getItemViewType(int position) {
        CalendarTabData item = (CalendarTabData) getItem(position);

        if (item != null) {
            return item.position;
        }

        // A null item falls back to the base adapter's view type, which then goes through the same
        // branches below.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Declared as BaseCalendarHolder so every branch must produce one; this keeps the casts in
        // the bind methods from failing.
        BaseCalendarHolder holder;
        if (1000 == viewType) {
            holder = new CalendarCardHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar, parent, false
                    )
            );
        } else if (1001 == viewType) {
            holder = new CalendarLunarViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_lunar, parent, false
                    )
            );
        } else if (2000 == viewType) {
            // Codes 2000, 2001 and 2002 all inflate view_holder_ad but each uses a different
            // holder class.
            holder = new CardTemplateAdViewHolder2(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_ad, parent, false
                    )
            );
        } else if (2001 == viewType) {
            holder = new AdCardHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_ad, parent, false
                    )
            );
        } else if (1002 == viewType) {
            holder = new ConstellationViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_constellation, parent, false
                    )
            );

        } else if (1005 == viewType) {
            NewsCardHolder topicViewHolder = new NewsCardHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_news_list, parent, false
                    )
            );
            holder = topicViewHolder;
            // The callback is copied from the field at this moment; changing the field later does
            // not reach this holder.
            topicViewHolder.hostCallback = listener;
        } else if (1006 == viewType) {
            holder = new FestivalViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_festival, parent, false
                    )
            );
        } else if (1007 == viewType) {
            holder = new CalendarAdHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_tools_ad, parent, false
                    )
            );
        } else if (1008 == viewType) {
            holder = new CalendarCategoryHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_pray, parent, false
                    )
            );
        } else if (1009 == viewType) {
            holder = new CalendarHourYiJiHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_holder_calendar_hour_yi_ji, parent, false
                    )
            );
        }else if (1011 == viewType) {
            // Code 1011 is tested before 1010; the order has no effect because each branch matches
            // one exact value.
            holder = new CalendarToolsHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_tools, parent, false
                    )
            );
        } else if (1010 == viewType) {
            holder = new CalendarNotepadHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_notepad, parent, false
                    )
            );
        } else if (2002 == viewType) {
            holder = new CardTemplateAdViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_ad, parent, false
                    )
            );
        } else {
            // Any code not matched above gets EmptyHolder with view_holder_calendar_empty, so a
            // new item type shows an empty row until a branch is added for it.
            holder = new EmptyHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_holder_calendar_empty, parent, false
                    )
            );
        }
        return holder;
    }

    /**
     * Both bind overloads cast to BaseCalendarHolder before passing the holder to the base
     * adapter; a holder of any other type would throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder((BaseCalendarHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder((BaseCalendarHolder) holder, position);
    }

    /**
     * Common parent for every holder this adapter creates; it adds nothing to BaseViewHolder
     * beyond the type the casts rely on.
     */
    public static abstract class BaseCalendarHolder extends BaseViewHolder {
        public BaseCalendarHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Fallback row for unmatched view types; its bind only casts the item to CalendarTabData and
     * sets no views.
     */
    public static class EmptyHolder extends BaseCalendarHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object item, int position) {
            CalendarTabData data = (CalendarTabData) item;

        }

    }

}
