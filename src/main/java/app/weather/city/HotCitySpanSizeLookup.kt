/*
 * Sizes each cell of the three-column hot-city grid by looking up that position's item in the
 * fragment's adapter.
 */
package app.weather.city

import androidx.recyclerview.widget.GridLayoutManager
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo

/**
 * 热门城市的SpanSizeLookup
 *
 */
class HotCitySpanSizeLookup(private val fragment: HotCityFragment) :
        GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // A missing adapter, a null item or any uiType other than 1 falls back to one cell.
        val dto = fragment.adapter?.getItem(position) as DTOAreaInfo?
        if (dto != null) {
            if (dto.uiType == 1) {
                // 占满一行
                return 3
            }
        }
        // 占1格
        return 1
    }

}
