/*
 * Draws the tide chart for one fifteen-day item and, on tap, opens the tide list for that item's
 * tide date. Missing item, weather or tide data stops both binding and navigation.
 */
package weather.fifteen.holder

import android.app.Activity
import android.content.Intent
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter
import com.lanberia.library_weather.weather.tide.TideListActivity
import app.databinding.TideItemBinding

/**
 * 潮汐
 */
class TideViewHolder(val binding: TideItemBinding) : FifteenPageAdapter.BaseFifteenViewHolder(binding.root) {
    override fun bindData(data: Any?, position: Int) {
        data as FifteenPageAdapter.BaseFifteenWeatherModel?
        data?.let {
            val dto = it.dtoFifteenWeather ?: return
            val dtoTide = dto.tide ?: return
            binding.tideView.setTide(dtoTide, 50f)
        }
    }

    /**
     * 打开潮汐列表
     */
    override fun onItemClick(data: Any?, position: Int) {
        data as FifteenPageAdapter.BaseFifteenWeatherModel?
        data?.let {
            val dto = it.dtoFifteenWeather ?: return
            val dtoTide = dto.tide ?: return
            val context = itemView.context
            // Without a tide date, a tap does nothing.
            dtoTide.tideDate?.let { tideDate ->
                context?.let {
                    val i = Intent(it, TideListActivity::class.java)
                    i.putExtra("arg_date", tideDate)
                    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start the
                    // list screen.
                    if (context !is Activity) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    it.startActivity(i)
                }
            }
        }
    }
}
