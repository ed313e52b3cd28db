/*
 * Placeholder holder whose bind does nothing, so its view stays as inflated.
 */
package app.weather.tab.holder

import android.view.View
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

class EmptyHolder(view: View) : BaseTabHolder(view) {
    override fun bind(item: BaseWeatherTabModel?, position: Int) {
    }
}
