/*
 * Swaps the fragment's two title bars as the list scrolls: when the host's recycler view reports
 * it is scrolled to news, the news title shows and the calendar title hides, otherwise the
 * reverse, so exactly one is visible.
 */
package app.calendar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TitleVisibilityScrollListener extends RecyclerView.OnScrollListener {

    public final CalendarTabFragment host;

    public TitleVisibilityScrollListener(CalendarTabFragment host) {
        this.host = host;
    }

    /**
     * Runs only when the scroll state changes, not for each scrolled offset, so the titles update
     * when dragging starts, settling begins or scrolling stops.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (host.recyclerView.isScrolledToNews()) {
            host.newsTitleLayout.setVisibility(View.VISIBLE);
            host.calendarTitleLayout.setVisibility(View.GONE);
        } else {
            host.newsTitleLayout.setVisibility(View.GONE);
            host.calendarTitleLayout.setVisibility(View.VISIBLE);
        }
    }
}
