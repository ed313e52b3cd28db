/*
 * Scrolls the banner pager to whichever page is tapped, so a partly visible neighbouring page
 * becomes current.
 */
package constellation.ui

import android.view.View
import com.zhpan.bannerview.BannerViewPager

/**
 * 星座 tab viewPager 的点击事件
 */
class BannerPageClickListener(private val bannerViewPager: BannerViewPager<String>) :
    BannerViewPager.OnPageClickListener {
    override fun onPageClick(view: View?, position: Int) {
        bannerViewPager.currentItem = position
    }

}
