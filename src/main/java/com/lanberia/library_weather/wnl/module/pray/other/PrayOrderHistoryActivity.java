/*
 * Shows a paged list of the user's past orders. onCreate binds the views and adapter and calls
 * requestOrders(true), and the pull-to-refresh and load-more listeners call it again with true or
 * false. The nextData field carries the paging cursor between calls: a refresh clears it and
 * replaces the list, a load-more sends it and appends, and an empty cursor stops paging. Both the
 * success and error paths of every request end in onLoadFinished, which stops the indicators and
 * toggles the empty image.
 */
package com.lanberia.library_weather.wnl.module.pray.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTOOrderHistory;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.sdkinit.StateSavingActivity;
import base.crypto.CryptoUtils;
import app.network.RetrofitFactory;
import base.net.response.ApiResponse2;
import app.weather.api.CalendarApiService;
import app.pray.ranking.adapter.OrderHistoryAdapter;
import app.support.util.text.StringUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

@Route(path = "/pray/orderHistory")
public class PrayOrderHistoryActivity extends StateSavingActivity {


    public TitleBar titleBar;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView emptyImage;

    /**
     * 列表适配器
     */
    public OrderHistoryAdapter adapter;

    /**
     * 列表下一页的参数
     */
    public String nextData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pray_activity_pay_order);

        StringUtils.applyStatusBar(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_order);
        refreshLayout = findViewById(R.id.refresh_layout_pray_order);
        recyclerView = findViewById(R.id.recycler_pray_order);
        emptyImage = findViewById(R.id.img_no_order);

        /**
         * 创建适配器
         */
        adapter = new OrderHistoryAdapter();

        /**
         * 设置列表
         */
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the first request, so the response callback always has it
        // to write into.
        recyclerView.setAdapter(adapter);

        // 加载列表
        requestOrders(true);

        // 列表刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-down restarts from the first page, because requestOrders(true) clears
                // nextData before it sends.
                requestOrders(true);
            }
        });

        // 列表加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestOrders(false);
            }
        });

        titleBar.setLeftButtonClickListener(new TitleBar.LeftButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

    }

    /**
     * 请求订单
     */
    public final void requestOrders(final boolean isRefresh) {

        // The cursor is cleared before sending, so if a refresh fails, nextData stays null and
        // every load-more returns early until a refresh succeeds.
        if (isRefresh) {
            nextData = null;
        } else if (nextData == null || nextData.isEmpty()) {
            // No further page: stop the load-more indicator without requesting again.
            refreshLayout.finishLoadMore(true);
            // Example: the first page returns next_data "p2", and a pull-up sends it. If that page
            // returns null or "", the next pull-up stops here without a network call.
            return;
        }

        // 参数添加到json
        JSONObject jsonObject = new JSONObject();
        try {
            // When nextData is null, org.json's put removes the key, so a refresh sends {} with no
            // next_data entry.
            jsonObject.put("next_data", nextData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 参数加密
        String parama = jsonObject.toString();
        // The JSON text is passed through CryptoUtils.encrypt, and only that result goes to
        // getOrderHistory.
        String postDataStr = CryptoUtils.encrypt(parama);

        // The service proxy lives in the static PrayApiHolder.api, which the other pray screens
        // share. The first screen that finds it null creates it, and later calls reuse it.
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        CalendarApiService apiService = CalendarApiService.PrayApiHolder.api;
        Objects.requireNonNull(apiService);
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // the adapter and views may be touched.
        apiService.getOrderHistory(postDataStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse2<DTOOrderHistory>>() {
                    @Override
                    public void accept(ApiResponse2<DTOOrderHistory> response) throws Throwable {

                        if (response != null) {
                            DTOOrderHistory data = response.data;
                            if (data != null) {
                                // The cursor is replaced by every successful page, so a null or
                                // empty value here ends paging at the next load-more.
                                nextData = data.getNextData();
                                if (adapter != null) {
                                    if (isRefresh) {
                                        adapter.setData(data.getList());
                                    } else {
                                        adapter.addData(data.getList());
                                    }
                                }
                            }
                        }

                        // Runs for every response, including a null one, so the indicators stop
                        // and the empty state is rechecked.
                        onLoadFinished();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                        // On error, nextData and the list keep their earlier values; only the
                        // indicators and the empty image are updated.
                        onLoadFinished();

                    }
                });

    }

    /**
     * 拉取列表完成回调
     */
    private void onLoadFinished() {

        // Both indicators are finished, whichever one started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore(true);
        }

        if (adapter != null) {
            // The check reads the adapter after the update, so the image also shows after a failed
            // or empty first load.
            if (adapter.isEmpty()) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        }
    }

}
