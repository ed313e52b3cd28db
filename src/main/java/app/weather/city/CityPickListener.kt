/*
 * Handles a tap on a city suggestion: the city is added to AreaRepository and the picker closes,
 * or a toast appears if the city is already listed.
 */
package app.weather.city

import com.lanberia.library_weather.weather.city.SelectCityActivity
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import app.weather.city.repository.AreaRepository
import app.base.adapter.BaseViewHolder
import app.router.AppRouter
import app.router.city.DefaultCityRouter

/**
 * @description 城市选择器的点击监听器
 *
 */
class CityPickListener(private val activity: SelectCityActivity) : BaseViewHolder.ItemClickListener2<Any?> {
    override fun onItemSelected(item: Any?, position: Int) {
        // A null item is ignored. A non-null item of another type makes the cast throw.
        val recommendCity = item as DTOAreaInfo? ?: return

        val context = activity

        // 是否已经选择过
        if (AreaRepository.contains(recommendCity)) {
            com.blankj.utilcode.util.ToastUtils.showShort("该城市已在列表中")
        } else {
            // The city is stored before the router is notified and the activity finishes.
            AreaRepository.add(recommendCity)
            (AppRouter.cityRouter ?: DefaultCityRouter()).onCitySelected(context)
            context.finish()
        }
    }
}
