/*
 * Shows an ad inside a calendar list row: bind() keeps one AdManager per holder, builds a fresh
 * AdViewState that targets the row's FrameLayout, and passes it to the manager along with a
 * CalendarAdListener that shows or hides the surrounding card. The ad is requested only when the
 * row's context is a FragmentActivity; otherwise bind() changes nothing.
 */
package app.calendar.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.lanberia.library_weather.R;

import app.ad.AdManager;
import app.ad.AdViewState;
import app.calendar.home.adapter.CalendarListAdapter;
import app.calendar.ui.model.CalendarTabData;

/**
 * 类描述：
 * 日历页广告holder
 */
public class CalendarAdHolder extends CalendarListAdapter.BaseCalendarHolder {

    public FrameLayout adContainer;
    public CardView adCard;

    public AdManager adLoader;

    public CalendarAdHolder(@NonNull View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.frame_calendar_ad);
        adCard = itemView.findViewById(R.id.card_view);
    }

    @Override
    public void bind(Object data, int position) {
        CalendarTabData tabData = (CalendarTabData) data;

        // Created on the first bind and then kept, so rebinding a recycled row reuses the same
        // manager.
        if (adLoader == null) {
            adLoader = new AdManager();
        }
        AdViewState adViewState = new AdViewState();
        adViewState.title = "10015templateWH8L";
        adViewState.container = adContainer;
        adViewState.visible = true;
        if (itemView.getContext() instanceof FragmentActivity) {
            adLoader.show((FragmentActivity) itemView.getContext(), adViewState, new CalendarAdListener(this));
        }
    }
}
