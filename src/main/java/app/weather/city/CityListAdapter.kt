/*
 * Adapter for the level-by-level area picker list, drawing each DTOAreaInfo as a title row, a
 * back-and-level row or a city row. getItemViewType turns uiType into a view-type code,
 * onCreateViewHolder inflates the matching binding, and each nested holder fills its views in
 * bind. Items are cast to DTOAreaInfo, so the list may hold only that type or null.
 */
package app.weather.city

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.sdkinit.SdkInitApplication
import app.weather.city.repository.AreaRepository
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.city.dto.DTOAreaInfo
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import app.core.weather.databinding.CityItemBinding
import app.core.weather.databinding.CityTitleBinding
import app.core.weather.databinding.CityTitleLevelBinding

class CityListAdapter : BaseListAdapter<Any?>() {

    abstract class AreaBaseHolder(itemView: View) : BaseViewHolder<DTOAreaInfo>(itemView)

    override fun getItemViewType(position: Int): Int {
        val dtoAreaInfo = getItem(position) as DTOAreaInfo?
        // uiType 1: 标题, 2: 返回以及当前层级, 其他: 城市
        return when (dtoAreaInfo?.uiType) {
            // These codes must match the branches in onCreateViewHolder; a null item or unknown
            // uiType yields 1001, a city row.
            1 -> 2001
            2 -> 2002
            else -> 1001
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself; any
        // unknown code builds a city row.
        return when (viewType) {
            2001 -> {
                // 标题
                val binding = CityTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CityTitleHolder(binding)
            }
            2002 -> {
                // 返回以及当前层级
                val binding = CityTitleLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BackTitleHolder(binding)
            }
            else -> {
                // 城市
                val binding = CityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CityItemHolder(binding)
            }
        }
    }

    /**
     * 城市
     */
    class CityItemHolder(@JvmField val binding: CityItemBinding) : AreaBaseHolder(binding.root) {
        override fun bind(data: DTOAreaInfo?, position: Int) {
            val dtoAreaInfo = data
            if (dtoAreaInfo != null) {
                // Blue marks an area that can be opened further. It needs a next level and a
                // nextAreaType other than 1, so an area whose next type is 1 is drawn grey even if
                // it has a next level.
                if (AreaRepository.hasNextLevel(dtoAreaInfo) && dtoAreaInfo.nextAreaType != 1) {
                    // 还有下一层级
                    binding.tvCity.setBackgroundResource(R.drawable.shape_city_blue)
                    binding.tvCity.setTextColor(Color.parseColor("#1B93FF"))
                } else {
                    binding.tvCity.setBackgroundResource(R.drawable.shape_city_grey)
                    // If the application instance is null the colour falls back to 0, which is
                    // fully transparent.
                    binding.tvCity.setTextColor(SdkInitApplication.instance?.let {
                        ContextCompat.getColor(
                            it, R.color.base_black_1
                        )
                    } ?: 0)
                }
                // A null name becomes empty text, so a recycled row never keeps an earlier name.
                binding.tvCity.text = dtoAreaInfo.areaName ?: ""
            }
        }
    }

    /**
     * 标题
     */
    class CityTitleHolder(@JvmField val binding: CityTitleBinding) :
        AreaBaseHolder(binding.root) {
        override fun bind(data: DTOAreaInfo?, position: Int) {
            val dtoAreaInfo = data
            binding.tvTitle.text = dtoAreaInfo?.title ?: ""
        }
    }

    /**
     * 返回和标题
     */
    class BackTitleHolder(@JvmField val binding: CityTitleLevelBinding) : AreaBaseHolder(binding.root) {
        override fun bind(data: DTOAreaInfo?, position: Int) {
            val dtoAreaInfo = data
            // The back control is registered with this row's item and position; the title shows
            // empty text when the item or its title is null.
            setClickListener(binding.tvBackLevel, dtoAreaInfo, position)
            binding.tvTitle.text = dtoAreaInfo?.title ?: ""
        }
    }

}
