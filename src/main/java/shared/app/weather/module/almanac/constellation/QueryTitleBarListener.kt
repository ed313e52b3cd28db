package shared.app.weather.module.almanac.constellation

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.constellation.ConstellationQueryActivity

/**
 * The title bar's left button closes the query activity.
 */
class QueryTitleBarListener(private val activity: ConstellationQueryActivity) :
    TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
