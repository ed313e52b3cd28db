/*
 * Steps the level-city list back one level when the back view is clicked, popping the owner's
 * newest level and redrawing.
 */
package app.weather.city

import android.view.View
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo

class AreaBackClickListener(private val owner: LevelCityFragment) : BaseViewHolder.ItemClickListener<Any?> {

    override fun onItemClick(view: View?, e: Any?, position: Int) {
        val item = e as DTOAreaInfo?
        val viewId = view?.id
        // 处理返回事件
        if (viewId == R.id.tv_back_level
            && owner.areaInfoList.isNotEmpty()
        ) {
            // 移除最后一个
            val last = owner.areaInfoList.removeLast()
            // The popped header is also the key of its child list, so removing both keeps the
            // stack and map in step.
            owner.childAreaMap.remove(last)
            owner.refreshList()
        }
    }

}
