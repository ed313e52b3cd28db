/*
 * Supplies DayFragment pages to a ViewPager from the items list, which callers must fill before
 * the pager needs it. Returning POSITION_NONE makes the pager recreate pages on each data change.
 * updateItem pushes one forecast item into each page's adapter and refreshes it.
 */
package app.weather.forty.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanberia.library_weather.weather.forty.dto.DTOForty
import app.weather.forty.DayFragment

/**
 * 描述: 作用：用于处理ViewPager中展示的日历
 */
class FortyPagerAdapter(
    val fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var items: MutableList<DayFragment>? = null
    init {
        items = mutableListOf()
    }

    override fun getItem(position: Int): Fragment {
        return items?.get(position) ?: DayFragment()
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun updateItem(item: DTOForty.DTOFortyItem?) {
        items?.forEach {
            // A page whose adapter is still null is skipped, and the loop goes on to the next
            // page.
            val adapter = it.adapter ?: return@forEach
            adapter.item = item
            adapter.notifyDataSetChanged()
        }
    }
}
