/*
 * Binds nothing, so the row just shows its view as inflated.
 */
package weather.fifteen.holder

import android.view.View
import com.lanberia.library_weather.weather.fifteen.adapter.FifteenPageAdapter

class EmptyViewHolder(view: View) : FifteenPageAdapter.BaseFifteenViewHolder(view) {

    override fun bind(t: FifteenPageAdapter.BaseFifteenWeatherModel?, position: Int) {

    }
}
