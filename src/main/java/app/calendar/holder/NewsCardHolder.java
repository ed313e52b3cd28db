/*
 * Shows news channels as tabs over a ViewPager of NewsListFragments. The pager is built on the
 * first bind at which hostCallback is set. It uses the child FragmentManager of the
 * CalendarNewsHost's fragment and creates one page per configured channel. Later binds only notify
 * the existing adapter. Tapping the refresh area scrolls the current page's list back to the top.
 */
package app.calendar.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanberia.library.ad.config.dto.DTOAdConfig;
import com.lanberia.library_weather.R;

import app.ad.config.AdConfigManager;
import app.ad.news.ui.NewsListFragment;
import uikit.pager.ConstellationPagerAdapter;
import app.calendar.CalendarNewsHost;
import app.calendar.home.adapter.CalendarListAdapter;
import app.calendar.ui.model.CalendarTabData;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯卡片，包括：资讯频道标签、资讯列表
 */
public class NewsCardHolder extends CalendarListAdapter.BaseCalendarHolder {

    /**
     * Stays null until the pager is built, and the refresh tap does nothing until then.
     */
    public ConstellationPagerAdapter pagerAdapter;
    /**
     * Must be a CalendarNewsHost, because bindData casts it to reach the host fragment.
     */
    public NewsHostCallback hostCallback;
    public ViewPager viewPager;
    public RelativeLayout refreshLayout;
    public TabLayout tabLayout;

    public NewsCardHolder(@NonNull View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.view_page_news);
        // 刷新
        refreshLayout = itemView.findViewById(R.id.refresh);
        tabLayout = itemView.findViewById(R.id.tab_layout_news);

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagerAdapter != null) {
                    try {
                        // Any failure getting or casting the current page is printed and the tap
                        // is ignored.
                        NewsListFragment fragment = (NewsListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                        fragment.scrollToTop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void bindData(Object model, int position) {
        CalendarTabData calendarTabData = (CalendarTabData) model;
        if (calendarTabData != null) {
            if (pagerAdapter == null) {
                // With no hostCallback nothing is built. pagerAdapter stays null, so the next bind
                // tries again.
                if (hostCallback != null) {
                    FragmentManager fragmentManager = ((CalendarNewsHost) hostCallback).fragment.getChildFragmentManager();
                    List<DTOAdConfig.DTOChannel> channels = AdConfigManager.INSTANCE.getNewsChannels("");
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    ArrayList<String> titles = new ArrayList<>();
                    // Null channels are skipped, so the fragments and titles lists stay the same
                    // length and in the same order.
                    for (DTOAdConfig.DTOChannel channel : channels) {
                        if (channel != null) {
                            Fragment fragment = NewsListFragment.newInstance(channel.getChannelId(), "");
                            fragments.add(fragment);

                            titles.add(channel.getTitle());
                        }
                    }
                    pagerAdapter = new ConstellationPagerAdapter(fragmentManager, fragments, titles);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // The limit equals the page count, so every channel's fragment stays loaded
                    // once created.
                    viewPager.setOffscreenPageLimit(fragments.size());
                }
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    public interface NewsHostCallback {
    }
}
