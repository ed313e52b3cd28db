/*
 * Binds the detail row of a fifteen-day entry. From the model's weather it builds feels-like,
 * humidity, pressure and wind cells. It appends sunrise/sunset and tide cells only when that data
 * exists, and shows everything in a two-column grid through FifteenHeaderDescAdapter. Cell clicks
 * go to a TideClickListener, which acts only on the type 1 tide cell. The fish description and
 * detail text are set apart from the grid.
 */
package weather.fifteen.holder

import androidx.recyclerview.widget.GridLayoutManager
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import app.core.weather.databinding.FifteenDetailBinding
import weather.fifteen.adapter.FifteenHeaderDescAdapter
import weather.fifteen.adapter.FifteenHeaderDescAdapter.HeaderDescItem

class FifteenDetailViewHolder(val binding: FifteenDetailBinding) :
    FifteenPageAdapter.BaseFifteenViewHolder(binding.root) {

    private val adapter = FifteenHeaderDescAdapter()

    /**
     * The adapter and the two-column grid are attached once per holder; bind only swaps the items.
     */
    init {
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = GridLayoutManager(itemView.context, 2)
    }

    override fun bind(t: FifteenPageAdapter.BaseFifteenWeatherModel?, position: Int) {
        // Without weather data no items are set, so the grid keeps its previous cells. Humidity is
        // a fraction scaled to percent, so 0.65 shows as 65%. Pressure is divided by 100 and
        // truncated, so 101325 shows as 1013hPa.
        t?.dtoFifteenWeather?.weather?.let { weather ->
            val items = arrayListOf(
                HeaderDescItem(
                    R.mipmap.ic_fifteen_somatosensory,
                    "体感",
                    weather.somatosensory
                ),
                HeaderDescItem(
                    R.mipmap.ic_fifteen_humidity,
                    "湿度",
                    "${(weather.humidity * 100).toInt()}%",
                ),
                HeaderDescItem(
                    R.mipmap.ic_fifteen_air_pressure,
                    "气压",
                    "${(weather.airPressure / 100f).toInt()}hPa",
                ),
                HeaderDescItem(
                    R.mipmap.ic_fifteen_wind_direction,
                    "${weather.windDirection}风",
                    weather.windSpeed.toString(),
                ),
            )
            // Sunrise and sunset share one cell, joined by a slash.
            t?.dtoFifteenWeather?.sun?.let {
                items.add(
                    HeaderDescItem(
                        R.mipmap.ic_fifteen_sun,
                        "日出日落",
                        "${it.sunRise}/${it.sunSet}",
                    )
                )
            }
            // Type 1 marks this cell for TideClickListener. Its content is a tap prompt rather
            // than a value.
            t?.dtoFifteenWeather?.tide?.let {
                items.add(
                    HeaderDescItem(
                        R.mipmap.ic_fifteen_tide,
                        "潮汐",
                        "点击查看",
                        1
                    )
                )
            }
            adapter.setItems(items)
        }
        // The listener is replaced on every bind, even when weather is null, so that it holds the
        // current model.
        adapter.setItemClickListener(TideClickListener(t, this))
        // Fish text is only set when present; otherwise the previous text stays.
        t?.dtoFifteenWeather?.fish?.let {
            binding.desc.text = it.desc
            binding.detail.text = it.detail
        }
    }
}
