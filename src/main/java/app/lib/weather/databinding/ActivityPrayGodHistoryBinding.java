/*
 * Gives the wish-history screen typed access to its views: inflate builds the layout without a
 * parent, and the private constructor looks up each child by id once, so callers read the children
 * as fields and pass getRoot on for display. A child id absent from the layout leaves its field
 * null.
 */
package app.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding for layout activity_pray_god_history. */
public final class ActivityPrayGodHistoryBinding {
    private final LinearLayout rootView;
    public final View statusBarView;
    public final TitleBar titleBar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerGod;
    public final View relNeedLogin;

    private ActivityPrayGodHistoryBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBarView = rootView.findViewById(R.id.status_bar_view);
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        this.recyclerGod = rootView.findViewById(R.id.recycler_god);
        this.relNeedLogin = rootView.findViewById(R.id.rel_need_login);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPrayGodHistoryBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the root comes back unattached, and the cast requires the
        // layout's root to be a LinearLayout.
        return new ActivityPrayGodHistoryBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_pray_god_history, null, false));
    }
}
