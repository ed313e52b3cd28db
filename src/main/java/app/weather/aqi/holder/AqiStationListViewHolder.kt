/*
 * Lists an AQI model's monitoring stations in a nested list. The list shows the first three
 * stations while collapsed and all of them when expanded. Both bind and the toggle tap go through
 * updateStations, which reads the holder's expand flag to pick the label, the icon, the rows shown
 * and whether the toggle row appears.
 */
package app.weather.aqi.holder

import androidx.recyclerview.widget.LinearLayoutManager
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel
import com.lanberia.library_weather.weather.aqi.dto.DTOAqi
import app.weather.databinding.ViewHolderAqiStationDataBinding as AqiStationBinding
import weather.aqi.adapter.BaseAqiHolder
import weather.aqi.adapter.StationAdapter
import android.view.View

class AqiStationListViewHolder(private val binding: AqiStationBinding) :
    BaseAqiHolder(binding.root) {

    /**
     * The holder owns this flag, and only the toggle flips it. bind does not reset it when a
     * different item is bound.
     */
    private var mIsExpand = false

    private var stationAdapter: StationAdapter? = null

    init {
        stationAdapter = StationAdapter()
        binding.rvStationInfo.apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = stationAdapter
        }
    }

    override fun bind(item: Any?, position: Int) {
        val model = item as AqiTabModel?

        model?.dtoAqi?.stationData?.run {
            updateStations(this)
        }

        binding.llToggle.setOnClickListener {
            onToggleClick(model,it)
        }
    }

    /**
     * The flag flips even when the model has no station data. In that case the views stay as they
     * are.
     */
    private fun onToggleClick(model: AqiTabModel?,view:View) {
        mIsExpand = !mIsExpand
        updateStations(model?.dtoAqi?.stationData)
    }

    fun updateStations(stationDataList: List<DTOAqi.DTOStationData>?) {
        stationDataList?.run {
            if (mIsExpand) {
                binding.tvToggle.text = "点击收起"
                binding.ivToggle.setImageResource(R.mipmap.ic_arrow_down)
                stationAdapter?.setData(this)
                if (this.size < 4) {
                    binding.llToggle.visibility = View.GONE
                } else {
                    binding.llToggle.visibility = View.VISIBLE
                }
            } else {
                binding.tvToggle.text = "查看全部站点信息"
                binding.ivToggle.setImageResource(R.mipmap.ic_arrow_up)
                // Lists with fewer than four stations are shown in full, and the toggle row is
                // hidden in both states. Five stations collapsed show three rows with the toggle
                // visible, and a tap shows all five.
                if (this.size < 4) {
                    stationAdapter?.setData(this)
                    binding.llToggle.visibility = View.GONE
                    return
                }
                val sublist = this.subList(0, 3)
                stationAdapter?.setData(sublist)
                binding.llToggle.visibility = View.VISIBLE
            }
        }
    }
}
