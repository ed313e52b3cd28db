package app.suite.weather.almanac.feature.constellation.adapter

import com.lanberia.library_weather.R

/**
 * The fortune page's 指数, two columns.
 */
class PointerAdapter : TextItemAdapter(R.layout.fortune_item_constellation_pointer)
