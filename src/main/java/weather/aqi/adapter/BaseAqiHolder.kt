package weather.aqi.adapter

import android.view.View
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.weather.aqi.adapter.AqiTabModel

/**
 * 基础
 *
 */
abstract class BaseAqiHolder(view: View) : BaseViewHolder<Any?>(view)
