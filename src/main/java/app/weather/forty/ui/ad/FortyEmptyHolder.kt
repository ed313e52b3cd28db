/*
 * A list holder whose bind only casts the row to FortyItem? and changes no view.
 */
package app.weather.forty.ui.ad

import android.view.View
import app.weather.forty.ui.FortyBaseHolder
import app.weather.forty.ui.FortyItem

class FortyEmptyHolder(view: View) : FortyBaseHolder(view) {

    override fun bind(o: Any?, position: Int) {
        val fortyItem = o as FortyItem?
    }
}
