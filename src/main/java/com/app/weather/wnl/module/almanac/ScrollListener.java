/*
 * On every scroll of the list it is added to, this listener reads the first visible position from
 * the activity's layoutManager and makes it the indexAdapter's selectedIndex.
 */
package com.app.weather.wnl.module.almanac;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.wnl.module.almanac.AlmanacModernDetailActivity;

/**
 * Keeps the index list's highlight on the first section shown.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final AlmanacModernDetailActivity activity;

    public ScrollListener(AlmanacModernDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = activity.layoutManager.findFirstVisibleItemPosition();
        // A position of -1 (no item visible) is skipped, and the full refresh runs only when the
        // position actually changed.
        if (first >= 0 && activity.indexAdapter.selectedIndex != first) {
            activity.indexAdapter.selectedIndex = first;
            activity.indexAdapter.notifyDataSetChanged();
        }
    }
}
