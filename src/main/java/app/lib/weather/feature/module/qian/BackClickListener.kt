package app.lib.weather.feature.module.qian

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.qian.LingQianHistoryActivity

/**
 * The title bar's left button closes the fortune-stick history.
 */
class BackClickListener(private val activity: LingQianHistoryActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
