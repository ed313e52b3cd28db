/*
 * Hosts a tabbed pager of news channels for a place, with a refresh button that scrolls the
 * current channel's list to the top. The pages are built on the first bind that has both a placeId
 * and a fragment manager. That bind asks AdConfigManager for the channels, makes one
 * NewsListFragment and one title per channel, and links the adapter to the ViewPager and the
 * TabLayout. Later binds keep that pager even when the place changes.
 */
package app.weather.tab.holder

import android.view.View
import androidx.fragment.app.FragmentManager
import app.ad.config.AdConfigManager
import app.ad.news.ui.NewsListFragment
import app.weather.databinding.NewsBinding
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

class ChannelTabsHolder(
    val viewBinding: NewsBinding,
    private val getFragmentManager: (() -> FragmentManager)?
) : BaseTabHolder(viewBinding.root) {

    private fun onRefreshClick(view: View) {
        // Any exception while looking up the current page or scrolling it is printed and ignored.
        try {
            pagerAdapter?.let {
                it.getItem(viewBinding.viewPager.getCurrentItem())
                    .scrollToTop()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun bind(item: BaseWeatherTabModel?, position: Int) {
        val placeId = item?.placeId
        // The channel pages are built only once, on the first bind with a place
        if (placeId != null && pagerAdapter == null) {
            val fragmentManager = getFragmentManager?.invoke()
            if (fragmentManager != null) {
                val channels = AdConfigManager.getNewsChannels(placeId)
                val channelFragments: MutableList<NewsListFragment> = ArrayList()
                val channelTitles: MutableList<String> = ArrayList()
                for (channel in channels) {
                    // Missing ids and titles become empty strings, so both lists keep the same
                    // length and order as the channels.
                    val channelId = channel.channelId ?: ""
                    channelFragments.add(NewsListFragment.newInstance(channelId, placeId))
                    channelTitles.add(channel.title ?: "")
                }
                pagerAdapter = ChannelPagerAdapter(fragmentManager, channelFragments, channelTitles)
                // Keeps every channel page attached, so the pager does not drop pages far from the
                // current one.
                viewBinding.viewPager.offscreenPageLimit = channelFragments.size
                viewBinding.viewPager.adapter = pagerAdapter
                viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
            }
        }
        viewBinding.refreshButton.setOnClickListener { onRefreshClick(it) }
    }

    override fun release(item: BaseWeatherTabModel?, position: Int) {
    }

    /**
     * Stays null until the first successful build, and once it is set, later binds skip the
     * rebuild.
     */
    var pagerAdapter: ChannelPagerAdapter? = null
}
