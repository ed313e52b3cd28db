/*
 * Blank row for unknown item types; it binds nothing, so the row shows an empty View.
 */
package weather.aqi.adapter

import android.view.View
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel

/**
 * 空的 Holder
 *
 */
class EmptyHolder(view: View) : BaseAqiHolder(view) {

    override fun bind(item: Any?, position: Int) {
        val model = item as AqiTabModel?
    }
}
