/*
 * Turns one day of the fifteen-day forecast into a list of cards, and creates the holder that
 * matches each card kind. buildModels walks the day and adds one BaseFifteenWeatherModel for each
 * card whose data is present, each carrying its viewType. getItemViewType reads that type back,
 * and onCreateViewHolder maps it to a layout binding and a holder. BaseFifteenViewHolder narrows
 * the base holder's untyped bind to the card model, so card holders override the typed bind. The
 * model can carry an ad placeId for TYPE_AD, but buildModels never adds an ad card itself.
 */
package com.lanberia.library_weather.weather.fifteen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BaseListAdapter
import app.base.adapter.BaseViewHolder
import app.core.weather.databinding.AdBinding
import app.core.weather.databinding.FifteenDetailBinding
import app.core.weather.databinding.FifteenWeatherBinding
import app.core.weather.databinding.HourChartBinding
import app.databinding.MoonItemBinding
import app.databinding.SunItemBinding
import app.databinding.TideItemBinding
import com.lanberia.library_weather.weather.fifteen.dto.DTOFifteen
import weather.fifteen.holder.AdViewHolder
import weather.fifteen.holder.EmptyViewHolder
import weather.fifteen.holder.FifteenDetailViewHolder
import weather.fifteen.holder.FifteenWeatherViewHolder
import weather.fifteen.holder.HourChartViewHolder
import weather.fifteen.holder.MoonViewHolder
import weather.fifteen.holder.SunViewHolder
import weather.fifteen.holder.TideViewHolder

/**
 * 15日中一天的卡片列表：行类型即 BaseFifteenWeatherModel.viewType
 */
class FifteenPageAdapter : BaseListAdapter<FifteenPageAdapter.BaseFifteenWeatherModel>() {

    /** One card of a day's page: its kind, the day, or the ad place it holds. */
    class BaseFifteenWeatherModel(
        @JvmField var viewType: Int,
        @JvmField var dtoFifteenWeather: DTOFifteen.DTOFifteenWeather? = null,
        @JvmField var placeId: String? = null
    )

    /**
     * A card of the day's page. Cards bind through [bind] with the day's model, or through bindData with the raw item.
     */
    open class BaseFifteenViewHolder(view: View) : BaseViewHolder<Any?>(view) {

        /**
         * Casts the untyped item to the card model and forwards it; a non-null item of any other
         * type throws ClassCastException here.
         */
        override fun bind(data: Any?, position: Int) {
            bind(data as BaseFifteenWeatherModel?, position)
        }

        /**
         * Empty by default, so a holder that does not override it shows nothing from the model.
         */
        open fun bind(t: BaseFifteenWeatherModel?, position: Int) {
        }
    }

    /**
     * A missing item yields 0, which matches no TYPE_ constant, so onCreateViewHolder falls to its
     * else branch and builds an EmptyViewHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: 0

    /**
     * Each type inflates its binding against parent without attaching it, because RecyclerView
     * attaches the holder's view itself; unknown types get a bare View as placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_WEATHER -> FifteenWeatherViewHolder(FifteenWeatherBinding.inflate(inflater, parent, false))
            TYPE_HOURS -> HourChartViewHolder(HourChartBinding.inflate(inflater, parent, false))
            TYPE_DETAIL -> FifteenDetailViewHolder(FifteenDetailBinding.inflate(inflater, parent, false))
            TYPE_SUN -> SunViewHolder(SunItemBinding.inflate(inflater, parent, false))
            TYPE_MOON -> MoonViewHolder(MoonItemBinding.inflate(inflater, parent, false))
            TYPE_TIDE -> TideViewHolder(TideItemBinding.inflate(inflater, parent, false))
            TYPE_AD -> AdViewHolder(AdBinding.inflate(inflater, parent, false))
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    /**
     * The view types that getItemViewType returns and onCreateViewHolder switches on, so each
     * value must be distinct.
     */
    companion object {
        const val TYPE_WEATHER = 1
        const val TYPE_HOURS = 2
        const val TYPE_DETAIL = 3
        const val TYPE_SUN = 4
        const val TYPE_MOON = 5
        const val TYPE_TIDE = 6
        const val TYPE_AD = 2000

        /** The cards of one day: weather, hours, angling (when asked for), sun, moon, tide (coastal cities). */
        @JvmStatic
        fun buildModels(day: DTOFifteen.DTOFifteenWeather?): List<BaseFifteenWeatherModel> {
            val list = ArrayList<BaseFifteenWeatherModel>()
            // A null day gives an empty list, not null.
            day ?: return list
            // The weather and moon cards are added for every non-null day; the others only when
            // their data is there. For example, a day with hours and sun but no fish or tide gives
            // WEATHER, HOURS, SUN, MOON.
            list.add(BaseFifteenWeatherModel(TYPE_WEATHER, day))
            if (!day.weatherHours.isNullOrEmpty()) list.add(BaseFifteenWeatherModel(TYPE_HOURS, day))
            // The detail card is keyed on the angling data in fish.
            if (day.fish != null) list.add(BaseFifteenWeatherModel(TYPE_DETAIL, day))
            if (day.sun != null) list.add(BaseFifteenWeatherModel(TYPE_SUN, day))
            list.add(BaseFifteenWeatherModel(TYPE_MOON, day))
            if (day.tide != null) list.add(BaseFifteenWeatherModel(TYPE_TIDE, day))
            return list
        }
    }
}
