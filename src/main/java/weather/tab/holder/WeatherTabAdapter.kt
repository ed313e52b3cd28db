/*
 * Turns the weather page's model list into cards. getItemViewType reads each row's type from its
 * model, and onCreateViewHolder inflates the matching layout or binding and wraps it in a holder.
 * Filling the views is left to each holder's bind. The fragment manager provider is passed on,
 * unevaluated, to ChannelTabsHolder only.
 */
package weather.tab.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.core.weather.databinding.AdBinding
import app.core.weather.databinding.HourChartBinding
import app.weather.databinding.IndexOfLivingBinding
import app.weather.databinding.NewsBinding
import app.weather.databinding.RainBinding
import app.weather.databinding.VideoBinding
import app.weather.tab.holder.AlmanacHolder
import app.weather.tab.holder.ChannelTabsHolder
import app.weather.tab.holder.EmptyHolder
import app.weather.tab.holder.VideoHolder
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

/**
 * 城市天气页的卡片列表：行类型即 BaseWeatherTabModel.viewType
 * 1001/1009 实况头部，1002 24小时，1004 15日，1008 40日，1005 黄历与生活指数，1006 视频，1007 资讯，2000-2003 广告；
 * 其余（1010、1011）不显示内容
 */
class WeatherTabAdapter(private val fragmentManagerProvider: () -> FragmentManager) :
    BaseListAdapter<BaseWeatherTabModel>() {

    /**
     * A null item gives type 0, which no branch below names, so it gets an EmptyHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch wraps a bare View, so every type, known or not, gets a holder and
        // creation never fails.
        return when (viewType) {
            1001, 1009 -> NowHolder(inflater.inflate(R.layout.view_holder_weather_now, parent, false))
            1002 -> HoursHolder(HourChartBinding.inflate(inflater, parent, false))
            1004 -> DaysHolder(inflater.inflate(R.layout.view_holder_weather_days, parent, false))
            1008 -> FortyCardHolder(RainBinding.inflate(inflater, parent, false))
            1005 -> AlmanacHolder(IndexOfLivingBinding.inflate(inflater, parent, false))
            1006 -> VideoHolder(VideoBinding.inflate(inflater, parent, false))
            1007 -> ChannelTabsHolder(NewsBinding.inflate(inflater, parent, false), fragmentManagerProvider)
            // All four ad types share TabAdHolder; which ad is shown comes from the model's
            // placeId when the row is bound.
            2000, 2001, 2002, 2003 -> TabAdHolder(AdBinding.inflate(inflater, parent, false))
            else -> EmptyHolder(View(parent.context))
        }
    }
}
