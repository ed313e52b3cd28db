/*
 * Adds a tapped hot city to the saved list unless it is already there, then opens the city route
 * and closes the host activity.
 */
package app.weather.city

import app.base.adapter.BaseViewHolder
import app.router.AppRouter
import app.weather.city.repository.AreaRepository
import app.router.city.DefaultCityRouter
import com.blankj.utilcode.util.ToastUtils
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo

class HotCityClickListener(private val owner: HotCityFragment) : BaseViewHolder.ItemClickListener2<Any?> {

    override fun onItemClick(e: Any?, position: Int) {
        // Non-null cast: a null item throws here instead of being skipped.
        val item = e as DTOAreaInfo
        if (AreaRepository.isInList(item)) {
            ToastUtils.showShort("该城市已在列表中")
            return
        }

        AreaRepository.addCity(item)

        (AppRouter.cityRouter ?: DefaultCityRouter()).route(owner.activity)
        owner.activity?.finish()
    }

}
