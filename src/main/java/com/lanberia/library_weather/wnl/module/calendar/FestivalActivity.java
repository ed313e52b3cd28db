/*
 * Shows three tabbed pages, for festivals, solar terms and holidays, in a ViewPager whose tab
 * titles come from TITLES. Intent extras choose the start page and supply the solar term page's
 * arguments. The page fragments are created once in onCreate, and the adapter returns them by
 * position.
 */
package com.lanberia.library_weather.wnl.module.calendar;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanberia.library_weather.R;

import java.util.Calendar;

import app.calendar.FestivalListFragment;
import app.calendar.HolidayListFragment;
import app.calendar.SolarTermListFragment;
import app.sdkinit.StateSavingActivity;

/**
 * 节日、节气与假期列表。arg_from 1（节日卡片、工具）打开节日页，2（节气条）打开节气页并选中 arg_solar；
 * arg_year 为节气的公历年，0 为今年。
 */
public class FestivalActivity extends StateSavingActivity {

    /**
     * The order must match the pages array, because getItem and getPageTitle use the same position
     * for both.
     */
    public static final String[] TITLES = {"节日", "节气", "假期"};

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        int from = getIntent().getIntExtra("arg_from", 1);
        int year = getIntent().getIntExtra("arg_year", 0);
        // A missing or non-positive year falls back to the current calendar year; for example,
        // arg_year 0 uses this year.
        if (year <= 0) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        // May be null when the extra is absent; it is passed to SolarTermListFragment unchanged.
        String solar = getIntent().getStringExtra("arg_solar");
        final Fragment[] pages = {new FestivalListFragment(), SolarTermListFragment.newInstance(year, solar),
                new HolidayListFragment()};

        ImageView backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.view_pager_festival);
        tabLayout = findViewById(R.id.tab_layout_festival);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
        // others stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when its fragment manager holds no
                // fragment for that position, so after a state restore the restored fragments are
                // used instead of these.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Must come after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // Only arg_from 2 selects the solar term page; 1 or any other value opens the festival
        // page. The switch is made without animation.
        viewPager.setCurrentItem(from == 2 ? 1 : 0, false);
    }
}
