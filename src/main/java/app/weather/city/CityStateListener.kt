/*
 * Refreshes weather for every listed city when the viewType 1000 item is checked; checks are
 * ignored while the menu adapter is missing or in edit mode.
 */
package app.weather.city

import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.weather.city.SlidingMenuCityActivity

/**
 * 城市状态切换监听器
 *
 */
class CityStateListener(private val activity: SlidingMenuCityActivity) :
        BaseViewHolder.ItemCheckListener {

    override fun onItemCheck(item: Any?, position: Int) {
        val mItem = item as CityItem?
        if (activity.menuAdapter != null && !activity.menuAdapter!!.editMode) {
            // 若是编辑模式，则不进行刷新数据
            if (mItem?.viewType == 1000) {
                // 刷新所有的城市列表天气数据
                activity.refreshMenu()
            }
        }
    }
}
