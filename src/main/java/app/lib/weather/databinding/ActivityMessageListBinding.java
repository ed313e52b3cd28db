/*
 * Binds the message list screen: a status bar spacer, a title bar, a clear-all row, the message
 * list, a refresh layout and an empty-state panel. Only bind is provided, so the caller inflates
 * the layout and passes its root, which is held as a plain View with no cast.
 */
package app.lib.weather.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding for layout activity_message_list. */
public final class ActivityMessageListBinding {
    private final View rootView;
    public final View statusBarView;
    public final TitleBar titleBar;
    public final LinearLayout linearClearAll;
    public final RecyclerView recyclerMessage;
    public final SmartRefreshLayout refreshLayout;
    public final LinearLayout linearEmpty;

    /**
     * Lookups are not checked, so a root from another layout yields null fields rather than an
     * error.
     */
    private ActivityMessageListBinding(View rootView) {
        this.rootView = rootView;
        this.statusBarView = rootView.findViewById(R.id.status_bar_view);
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.linearClearAll = rootView.findViewById(R.id.linear_clear_all);
        this.recyclerMessage = rootView.findViewById(R.id.recycler_message);
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        this.linearEmpty = rootView.findViewById(R.id.linear_empty);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMessageListBinding bind(View rootView) {
        return new ActivityMessageListBinding(rootView);
    }
}
