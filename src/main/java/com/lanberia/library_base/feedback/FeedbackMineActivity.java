/*
 * Shows the current user's own feedback as a paged list. onCreate binds the views, turns off
 * pull-down refresh, attaches FeedbackAdapter and the load-more listener, then calls loadFeedback
 * once. Each load sends nextCursor with category 1 and appends the returned items. nextCursor
 * starts null and is never reset, so each load continues from the last page received. Every
 * callback outcome ends the load-more indicator and shows or hides the no-data view based on the
 * adapter contents.
 */
package com.lanberia.library_base.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_base.R;
import com.lanberia.library_base.feedback.bean.DTOFeedbackList;
import com.lanberia.library_ui.app.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.base.api.ApiClient;
import app.modules.common.http.callback.ApiCallback;
import app.core.base.feedback.FeedbackMineBackListener;
import app.core.base.feedback.FeedbackMineRefreshListener;
import app.feedback.adapter.FeedbackAdapter;
import app.sdkinit.StateSavingActivity;

import retrofit2.Response;
import retrofit2.Call;

/**
 * @Description: 我的意见反馈列表页.
 */
public class FeedbackMineActivity extends StateSavingActivity {

    /**
     * 标题栏.
     */
    public TitleBar titleBar;

    /**
     * 意见反馈的RecyclerView.
     */
    public RecyclerView recyclerView;

    /**
     * 意见反馈的SmartRefreshLayout.
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 意见反馈无数据时展示.
     */
    public LinearLayout emptyView;

    /**
     * 意见反馈的适配器.
     */
    public FeedbackAdapter adapter;

    /**
     * 意见反馈的下一页数据的编码.
     */
    public String nextCursor;

    /**
     * Static forwarder to loadFeedback, for callers that hold only the activity reference.
     */
    public static void requestFeedback(FeedbackMineActivity activity) {
        activity.loadFeedback();
    }

    /**
     * Ends load-more as successful, then shows emptyView if the adapter holds no items and hides
     * it otherwise. If the adapter is null, emptyView is left as it was.
     */
    public static void finishRefreshAndUpdateEmptyView(FeedbackMineActivity activity) {
        SmartRefreshLayout refreshLayout = activity.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
        }
        FeedbackAdapter adapter = activity.adapter;
        if (adapter != null) {
            if (adapter.isEmpty()) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_lib_activity_feedback_owner);

        titleBar = findViewById(R.id.title_bar_feed_back);
        recyclerView = findViewById(R.id.recycler_feedback);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Must be bound here; finishRefreshAndUpdateEmptyView reads it without a null check.
        emptyView = findViewById(R.id.linear_no_data);

        // 设置沉浸式
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.weather_status_bar_view))
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();

        titleBar.setLeftButtonClickListener(new FeedbackMineBackListener(this));

        // With pull-down refresh off, only the load-more listener requests further pages.
        refreshLayout.setEnableRefresh(false);
        adapter = new FeedbackAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new FeedbackMineRefreshListener(this));

        loadFeedback();

    }

    /**
     * Unlike FeedbackActivity there is no refresh mode, so the adapter is never cleared and no
     * extra item is inserted.
     */
    public final void loadFeedback() {
        ApiClient.Holder.getService()
                .getFeedbackList(nextCursor, 1).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(@Nullable Object response, int status, @Nullable String msg) {
                DTOFeedbackList feedBackList = (DTOFeedbackList) response;
                if (feedBackList != null) {
                    // The cursor advances only on a non-null body, so the next load-more asks for
                    // the following page.
                    nextCursor = feedBackList.getNextData();
                    if (adapter != null) {
                        adapter.addAll(feedBackList.getFeedback());
                    }
                }
                // Called on every outcome so the empty view also updates after a failure, for
                // example when the very first page fails and the list is still empty.
                finishRefreshAndUpdateEmptyView(FeedbackMineActivity.this);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                finishRefreshAndUpdateEmptyView(FeedbackMineActivity.this);
            }

            @Override
            public void onResponse(@NonNull Response response) {
                finishRefreshAndUpdateEmptyView(FeedbackMineActivity.this);
            }
        });
    }
}
