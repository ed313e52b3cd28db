package app.recycler.layout;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The calendar tab's card list: one card under the other.
 */
public class SpanLayoutManager extends LinearLayoutManager {

    public SpanLayoutManager(RecyclerView recyclerView, Activity activity) {
        super(activity != null ? activity : recyclerView.getContext(), RecyclerView.VERTICAL, false);
    }
}
