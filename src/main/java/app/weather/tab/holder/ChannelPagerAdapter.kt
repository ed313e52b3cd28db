/*
 * Feeds a fixed list of news fragments and their titles to a ViewPager, and only the current page
 * is resumed. A null fragment list counts as zero pages.
 */
package app.weather.tab.holder

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ad.news.ui.NewsListFragment

class ChannelPagerAdapter(
    fm: FragmentManager,
    fragments: List<NewsListFragment>,
    private val titles: List<String>?
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: List<NewsListFragment>? = fragments

    override fun getItem(position: Int): NewsListFragment {
        return fragments?.get(position) ?: NewsListFragment()
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence {
        if(titles.isNullOrEmpty()) {
            return ""
        }
        // Guards against having fewer titles than pages; for example, three pages with two titles
        // leave the third tab blank.
        if(position > titles.size - 1) {
            return ""
        }
        return titles[position]
    }
}
