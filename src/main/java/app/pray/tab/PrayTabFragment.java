package app.pray.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.calendar.home.adapter.ModuleAdapter;
import app.sdkinit.ui.BaseFragment;
import weather.pray.tab.adapter.PrayTabAdapter;

import app.support.util.text.StringUtils;
import app.network.RetrofitFactory;
import app.weather.api.CalendarApiService;
import base.net.response.ApiResponse2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Prayer tab page: a pull-to-refresh list built from one server response, with a tap-to-retry
 * empty view.
 */
public class PrayTabFragment extends BaseFragment {


    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout noDataLayout;
    public TextView retryView;
    public PrayTabAdapter adapter;

    public static PrayTabFragment newInstance() {

        Bundle args = new Bundle();

        PrayTabFragment framgnet = new PrayTabFragment();
        framgnet.setArguments(args);
        return framgnet;
    }


    @Override
    public void initView(View view) {
        this.recyclerView = view.findViewById(R.id.recycler_gray);
        this.refreshLayout = view.findViewById(R.id.refresh_layout);
        this.noDataLayout = view.findViewById(R.id.linear_no_data);
        this.retryView = view.findViewById(R.id.tv_retry);

        this.refreshLayout.u(false);
        this.refreshLayout.b0 = new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reruns loadData, the same request used on resume and when the tab is
                // shown again.
                refresh();
            }
        };

        this.noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty view first. updateNoDataVisibility shows it again after the next
                // request if the list is still empty.
                PrayTabFragment.this.noDataLayout.setVisibility(View.GONE);
                // This is the fragment's field; unlike in the refresh listener above, no parameter
                // shadows the name here.
                refreshLayout.h();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.wnl_fragment_pray_tab;
    }

    /**
     * Hide and show through fragment transactions do not call onResume, so showing the tab again
     * reloads data and reapplies the status bar here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.loadData();
            this.initStatusBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while hidden; a hidden tab loads when onHiddenChanged reports it shown.
        if (!this.isHidden()) {
            this.loadData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter exists only from here on, which is why the callbacks below check it for
        // null.
        this.adapter = new PrayTabAdapter();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setAdapter(adapter);
        this.initStatusBar();
    }

    public final void initStatusBar() {
        // getView is null while no view exists, so the status bar is only applied when the view is
        // present.
        if (this.getView() != null) {
            StringUtils.applyStatusBar(ImmersionBar.with(this.getActivity())
                    .statusBarView(this.getView().findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0.0f);
        }
    }

    public final void loadData() {
        // 接口实例懒加载
        if (CalendarApiService.PrayApiHolder.instance == null) {
            // Created on first use and kept in the static holder, so later loads reuse the same
            // instance.
            CalendarApiService.PrayApiHolder.instance = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar-app.example");
        }
        CalendarApiService service = CalendarApiService.PrayApiHolder.instance;
        // The request runs on the io scheduler and results arrive on the main thread, because the
        // callbacks touch views.
        service.getPrayTab().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse2<DTOPrayTab>>() {
                    @Override
                    public void accept(ApiResponse2<DTOPrayTab> response) throws Throwable {
                        // A null response skips showTabData and keeps the current list, but the
                        // empty view is still updated below.
                        if (response != null) {
                            PrayTabFragment.this.showTabData(response.data);
                        }

                        if (PrayTabFragment.this.refreshLayout != null) {
                            PrayTabFragment.this.refreshLayout.n(true);
                        }
                        // Runs after every response, including a null one, so the empty view
                        // matches whatever the adapter holds.
                        updateNoDataVisibility();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (PrayTabFragment.this.refreshLayout != null) {
                            // The error path passes false to n, while success passes true. The
                            // current list is kept either way.
                            PrayTabFragment.this.refreshLayout.n(false);

                        }
                        updateNoDataVisibility();
                    }
                });
    }


    private void refresh() {
        this.loadData();
    }


    /**
     * Builds rows in a fixed order: notice (1000), ranking entrance (1001), category (1002), then
     * one row per module (1003). The header rows share the whole tab object.
     */
    private void showTabData(DTOPrayTab tab) {
        if (tab != null) {
            // 需要滚动到的位置
            int position = 0;

            List<PrayTabAdapter.PrayTabItem> modules = new ArrayList<>();
            boolean isNeedScroll = false;
            // 当前条目在列表中的下标
            int boundIndex = 0;

            // 公告
            if (tab.getNotice() != null) {
                PrayTabAdapter.PrayTabItem noticeItem = new PrayTabAdapter.PrayTabItem();
                noticeItem.viewType = 1000;
                noticeItem.tab = tab;
                modules.add(noticeItem);
                boundIndex++;
            }

            // 排行榜入口
            if (tab.getRankingEnTrance() != null) {
                PrayTabAdapter.PrayTabItem rankingItem = new PrayTabAdapter.PrayTabItem();
                rankingItem.viewType = 1001;
                rankingItem.tab = tab;
                modules.add(rankingItem);
                boundIndex++;
            }

            // 分类
            if (tab.getCategory() != null) {
                PrayTabAdapter.PrayTabItem categoryItem = new PrayTabAdapter.PrayTabItem();
                categoryItem.viewType = 1002;
                categoryItem.tab = tab;
                modules.add(categoryItem);
                boundIndex++;
            }


            // 模块
            if (tab.getModule() != null) {
                for (DTOPrayTab.DTOModule module : tab.getModule()) {
                    PrayTabAdapter.PrayTabItem moduleItem = new PrayTabAdapter.PrayTabItem();
                    moduleItem.viewType = 1003;
                    moduleItem.module = module;
                    modules.add(moduleItem);

                    // A module whose tag equals cachedTitle is the scroll target. boundIndex is
                    // not advanced for it, so it holds that module's list index. Example: with
                    // notice and category present, if the third module matches, position is 2 + 2
                    // = 4. TextUtils.equals treats two nulls as equal, so a null tag matches while
                    // cachedTitle is null.
                    if (!TextUtils.equals(module.getTag(), ModuleAdapter.cachedTitle)) {
                        boundIndex++;
                    } else {
                        position = boundIndex;
                        isNeedScroll = true;
                    }
                }
            }
            if (this.adapter != null) {
                this.adapter.setData(modules);
                // Only scrolls when the target index lies inside the new data. cachedTitle is
                // cleared after scrolling, so later loads such as onResume do not scroll again.
                if (isNeedScroll && position < this.adapter.getItemCount()) {
                    this.recyclerView.smoothScrollToPosition(position);
                    ModuleAdapter.cachedTitle = null;
                }
            }
        }
    }

    /**
     * Does nothing until the adapter exists. The empty view follows the adapter's content, not
     * whether the request succeeded.
     */
    private void updateNoDataVisibility() {
        if (this.adapter != null) {
            if (this.adapter.isEmpty()) {
                this.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                this.noDataLayout.setVisibility(View.GONE);
            }
        }
    }
}
