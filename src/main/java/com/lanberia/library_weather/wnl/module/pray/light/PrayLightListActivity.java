/*
 * Hosts two pages in a ViewPager, the lamp list and the user's own prayers. Two bottom tabs and
 * the title bar text follow the current page through updateTabState. The routed light_mode picks
 * the starting page: 1 opens the second page and any other value opens the first. onNewIntent
 * makes the same choice again from the new intent when the activity is reused. The tab,
 * page-change and back listeners take the activity as their argument.
 */
package com.lanberia.library_weather.wnl.module.pray.light;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.library_weather.R;

import common.base.weather.module.calendar.pray.light.ListBackClickListener;
import common.base.weather.module.calendar.pray.light.BottomListClickListener;
import common.base.weather.module.calendar.pray.light.MyListClickListener;
import common.base.weather.module.calendar.pray.light.PageChangeListener;
import common.base.weather.module.calendar.pray.light.LightListFragment;
import app.pray.light.LightMyListFragment;
import app.sdkinit.StateSavingActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import app.support.util.text.StringUtils;
import common.base.ui.pager.LightPagerAdapter;

import java.util.ArrayList;

/**
 * 点灯列表页（祈福灯列表和我的祈福）
 */
@Route(path = "/pray/lightList")
public class PrayLightListActivity extends StateSavingActivity {

    public TitleBar titleBar;
    public ViewPager viewPager;
    public TextView listTab, myListTab;

    public LightPagerAdapter pagerAdapter;

    /**
     * 点灯模式
     * 1：直接去我的祈福
     */
    @Autowired(name = "light_mode")
    public int lightMode;

    /**
     * Changes only the tab highlight and the title; the ViewPager page stays where it is.
     */
    public static void selectTab(PrayLightListActivity activity, int index) {
        activity.updateTabState(index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lightMode must be injected here, before the mode check below reads it.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pray_activity_light_list);
        StringUtils.setStatusBarStyle(ImmersionBar.with(this).statusBarView(findViewById(R.id.wnl_status_bar_view)), R.color.transparent, false, 0f);

        viewPager = findViewById(R.id.view_pager_light_list);
        listTab = findViewById(R.id.tv_bottom_list);
        myListTab = findViewById(R.id.tv_bottom_my_list);
        titleBar = findViewById(R.id.title_bar_pray_light_list);

        // The first tab state is set before the pager exists, so titleBar must already be found,
        // because updateTabState sets its title.
        listTab.setSelected(true);
        updateTabState(0);

        pagerAdapter = new LightPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Fragment order matches the tab indexes: the list at index 0 and the user's prayers at
        // index 1.
        ArrayList<Fragment> fragments = new ArrayList<>();
        LightListFragment listFragment = new LightListFragment();
        LightMyListFragment myListFragment = new LightMyListFragment();
        fragments.add(listFragment);
        fragments.add(myListFragment);
        pagerAdapter.setData(fragments);
        // For light_mode 1 with two pages, 2 > 1 selects page 1 and the title "我的祈福"; a missing
        // extra leaves 0 and selects page 0.
        if (lightMode == 1) {
            if (pagerAdapter.getCount() > 1) {
                viewPager.setCurrentItem(1);
                updateTabState(1);
            }
        } else {
            if (pagerAdapter.getCount() > 0) {
                viewPager.setCurrentItem(0);
                updateTabState(0);
            }
        }

        titleBar.setLeftButtonClickListener(new ListBackClickListener(this));
        listTab.setOnClickListener(new BottomListClickListener(this));
        myListTab.setOnClickListener(new MyListClickListener(this));
        // This listener is added after setCurrentItem, so it is not notified of the initial page
        // choice.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, inject would read the old intent's extras. If the new intent has no
        // light_mode, lightMode keeps its previous value.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (lightMode == 1) {
            if (pagerAdapter.getCount() > 1) {
                viewPager.setCurrentItem(1);
                updateTabState(1);
            }
        } else {
            if (pagerAdapter.getCount() > 0) {
                viewPager.setCurrentItem(0);
                updateTabState(0);
            }
        }
    }

    /**
     * Index 0 selects the list tab; any other value selects the second tab.
     */
    public final void updateTabState(int current) {
        if (current == 0) {
            listTab.setSelected(true);
            myListTab.setSelected(false);
            titleBar.setTitle("祈福灯列表");
        } else {
            listTab.setSelected(false);
            myListTab.setSelected(true);
            titleBar.setTitle("我的祈福");
        }
    }
}
