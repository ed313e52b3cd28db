/*
 * Hosts a tabbed list of festivals. Four UserFestivalFragment pages, created with indexes 0 to 3,
 * sit in a ViewPager through FestivalPagerAdapter, and TabLayout takes its tab labels from the
 * adapter's titles. The activity implements UserFestivalFragment.ListHost and sets itself as host
 * on each new page and on each page the fragment manager restored. The title bar's right button
 * acts on whichever page is current, found through getCurrentFragment: it toggles that page's edit
 * mode and swaps its own label.
 */
package com.lanberia.notepad.module.festival.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.notepad.R;

import app.sdkinit.StateSavingActivity;
import app.festival.user.FestivalPageListener;
import app.festival.user.FestivalPageNoOpListener;
import app.festival.user.UserFestivalFragment;
import app.support.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/notepad/festivalList")
public class UserFestivalListActivity extends StateSavingActivity implements UserFestivalFragment.ListHost {

    public TitleBar titleBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FestivalPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notepad_activity_festival_list);

        StringUtils.applySystemFits(ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.status_bar_view)), R.color.transparent, false, 0.0F);

        titleBar = findViewById(R.id.title_bar_festival_list);
        tabLayout = findViewById(R.id.tab_layout_user_festival);
        viewPager = findViewById(R.id.viewpager_festival);

        titleBar.setLeftButtonClickListener(this::finish);
        // Toggles edit mode on the page shown now, then sets the button label from the fragment's
        // new state. With no current fragment the click does nothing.
        titleBar.setRightButtonClickListener(() -> {
            UserFestivalFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.refreshEditMode();
                if (fragment.isEditMode()) {
                    titleBar.setRightTxt("取消编辑");
                } else {
                    titleBar.setRightTxt("编辑");
                }
            }
        });

        // Added before the adapter is set; a second listener, FestivalPageNoOpListener, is added
        // after it.
        viewPager.addOnPageChangeListener(new FestivalPageListener(this));

        List<String> titles = new ArrayList<>();
        List<UserFestivalFragment> fragments = new ArrayList<>();
        // The four instances pair by index with the titles list below, and each gets this activity
        // as its host as soon as it is created.
        UserFestivalFragment longFragment = UserFestivalFragment.newInstance(0);
        longFragment.host = this;
        UserFestivalFragment longBirthdayFragment = UserFestivalFragment.newInstance(1);
        longBirthdayFragment.host = this;
        UserFestivalFragment longMemoryFragment = UserFestivalFragment.newInstance(2);
        longMemoryFragment.host = this;
        UserFestivalFragment shortCountdownFragment = UserFestivalFragment.newInstance(3);
        shortCountdownFragment.host = this;

        fragments.add(longFragment);
        fragments.add(longBirthdayFragment);
        fragments.add(longMemoryFragment);
        fragments.add(shortCountdownFragment);
        titles.add("全部");
        titles.add("生日");
        titles.add("纪念日");
        titles.add("倒数日");
        // After a recreation the pager shows the fragments restored by the fragment manager, not
        // the instances above, so those get this activity as their host too.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof UserFestivalFragment) {
                ((UserFestivalFragment) restored).host = this;
            }
        }
        pagerAdapter = new FestivalPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new FestivalPageNoOpListener(this));
        // Tab labels come from getPageTitle, so the tabs follow the order of the titles list.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 纪念日列表的分页适配器
     */
    public static class FestivalPagerAdapter extends FragmentStatePagerAdapter {

        public List<UserFestivalFragment> fragments;
        public List<String> titles;

        public FestivalPagerAdapter(@NonNull FragmentManager fm,
                             List<UserFestivalFragment> fragments,
                             List<String> titles) {
            // Only the visible page is moved to RESUMED; pages off screen stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fragments != null ? fragments.size() : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance. The pager asks for it only when it holds no fragment
            // for that position.
            return fragments != null ? fragments.get(position) : null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of the titles list get an empty title, for example position 4
            // when there are four titles.
            return titles != null && titles.size() > position ? titles.get(position) : "";
        }
    }

    /**
     * Returns the fragment the adapter holds for the pager's current item. Returns null only when
     * the adapter or its list is null.
     */
    public UserFestivalFragment getCurrentFragment() {
        // instantiateItem returns the fragment the adapter already holds for that position,
        // including one restored after recreation. The entry in fragments may not be the one on
        // screen.
        int index = viewPager.getCurrentItem();
        if (pagerAdapter != null && pagerAdapter.fragments != null) {
            return (UserFestivalFragment) pagerAdapter.instantiateItem(viewPager, index);
        }
        return null;
    }
}
