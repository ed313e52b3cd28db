package app.suite.weather.almanac.feature.constellation.adapter

import com.lanberia.library_weather.R

/**
 * The fortune page's 总评 as a four-column grid.
 */
class GridSummaryAdapter : TextItemAdapter(R.layout.fortune_item_constellation_summary_grid)
