package app.lib.weather.module.feature.zodiac.listener

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCompareResultActivity

/**
 * The title bar's left button closes the zodiac compare result activity.
 */
class CompareResultBackClickListener(private val activity: ZodiacCompareResultActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
