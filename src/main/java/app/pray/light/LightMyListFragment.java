/*
 * Shows a paged, pull-to-refresh list loaded from getMyLightList, plus a tappable login prompt
 * while no user is logged in. requestList encrypts a JSON body carrying the paging cursor, calls
 * the API on an IO thread and hands the result to applyListData on the main thread. The nextData
 * field is the shared paging state: a refresh clears it and replaces the adapter contents, while a
 * load-more reuses it and appends. The fragment registers as a user-state listener in
 * onViewCreated and unregisters in onDestroyView.
 */
package app.pray.light;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightMyListData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.weather.api.CalendarApiService;
import pray.light.adapter.MyLightListAdapter;
import app.weather.common.account.UserManager;
import com.calendar.base.user.listener.UserStateListener;
import app.core.base.user.model.UserInfo;
import base.crypto.CryptoUtils;
import app.network.RetrofitFactory;
import base.net.response.ApiResponse2;
import app.sdkinit.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Title: LightMyListFragment
 * <p>
 * Description: 我的祷告列表
 * </p>
 */
@Route(path = "/pray/lightMyList")
public class LightMyListFragment extends BaseFragment implements UserStateListener {

    public RelativeLayout needLoginLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MyLightListAdapter listAdapter;

    /**
     * 下一页参数
     */
    public String nextData;

    /**
     * Binds the three views and the adapter. The login prompt's initial visibility reads the login
     * state once here, and afterwards only onLoginSuccess changes it.
     */
    @Override
    public void initView(View convertView) {
        recyclerView = convertView.findViewById(R.id.recycler_light_list);
        needLoginLayout = convertView.findViewById(R.id.rel_need_login);
        refreshLayout = convertView.findViewById(R.id.refresh_layout_light_list);

        // 初始化未登录的提示框
        needLoginLayout.setVisibility(UserManager.instance.isLogin() ? View.GONE : View.VISIBLE);

        listAdapter = new MyLightListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pray_fragment_light_my_list;
    }

    /**
     * Tapping the prompt starts login. Pull-down maps to a refresh and pull-up to a load-more, and
     * both go through reload.
     */
    @Override
    public void initListener() {
        // 初始化侦听器
        needLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.instance.login();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reload(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                reload(false);
            }
        });
    }

    /**
     * Only hides the prompt without reloading, so new list data appears on the next onResume or
     * onHiddenChanged. The null check guards a callback arriving while the view is not bound.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // 登录后隐藏未登录提示框
        if (needLoginLayout != null) {
            needLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onLoginFailed(String msg) {

    }

    /**
     * Balances the registration in onViewCreated, so login events stop reaching a fragment whose
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UserManager.instance.unregisterListener(this);
    }

    /**
     * Becoming visible again restarts from the first page, while hiding triggers nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            requestList(true);
        }
    }

    /**
     * Reloads the first page on every resume, but not while hidden, so a hidden fragment makes no
     * request. onHiddenChanged covers the moment it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            requestList(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserManager.instance.registerListener(this);
    }

    /**
     * Single entry point for both gestures, forwarding the flag unchanged.
     */
    private void reload(boolean isRefresh) {
        requestList(isRefresh);
    }

    /**
     * 请求列表数据
     */
    public final void requestList(boolean isRefresh) {
        // A refresh discards the cursor so the request body becomes an empty JSON object. A
        // load-more with a null or empty cursor means the last response gave no next page.
        if (isRefresh) {
            nextData = null;
        } else if (nextData == null || nextData.isEmpty()) {
            // No further page: stop the load-more indicator without requesting again.
            refreshLayout.finishLoadMore(true);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is added only when a cursor exists, so a refresh sends {} and a load-more
            // sends {"next_data": "..."}. JSONObject.put declares JSONException, hence the catch.
            if (nextData != null) {
                jsonObject.put("next_data", nextData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON text is encrypted and sent as one string parameter.
        String encryptParams = CryptoUtils.encrypt(jsonObject.toString());
        // 懒加载接口服务实例
        if (CalendarApiService.Holder.instance == null) {
            // The holder keeps one service instance, created here on first use and reused by every
            // later request.
            CalendarApiService.Holder.instance = RetrofitFactory.create(CalendarApiService.class, "");
        }
        CalendarApiService apiService = CalendarApiService.Holder.instance;
        // The network call runs on an IO thread and both callbacks run on the main thread, so they
        // can touch views and the adapter directly.
        apiService
                .getMyLightList(encryptParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse2<DTOLightMyListData>>() {
                    @Override
                    public void accept(ApiResponse2<DTOLightMyListData> dtoLightMyListDataApiResponse2) throws Throwable {
                        // A null response skips applying data, but the indicators below are still
                        // stopped.
                        if (dtoLightMyListDataApiResponse2 != null) {
                            applyListData(dtoLightMyListDataApiResponse2.data, isRefresh);
                        }
                        // Both indicators are stopped whichever gesture started the request, so
                        // the one that is spinning always stops.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // On failure nextData and the list stay unchanged, so the next load-more
                        // retries the same page.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore(true);
                        }
                    }
                });
    }

    /**
     * A null payload leaves the previous cursor and list in place.
     */
    private void applyListData(DTOLightMyListData data, boolean isRefresh) {
        if (data == null) {
            return;
        }

        // The cursor is stored before the adapter update. A null or empty value makes the next
        // load-more stop without a request.
        nextData = data.getNextData();
        if (listAdapter != null) {
            // A refresh replaces the adapter contents, and a load-more appends the new page to
            // them.
            if (isRefresh) {
                listAdapter.setData(data.getList());
            } else {
                listAdapter.addData(data.getList());
            }
        }
    }
}
