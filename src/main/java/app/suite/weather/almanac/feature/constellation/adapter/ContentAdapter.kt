package app.suite.weather.almanac.feature.constellation.adapter

import com.lanberia.library_weather.R

/**
 * The fortune page's 详评.
 */
class ContentAdapter : TextItemAdapter(R.layout.fortune_item_constellation_content)
