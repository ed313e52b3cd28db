package app.lib.weather.module.feature.zodiac.listener

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCompareActivity

/**
 * The title bar's left button closes the zodiac compare activity.
 */
class CompareBackClickListener(private val activity: ZodiacCompareActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
