/*
 * Hosts an AlmanacFragment with arg_has_back set to true. It logs a page_almanac analytics event,
 * shows this page's ad, and records the page view, all from onCreate.
 */
package com.lanberia.library_weather.wnl.module.almanac;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanberia.library_weather.R;

import app.ad.AdManager;
import app.ad.AdViewState;
import app.sdkinit.StateSavingActivity;
import base.stat.Analytics;
import base.stat.AnalyticsEvent;
import com.app.weather.ad.AdHelper;
import com.app.weather.ad.AdListener;
import com.app.weather.ad.PageTracker;
import weather.almanac.AlmanacFragment;

/**
 * 描述：老黄历Tab页面
 */
@Route(path = "/wnl/almanacTab")
public class AlmanacTabActivity extends StateSavingActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wnl_tab_page);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new AlmanacFragment();
        Bundle args = new Bundle();
        args.putBoolean("arg_has_back", true);
        fragment.setArguments(args);
        // The fragment is added only on a fresh start, since after recreation the FragmentManager
        // restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            ft.add(R.id.frame_tab_container, fragment).commitAllowingStateLoss();
        }

        // One tag names the analytics event, the ad request and the page tracking.
        final String tag = "page_almanac";

        AnalyticsEvent event = new AnalyticsEvent();
        event.eventName = tag;
        Analytics.log(event);

        // 广告管理器懒加载后展示本页广告
        if (AdHelper.adManager == null) {
            AdHelper.adManager = new AdManager();
        }
        AdViewState adViewState = new AdViewState();
        adViewState.title = "10015tableCK";
        AdManager adManager = AdHelper.adManager;
        if (adManager != null) {
            adManager.showAd(this, tag, adViewState, new AdListener());
        }
        PageTracker.trackPage(this, tag);
    }
}
