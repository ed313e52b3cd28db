/*
 * Pages one WeatherPageFragment per entry in pages. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
 * only the page on screen in the resumed state.
 */
package weather.tab.holder

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.weather.page.WeatherPageFragment

/**
 * 天气tab：每个城市一页
 */
class WeatherTabAdapter2(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Public and mutable; list order is page order, and getItem reads it directly by index.
     */
    val pages: MutableList<WeatherPageFragment> = ArrayList()

    override fun getItem(position: Int): WeatherPageFragment = pages[position]

    override fun getCount(): Int = pages.size

    /** The pages are rebuilt whenever the city list changes. */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
