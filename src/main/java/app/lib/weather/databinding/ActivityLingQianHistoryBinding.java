/*
 * Binds the history screen of activity_ling_qian_history: a status bar spacer, a title bar, a
 * refresh layout around the history list, and an empty-state view. Unlike the bindings that assign
 * findViewById results directly, bind checks every required child and fails at once when one is
 * absent, so a constructed binding never holds a null field.
 */
package app.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of activity_ling_qian_history, in the shape the view-binding compiler generates.
 */
public final class ActivityLingQianHistoryBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerHistory;
    @NonNull
    public final View linearNoData;

    private ActivityLingQianHistoryBinding(@NonNull LinearLayout rootView, @NonNull View statusBarView,
            @NonNull TitleBar titleBar, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerHistory, @NonNull View linearNoData) {
        this.rootView = rootView;
        this.statusBarView = statusBarView;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.recyclerHistory = recyclerHistory;
        this.linearNoData = linearNoData;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLingQianHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so layout_ attributes on the root element are dropped and the
        // root is not attached anywhere.
        View root = inflater.inflate(R.layout.activity_ling_qian_history, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityLingQianHistoryBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so a failed check names exactly the first missing
        // view. For example, a layout without recycler_history reaches the throw with id equal to
        // R.id.recycler_history.
        int id = R.id.status_bar_view;
        View statusBarView = rootView.findViewById(id);
        if (statusBarView != null) {
            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar != null) {
                id = R.id.refresh_layout;
                SmartRefreshLayout refreshLayout = rootView.findViewById(id);
                if (refreshLayout != null) {
                    id = R.id.recycler_history;
                    RecyclerView recyclerHistory = rootView.findViewById(id);
                    if (recyclerHistory != null) {
                        id = R.id.linear_no_data;
                        View linearNoData = rootView.findViewById(id);
                        if (linearNoData != null) {
                            // The cast assumes the root is a LinearLayout, and any other root
                            // throws ClassCastException.
                            return new ActivityLingQianHistoryBinding((LinearLayout) rootView, statusBarView,
                                    titleBar, refreshLayout, recyclerHistory, linearNoData);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
