/*
 * Handles a tap on an area row: rows with a deeper level open that level, while other areas are
 * added to the saved cities, then the city router runs and the host activity closes.
 */
package app.weather.city

import app.base.adapter.BaseViewHolder
import app.router.AppRouter
import app.weather.city.repository.AreaRepository
import app.router.city.DefaultCityRouter
import com.blankj.utilcode.util.ToastUtils
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo

class AreaSelectListener(private val owner: LevelCityFragment) : BaseViewHolder.ItemClickListener2<Any?> {

    override fun onItemClick(e: Any?, position: Int) {
        val item = e as DTOAreaInfo?
        if (item != null) {
            // Only nextAreaType 1 drills down; any other value is treated as a selectable city.
            if (item.nextAreaType == 1) {
                LevelCityFragment.requestSelectCity(owner, item)
            } else {
                // A duplicate only shows a toast, and nothing is added or closed.
                if (AreaRepository.isInList(item)) {
                    ToastUtils.showShort("该城市已在列表中")
                    return
                }

                AreaRepository.addCity(item)

                (AppRouter.cityRouter ?: DefaultCityRouter()).route(owner.activity)
                owner.activity?.finish()
            }
        }
    }

}
