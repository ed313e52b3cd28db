/*
 * Supplies pager pages from a list that is set from outside. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package weather.fifteen.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.core.weather.page.fifteen.FifteenFragment

class FifteenPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var fragments: List<Fragment>? = null

    override fun getCount(): Int {
        // A list that is not set gives zero pages.
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return fragments?.get(position) ?: FifteenFragment()
    }
}
