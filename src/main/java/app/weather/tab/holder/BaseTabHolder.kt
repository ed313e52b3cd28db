/*
 * Common base class that binds BaseWeatherTabModel items for all weather tab holders.
 */
package app.weather.tab.holder

import android.view.View
import app.base.adapter.BaseViewHolder
import com.lanberia.library_weather.weather.tab.adapter.model.BaseWeatherTabModel

abstract class BaseTabHolder(view: View): BaseViewHolder<BaseWeatherTabModel>(view)
