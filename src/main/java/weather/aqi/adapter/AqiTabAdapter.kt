/*
 * Maps each AQI tab row to a view holder by the itemType of its AqiTabModel. The type codes select
 * detail, fifteen-day, station, city-rank and ad rows, each inflated from its own binding. Any
 * other code, including 0 for a null model, gets an EmptyHolder with a blank View.
 */
package weather.aqi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel
import app.base.adapter.BaseListAdapter
import app.weather.databinding.ViewHolderAqiAdBinding
import app.weather.databinding.ViewHolderAqiCityRankBinding
import app.weather.databinding.ViewHolderAqiDayBinding
import app.weather.databinding.ViewHolderAqiHeaderBinding
import app.weather.databinding.ViewHolderAqiStationDataBinding
import app.weather.aqi.holder.AdHolder
import app.weather.aqi.holder.AqiDetailViewHolder
import app.weather.aqi.holder.AqiStationListViewHolder
import app.weather.aqi.holder.CityRankHolder
import app.weather.aqi.holder.DayListHolder

/**
 * 空气质量 - 适配器
 *
 */
class AqiTabAdapter : BaseListAdapter<Any?>() {

    override fun getItemViewType(position: Int): Int {
        // A null item or itemType yields 0, which onCreateViewHolder treats as an unknown type.
        val model = getItem(position) as AqiTabModel?
        return model?.itemType ?: 0
    }

    /**
     * These codes must match the itemType values set on the models, or rows fall through to the
     * blank holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each binding is inflated with attachToRoot false so that RecyclerView attaches the
            // row itself.
            1001 -> {
                // 详情
                AqiDetailViewHolder(
                    ViewHolderAqiHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            1002 -> {
                // 未来15天
                DayListHolder(
                    ViewHolderAqiDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            1003 -> {
                // 监测站
                AqiStationListViewHolder(
                    ViewHolderAqiStationDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            1004 -> {
                // 城市排名
                CityRankHolder(
                    ViewHolderAqiCityRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            // Both ad codes share AdHolder, which then loads whatever placeId the row's model
            // carries.
            2001,
            2002 -> {
                // 广告
                AdHolder(ViewHolderAqiAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                // 其他类型
                EmptyHolder(View(parent.context))
            }
        }
    }
}
