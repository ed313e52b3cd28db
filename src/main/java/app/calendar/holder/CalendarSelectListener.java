/*
 * Handles a tap on a yiJi shortcut label: it stores the label in MMKV, then refreshes the shortcut
 * list and redraws the holder's calendar.
 */
package app.calendar.holder;

import com.tencent.mmkv.MMKV;

import app.base.adapter.BaseViewHolder;

public class CalendarSelectListener implements BaseViewHolder.ItemClickListener2 {
    public final CalendarCardHolder holder;

    public CalendarSelectListener(CalendarCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onYiJiSelected(Object model, int position) {
        String selected = (String) model;
        // A null model is ignored.
        if (selected != null) {
            MMKV.defaultMMKV().encode("cache_key_yiji_shortcut", selected);
            holder.yiJiAdapter.notifyDataSetChanged();
            holder.calendarView.update();
        }
    }
}
