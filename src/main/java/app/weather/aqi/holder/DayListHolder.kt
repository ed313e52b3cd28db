/*
 * Shows the fifteen-day AQI list as a horizontal strip kept in step with an hourly view below it.
 * bind hands the days to AqiFifteenAdapter, flattens every day's hours into one AqiHour list for
 * the hour view and selects the current hour. Tapping a day scrolls the hour view to that date,
 * and scrolling the hour view moves the day selection to the matching date. Both listeners share
 * the adapter's selectedPosition.
 */
package app.weather.aqi.holder

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.weather.aqi.model.AqiHour
import app.weather.databinding.ViewHolderAqiDayBinding
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi
import weather.aqi.adapter.AqiFifteenAdapter
import weather.aqi.adapter.BaseAqiHolder
import kotlin.math.max
import kotlin.math.min

/**
 * 15 天的当天的数据列表
 *
 */
class DayListHolder(var binding: ViewHolderAqiDayBinding) : BaseAqiHolder(binding.root) {
    private var dayAdapter: AqiFifteenAdapter = AqiFifteenAdapter()

    init {
        binding.recyclerDay.adapter = dayAdapter
        binding.recyclerDay.layoutManager = LinearLayoutManager(
            itemView.context,
            RecyclerView.HORIZONTAL,
            false
        )

        dayAdapter.setOnItemClickListener { item, i ->
            // 优化，对应 item 点击，小时-tab 滚动过去
            binding.hourParentView.setIndexByDateDay((item as DTOAqi.DTOAqiDay?)?.dateMonth)
        }

        // 小时-tab 滚动回调
        binding.hourParentView.setOnAqiIndexScrollChangedListener { _, hour ->
            dayAdapter.items?.forEachIndexed { itemIndex, dtoAqiDay ->
                if (TextUtils.equals(dtoAqiDay.dateMonth, hour.dateMonth)) {
                    // 找到当前对应的 item
                    val selectedPosition = dayAdapter.selectedPosition
                    val itemCount = dayAdapter.itemCount
                    // Moving right scrolls a few items past the target so it lands with room on
                    // its right: from selection 2 to index 5 it scrolls to 7, capped at itemCount;
                    // moving left scrolls to index minus 3, floored at 0.
                    if (selectedPosition < itemIndex) {
                        // 当前选择的 item 在左侧，向右滚动 日期列表
                        binding.recyclerDay.scrollToPosition(min(itemIndex + 2, itemCount))
                    } else {
                        binding.recyclerDay.scrollToPosition(max(itemIndex - 3, 0))
                    }
                    // Only a changed selection triggers a full refresh, and returning after the
                    // first match ignores any later day with the same dateMonth.
                    if (dayAdapter.selectedPosition == itemIndex) {
                        return@setOnAqiIndexScrollChangedListener
                    }
                    dayAdapter.selectedPosition = itemIndex
                    dayAdapter.notifyDataSetChanged()
                    return@setOnAqiIndexScrollChangedListener
                }
            }
        }
    }

    override fun bind(item: Any?, position: Int) {
        val model = item as AqiTabModel?
        val aqiDays = model?.dtoAqi?.aqiDays ?: return

        val data = ArrayList<AqiHour>()
        dayAdapter.setData(aqiDays)

        var indexCurrent = 0
        // Whichever day has type 1 becomes the selected day; if several do, the last one wins.
        aqiDays.forEachIndexed { index, aqiDay ->
            if (aqiDay.type == 1) {
                // 如果是实时的，更新列表 - 选择相应选项
                if (dayAdapter.selectedPosition != index) {
                    dayAdapter.selectedPosition = index
                    dayAdapter.notifyDataSetChanged()
                }
            }

            // Each hour carries its day's dateMonth and type, which the scroll listener matches
            // against the day list.
            aqiDay.aqiHours?.forEach {
                // 转换成 TAB 数据
                data.add(AqiHour().apply {
                    aqi = it.aqi
                    aqiText = it.aqiText
                    dateHour = it.dateHour
                    dateMonth = aqiDay.dateMonth
                    type = aqiDay.type
                })
                if (aqiDay.type == 1 && it.current == 1 && indexCurrent == 0) {
                    // 如果是当前，并且是第一次，作为当前记录下来
                    indexCurrent = data.size - 1
                }
            }
        }
        binding.hourParentView.setAqiList(data)
        // indexCurrent is a flat index across all days: with 24 hours a day and the current hour
        // tenth in the second day, it is 24 + 9 = 33; it stays 0 when no current hour is found.
        binding.hourParentView.setIndex(indexCurrent)
    }
}
