/*
 * Pushes freshly fetched weather to every placed 4×1 and 4×2 widget, but only when the given area
 * equals the currently selected one. For each widget id it builds a new renderer, so every id gets
 * its own RemoteViews, click bindings and per-id background settings. The 4×1 widgets are handled
 * before the 4×2 ones.
 */
package app.widget.update

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import app.sdkinit.SdkInitApplication
import app.weather.city.repository.AreaRepository
import app.widget.render.Widget41Renderer
import app.widget.render.Widget42Renderer
import com.lanberia.library_weather.appwidget.dto.DTOWidgetAndNotificationWeather
import com.lanberia.library_weather.appwidget.provider.WeatherWidget41Provider
import com.lanberia.library_weather.appwidget.provider.WeatherWidget42Provider
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * 桌面 Widget 刷新器。
 *
 * 仅当要刷新的城市与当前选中城市一致时，才把数据交给 [app.core.weather.widget.view.render]
 * 下的具体 renderer 写入 RemoteViews。
 */
object WidgetRefresher {

    /**
     * 根据城市和数据刷新 widget。
     * @param entity         当前要刷新的区域数据。
     * @param weatherAndPush 包含天气和推送数据的组合对象。
     */
    @JvmStatic
    fun refreshWidgets(entity: AreaEntity?, weatherAndPush: DTOWidgetAndNotificationWeather?) {
        // 刷新前比较：当前选中城市与要刷新的城市是否匹配
        val currentArea = AreaRepository.getCurrentArea()
        // Compared with equals; a null on either side, or a different area, drops the data without
        // touching any widget.
        if (currentArea == null || entity == null || currentArea != entity) {
            return
        }

        val application = SdkInitApplication.instance ?: return

        // 4×1 小号 Widget
        val widget41Ids: IntArray? = try {
            // A failed id lookup becomes an empty array, so this size is skipped and the 4×2 pass
            // still runs.
            AppWidgetManager.getInstance(application).getAppWidgetIds(
                ComponentName(application, WeatherWidget41Provider::class.java)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            intArrayOf()
        }
        // Uses one renderer per id because each updateViews reads the style keys for that id and
        // pushes only to it.
        widget41Ids?.forEach { widgetId ->
            Widget41Renderer(application).updateViews(widgetId, entity, weatherAndPush)
        }

        // 4×2 大号 Widget
        val widget42Ids: IntArray? = try {
            AppWidgetManager.getInstance(application).getAppWidgetIds(
                ComponentName(application, WeatherWidget42Provider::class.java)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            intArrayOf()
        }
        widget42Ids?.forEach { widgetId ->
            Widget42Renderer(application).updateViews(widgetId, entity, weatherAndPush)
        }
    }
}
