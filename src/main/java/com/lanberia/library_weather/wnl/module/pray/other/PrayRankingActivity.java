/*
 * Shows the merit ranking screen: the ranking list, the user's own merit and rank, and an optional
 * tip, all filled from one getMeritRanking call. onCreate binds the views, shows the login prompt
 * only when UserManager reports no login, wires the click listeners, loads the data and registers
 * this activity as a user-state listener. onDestroy unregisters it. A login-state change hides the
 * prompt and fetches the ranking again.
 */
package com.lanberia.library_weather.wnl.module.pray.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTOMeritRanking;

import app.sdkinit.StateSavingActivity;
import app.network.RetrofitFactory;
import base.net.response.ApiResponse2;
import app.weather.common.account.UserManager;
import com.calendar.base.user.listener.UserStateListener;
import app.base.common.user.state.LoginState;
import app.weather.api.CalendarApiService;
import app.pray.ranking.listener.PrayRankingBackListener;
import app.pray.ranking.listener.PrayRankingHistoryClickListener;
import app.pray.ranking.listener.PrayRankingRuleClickListener;
import app.pray.ranking.adapter.RankingAdapter;
import app.support.util.text.StringUtils;

import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 功德排行榜页面
 *
 *
 */
@Route(path = "/pray/ranking")
public class PrayRankingActivity extends StateSavingActivity implements UserStateListener {

    public TitleBar titleBar;
    public RelativeLayout needLoginLayout;
    public TextView rankingValueView;
    public TextView historyView;
    public TextView mineTitleView;
    public RecyclerView rankingList;
    public TextView tipsView;
    public TextView rankingNumberView;


    /**
     * 功德排行榜适配器
     */
    public RankingAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pray_activity_ranking);

        StringUtils.applyStatusBar(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        titleBar = findViewById(R.id.title_bar_pray_ranking);
        needLoginLayout = findViewById(R.id.rel_need_login);
        rankingValueView = findViewById(R.id.tv_ranking_value);
        historyView = findViewById(R.id.tv_history);
        mineTitleView = findViewById(R.id.tv_mine_title);
        rankingList = findViewById(R.id.recycler_pray_ranking);
        tipsView = findViewById(R.id.tv_tips);
        rankingNumberView = findViewById(R.id.tv_ranking_number);


        adapter = new RankingAdapter();
        rankingList.setLayoutManager(new LinearLayoutManager(this));
        rankingList.setAdapter(adapter);

        // The prompt's first visibility comes from this check alone. After that, only
        // onLoginStateChanged changes it, and only to hidden.
        if (UserManager.instance.isLoggedIn()) {
            needLoginLayout.setVisibility(View.GONE);
        } else {
            needLoginLayout.setVisibility(View.VISIBLE);
        }

        titleBar.setLeftButtonClickListener(new PrayRankingBackListener(this));
        needLoginLayout.setOnClickListener(new PrayRankingRuleClickListener(this));
        historyView.setOnClickListener(new PrayRankingHistoryClickListener(this));

        // 加载列表数据
        loadRanking();

        // 添加用户登录状态监听
        UserManager.instance.registerListener(this);
    }

    @Override
    public void onDestroy() {
        // This pairs with the registerListener call in onCreate, so the listener is not left
        // registered after the activity is destroyed.
        super.onDestroy();
        // 移除用户登录状态监听
        UserManager.instance.unregisterListener(this);
    }

    /**
     * 加载排行榜
     */
    public final void loadRanking() {

        // Uses the same lazily created PrayApiHolder.api as the order and history screens.
        if (CalendarApiService.PrayApiHolder.api == null) {
            CalendarApiService.PrayApiHolder.api = RetrofitFactory.create(CalendarApiService.class, "https://api.calendar.example");
        }
        CalendarApiService apiService = CalendarApiService.PrayApiHolder.api;
        Objects.requireNonNull(apiService);
        // getMeritRanking takes no parameters, so this screen keeps no paging state, and every
        // load replaces what is shown.
        apiService.getMeritRanking()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse2<DTOMeritRanking>>() {
                    @Override
                    public void accept(ApiResponse2<DTOMeritRanking> response) throws Throwable {

                        // A null response leaves every view unchanged. A non-null one is passed on
                        // even when its data is null, and updateRanking ignores that case.
                        if (response != null) {

                            DTOMeritRanking ranking = response.data;
                            updateRanking(ranking);
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so the screen keeps whatever it last showed. Supplying
                    // this consumer at all keeps RxJava from routing the error to its global error
                    // handler.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });

    }


    /**
     * 功德排名
     *
     * @param ranking 排名信息
     */
    private void updateRanking(DTOMeritRanking ranking) {

        // Every view here is filled from this one object. When it is null nothing is cleared, so
        // the values from an earlier load stay on screen.
        if (ranking != null) {

            // 列表
            if (adapter != null) {
                // The list is replaced, not appended. Below, the rank text is built as prefix,
                // number and suffix: for example, myRanking 12 gives 功德排名12名.
                adapter.setData(ranking.getRankingData());
            }

            // 我的功德
            rankingValueView.setText(String.valueOf(ranking.getMyMerit()));

            // 排名
            rankingNumberView.setText(StringUtils.createBuilder("功德排名").append(ranking.getMyRanking()).append("名").toString());

            // 排名提示
            if (!TextUtils.isEmpty(ranking.getRankingMsg())) {
                // TextUtils.isEmpty treats null and "" alike, so the tip view is hidden for both
                // and shown only when there is text.
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(ranking.getRankingMsg());
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用户退出登录
     */
    @Override
    public void onLogout() {

    }

    /**
     * Any login-state change hides the prompt and reloads, whatever the new state is. onLogout
     * above does nothing, so after logging out the prompt stays hidden and the last data stays in
     * place.
     */
    @Override
    public void onLoginStateChanged(LoginState loginState) {
        if (needLoginLayout != null) {
            needLoginLayout.setVisibility(View.GONE);
        }
        loadRanking();
    }

    /**
     * A login error changes nothing on this screen.
     */
    @Override
    public void onLoginError(String errorMsg) {

    }
}
