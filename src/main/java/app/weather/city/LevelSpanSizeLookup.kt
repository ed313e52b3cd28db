/*
 * Sizes rows in LevelCityFragment's three-column grid. Items with uiType 1 or 2 fill all 3 spans,
 * any other item takes 1, and a null adapter or item also gets 1.
 */
package app.weather.city

import androidx.recyclerview.widget.GridLayoutManager
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo

/**
 * 分组处理器
 */
class LevelSpanSizeLookup(private val levelFragment: LevelCityFragment) :
    GridLayoutManager.SpanSizeLookup() {

    /**
     * 获取每个item的size类型
     */
    override fun getSpanSize(position: Int): Int {
        // The cast throws if a non-null item is not a DTOAreaInfo.
        val item = levelFragment.adapter?.getItem(position) as DTOAreaInfo?
        item?.let { areaInfo ->
            // uiType 为 1、2 的条目占满整行
            return when (areaInfo.getUiType()) {
                1 -> {
                    3
                }
                2 -> {
                    3
                }
                else -> {
                    1
                }
            }
        }
        return 1
    }
}
