/*
 * Turns each list entry into a row view by reading the viewType stored in its FortyItem, then
 * builds the matching view holder from a freshly inflated binding. Types 2000, 1001, 1002 and 1003
 * get the ad, calendar pager, temperature and rain holders. Any other type, including the 0
 * reported for a null entry, gets an empty placeholder view. The fragment manager provider is used
 * only by the calendar holder, which receives it unchanged.
 */
package app.weather.forty.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.weather.forty.ui.ad.FortyEmptyHolder
import app.weather.forty.ui.ad.FortyAdHolder
import app.weather.forty.ui.ad.FortyPagerHolder
import app.weather.forty.ui.ad.FortyRainHolder
import app.weather.forty.ui.ad.FortyTempHolder
import app.base.adapter.BaseListAdapter
import app.weather.databinding.FortyAdBinding
import app.weather.databinding.FortyCalendarBinding
import app.weather.databinding.FortyTempBinding
import app.weather.databinding.RainBinding

/**
 * Description: 作用：四十天列表适配器
 */
class FortyAdapter(
    private val fragmentManagerProvider: (() -> FragmentManager)?
) : BaseListAdapter<Any?>() {

    override fun getItemViewType(position: Int): Int {
        // A null entry yields type 0, and onCreateViewHolder has no case for that type.
        return (getItemOrNull(position) as FortyItem?)?.viewType ?: 0
    }

    /**
     * Each branch inflates with attachToRoot set to false because RecyclerView attaches the row
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // 广告
            2000 -> {
                val binding =
                    FortyAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FortyAdHolder(binding)
            }
            // 日历
            1001 -> {
                val binding =
                    FortyCalendarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The provider is passed on as a function, so the holder gets the fragment manager
                // only when it calls it.
                return FortyPagerHolder(fragmentManagerProvider, binding)
            }
            // 气温曲线
            1002 -> {
                val binding =
                    FortyTempBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FortyTempHolder(binding)
            }
            // 雨量曲线
            1003 -> {
                val binding =
                    RainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FortyRainHolder(binding)
            }
        }
        // Unmatched types, for example 0, fall through to a bare View, so creating a holder does
        // not fail for unknown types.
        return FortyEmptyHolder(View(parent.context))
    }
}
