/*
 * Wires the calendar list's tool card. Every tool view gets its click handler once in the
 * constructor, and bind only toggles the compass entry. Most tools open pages by ARouter path. The
 * almanac tool uses AlmanacTabClickListener with a null argument, and the festival tool starts
 * FestivalActivity with an explicit Intent.
 */
package app.calendar.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.calendar.FestivalActivity;

import app.calendar.home.adapter.CalendarListAdapter;
import app.weather.feature.FeatureKey;
import app.weather.feature.FeaturePermissions;

/**
 * The calendar's tools: the almanac of the selected day, choosing a day by yi/ji, the hourly yi/ji,
 * the compass (while that feature is on) and the festival and solar-term lists.
 */
public class CalendarToolsHolder extends CalendarListAdapter.BaseCalendarHolder {

    public TextView compassText;

    public CalendarToolsHolder(@NonNull View itemView) {
        super(itemView);
        itemView.findViewById(R.id.tv_tool_almanac).setOnClickListener(new AlmanacTabClickListener(null));
        itemView.findViewById(R.id.tv_tool_choose_day).setOnClickListener(v ->
                ARouter.getInstance().build("/wnl/yiJiDetail").navigation());
        itemView.findViewById(R.id.tv_tool_hour).setOnClickListener(v ->
                ARouter.getInstance().build("/wnl/yiJiHour").withInt("from", 1).navigation());
        compassText = itemView.findViewById(R.id.tv_tool_compass);
        compassText.setOnClickListener(v ->
                ARouter.getInstance().build("/wnl/almanacCompass").withInt("dateType", 1).navigation());
        itemView.findViewById(R.id.tv_tool_festival).setOnClickListener(v -> {
            Context context = itemView.getContext();
            Intent intent = new Intent(context, FestivalActivity.class);
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("arg_from", 1);
            intent.putExtra("arg_year", 0);
            intent.putExtra("arg_solar", "");
            context.startActivity(intent);
        });
    }

    @Override
    public void bind(Object data, int position) {
        // The feature flag is read again on each bind, so a change shows the next time the card is
        // bound. GONE also frees the compass's space in the layout.
        compassText.setVisibility(FeaturePermissions.isEnabled(FeatureKey.COMPASS) ? View.VISIBLE : View.GONE);
    }
}
