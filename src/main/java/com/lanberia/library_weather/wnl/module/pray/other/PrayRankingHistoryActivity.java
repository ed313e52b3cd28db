/*
 * Shows the user's past merit rankings as a paged list with pull-to-refresh and load-more.
 * onCreate binds the views, passes this activity to the back, refresh and load-more listener
 * classes, and loads the first page with requestHistory(null, true). requestHistory sends the
 * cursor it is given, and applyHistory stores the cursor from each response in the nextData field.
 * The static reload forwards a cursor and a mode to requestHistory. Both outcomes of a request
 * stop the refresh and load-more indicators.
 */
package com.lanberia.library_weather.wnl.module.pray.other;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTORankingHistory;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.sdkinit.StateSavingActivity;
import base.crypto.CryptoUtils;
import app.network.RetrofitFactory;
import base.net.response.ApiResponse2;
import app.weather.api.CalendarApiService;
import app.pray.ranking.listener.PrayRankingHistoryBackListener;
import app.pray.ranking.listener.PrayRankingHistoryLoadMoreListener;
import app.pray.ranking.listener.PrayRankingHistoryRefreshListener;
import app.pray.ranking.adapter.RankingHistoryAdapter;
import app.support.util.text.StringUtils;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 功德排行榜历史记录
 *
 *
 */
@Route(path = "/pray/rankingHistory")
public class PrayRankingHistoryActivity extends StateSavingActivity {

    /**
     * 导航
     */
    public TitleBar titleBar;

    /**
     * 列表
     */
    public RecyclerView recyclerView;

    /**
     * 刷新加载布局
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 空数据提示
     */
    public LinearLayout emptyLayout;

    /**
     * 下一页的参数
     */
    public String nextData;

    /**
     * 列表适配器
     */
    public RankingHistoryAdapter adapter;

    /**
     * 加载数据
     */
    public static void reload(PrayRankingHistoryActivity activity, String nextData, boolean isRefresh) {
        // The cursor sent is whatever the caller passes. The activity's nextData field is used
        // only if the caller reads it and passes it in.
        activity.requestHistory(nextData, isRefresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pray_activity_ranking_history);

        StringUtils.applyStatusBar(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_ranking_history);
        recyclerView = findViewById(R.id.recycler_ranking_history);
        refreshLayout = findViewById(R.id.refresh_layout_ranking_history);
        emptyLayout = findViewById(R.id.linear_empty);


        // Each listener receives this activity, so it can call back into it.
        titleBar.setLeftButtonClickListener(new PrayRankingHistoryBackListener(this));
        refreshLayout.setOnRefreshListener(new PrayRankingHistoryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PrayRankingHistoryLoadMoreListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankingHistoryAdapter();
        recyclerView.setAdapter(adapter);

        // A null cursor with isRefresh true passes the early-return check and asks for the first
        // page.
        requestHistory(null, true);
    }

    /**
     * 请求排行榜历史
     *
     * @param nextData  下一页的参数
     * @param isRefresh 是否刷新
     */
    public final void requestHistory(String nextData, final boolean isRefresh) {
        // Only a load-more needs a cursor; a refresh always sends. Example: after a page whose
        // next data was "", a load-more with that value ends the indicator here and sends nothing.
        if (!isRefresh && (nextData == null || nextData.isEmpty())) {
            // No further page: stop the load-more indicator without requesting again.
            refreshLayout.finishLoadMore(true);
            return;
        }

        // 参数添加到json
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter, which shadows the nextData field, is what gets sent. A null value
            // makes org.json drop the key, so the body is {}.
            jsonObject.put("next_data", nextData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 参数加密
        String parama = jsonObject.toString();
        // Only the output of CryptoUtils.encrypt goes to getRankingHistory.
        String postDataStr = CryptoUtils.encrypt(parama);

        // Shares the lazily created PrayApiHolder.api with the other pray screens.
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        CalendarApiService apiService = CalendarApiService.PrayApiHolder.api;
        Objects.requireNonNull(apiService);
        // The request runs on the io scheduler, and both callbacks run on the main thread, where
        // the views are touched.
        apiService.getRankingHistory(postDataStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse2<DTORankingHistory>>() {
                    @Override
                    public void accept(ApiResponse2<DTORankingHistory> dtoRankingHistoryApiResponse) throws Throwable {
                        // A null response skips applyHistory, so the list, nextData and the empty
                        // layout keep their earlier state, but the indicators below still stop.
                        if (dtoRankingHistoryApiResponse != null) {
                            applyHistory(dtoRankingHistoryApiResponse.data, isRefresh);
                        }

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                        // On error only the indicators change; nextData keeps the cursor from the
                        // last successful page.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }

                    }
                });


    }

    /**
     * 应用排行榜历史到Adapter
     *
     * @param history   返回的列表
     * @param isRefresh 是否刷新
     */
    private void applyHistory(DTORankingHistory history, boolean isRefresh) {
        // A null history leaves nextData, the list and the empty layout as they were.
        if (history != null) {

            // 设置下一页加载的参数
            nextData = history.getNextData();

            // 展示列表数据
            if (adapter != null) {
                // Refresh replaces the list and load-more appends to it. nextData has already been
                // set from this page, so the next load-more continues after it.
                if (isRefresh) {
                    adapter.setData(history.getList());
                } else {
                    adapter.addData(history.getList());
                }

                // The decision uses the adapter's total count after the update. An empty load-more
                // page does not show the empty layout while earlier rows remain, but an empty
                // refresh does.
                if (adapter.getItemCount() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }


}
