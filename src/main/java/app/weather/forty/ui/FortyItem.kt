/*
 * One list entry: a viewType that picks the row layout, plus a forecast or a text payload
 * depending on which constructor built it.
 */
package app.weather.forty.ui

import com.lanberia.library_weather.weather.forty.dto.DTOForty

class FortyItem {
    var forecast: DTOForty? = null
    var viewType: Int = 0
    var text: String? = null

    constructor(forecast: DTOForty?, viewType: Int) {
        this.forecast = forecast
        this.viewType = viewType
    }

    /**
     * This constructor leaves forecast null; the ad holder reads text as its ad title.
     */
    constructor(text: String?, viewType: Int) {
        this.viewType = viewType
        this.text = text
    }
}
