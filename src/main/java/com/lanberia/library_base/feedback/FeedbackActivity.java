/*
 * Shows a paged feedback list that grows by load-more only. onCreate binds the views, turns off
 * pull-down refresh, attaches FeedbackAdapter and the listener objects, then calls
 * loadFeedback(true). A refresh load clears the cursor and the list and inserts one item of type
 * 1000 before the request is sent. Each request uses nextCursor and category 0. A successful
 * response stores the next cursor and appends its feedback items. Every callback outcome ends the
 * load-more indicator through finishRefresh, so the footer never stays spinning.
 */
package com.lanberia.library_base.feedback;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_base.R;
import com.lanberia.library_base.feedback.bean.DTOFeedbackList;
import com.lanberia.library_ui.app.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.base.api.ApiClient;
import app.modules.common.http.callback.ApiCallback;
import app.core.base.feedback.FeedbackBackListener;
import app.core.base.feedback.FeedbackItemListener;
import app.core.base.feedback.FeedbackRefreshListener;
import app.core.base.feedback.FeedbackRightListener;
import app.core.base.feedback.FeedbackTitleListener;
import app.feedback.adapter.FeedbackAdapter;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;

/**
 * responsibility: 意见反馈列表页.
 */
public class FeedbackActivity extends FragmentActivity {


    /**
     * 意见反馈标题栏.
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
     * 意见反馈的适配器.
     */
    public FeedbackAdapter adapter;


    /**
     * 意见反馈的分类.
     */
    public int category;

    /**
     * 意见反馈的下一页数据的编码.
     */
    public String nextCursor;

    public long lastUpdateTime;

    /**
     * Static forwarder to loadFeedback on the given activity, for callers that hold only the
     * activity reference.
     */
    public static void requestFeedback(FeedbackActivity activity, boolean isRefresh) {
        activity.loadFeedback(isRefresh);
    }

    /**
     * Always reports success to finishLoadMore, even when called from the failure path; the null
     * check covers calls made before onCreate assigns the layout.
     */
    public static void finishRefresh(FeedbackActivity activity) {
        SmartRefreshLayout refreshLayout = activity.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_lib_activity_feedback);


        titleBar = findViewById(R.id.title_bar_feedback);
        recyclerView = findViewById(R.id.recycler_feedback);
        refreshLayout = findViewById(R.id.refresh_layout);


        // 设置沉浸式
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.weather_status_bar_view))
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();

        titleBar.setLeftButtonClickListener(new FeedbackBackListener(this));
        titleBar.setTitleButtonClickListener(new FeedbackTitleListener(this));

        titleBar.setRightButtonClickListener(new FeedbackRightListener(this));

        // With pull-down refresh off, later pages arrive only through the load-more listener.
        refreshLayout.setEnableRefresh(false);

        adapter = new FeedbackAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new FeedbackRefreshListener(this));

        // The item listener can only be set after the adapter is created, and is set before the
        // first load.
        adapter.itemListener = new FeedbackItemListener(this);

        loadFeedback(true);
    }

    /**
     * When isRefresh is true, the list is rebuilt from the first page; otherwise the request
     * continues from the stored cursor and appends to existing rows.
     */
    public final void loadFeedback(final boolean isRefresh) {
        if (isRefresh) {
            // A null cursor makes the request return the first page.
            nextCursor = null;
            List<DTOFeedbackList.DTOFeedbackListData> dataList = adapter.dataList;
            if (dataList != null) {
                dataList.clear();
            }
            // Notifies the adapter so the RecyclerView drops the cleared rows before the new item
            // is inserted.
            adapter.notifyDataSetChanged();

            DTOFeedbackList.DTOFeedbackListData feedbackItem = new DTOFeedbackList.DTOFeedbackListData();
            // This item is given view type 1000 and carries no feedback content.
            feedbackItem.setItemType(1000);

            // 添加数据
            adapter.prepareDataList();
            // Read after prepareDataList so the insert position reflects the list that call leaves
            // behind.
            List<DTOFeedbackList.DTOFeedbackListData> currentList = adapter.dataList;
            // Inserts at the current list size. After the clear above that size is 0, so the item
            // lands at index 0; a null list also gives position 0.
            adapter.insert(currentList == null ? 0 : currentList.size(), feedbackItem);
        }
        ApiClient.Holder.getService()
                .getFeedbackList(nextCursor, 0).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(@Nullable Object response, int status, @Nullable String msg) {
                DTOFeedbackList feedBackList = (DTOFeedbackList) response;
                if (feedBackList != null) {
                    // The returned cursor is stored only when the response body is non-null, so a
                    // null body leaves the previous cursor in place.
                    nextCursor = feedBackList.getNextData();
                    if (adapter != null) {
                        adapter.addAll(feedBackList.getFeedback());
                    }
                }
                // Runs whether or not the body was null.
                finishRefresh(FeedbackActivity.this);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed call also ends the indicator, so the user can retry load-more.
                finishRefresh(FeedbackActivity.this);
            }

            @Override
            public void onResponse(@NonNull Response response) {
                finishRefresh(FeedbackActivity.this);
            }
        });
    }
}
