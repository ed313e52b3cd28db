/*
 * Loads the tag of each newly selected banner page through the fragment's loadTab, ignoring
 * positions beyond its current tagList, such as before that list is set.
 */
package constellation.ui

import androidx.viewpager2.widget.ViewPager2

/**
 * 顶部 tab 的切换
 */
class TabPageChangeListener(private val fragment: ConstellationTabFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val tagList = fragment.tagList
        if (position < tagList.size) {
            val tag = tagList[position]
            // 加载 Tab
            fragment.loadTab(tag)
        }
    }
}
