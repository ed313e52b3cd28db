package app.lib.weather.module.feature.zodiac.listener

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.zodiac.page.ZodiacCharacterActivity

/**
 * The title bar's left button closes the zodiac character activity.
 */
class CharacterBackClickListener(private val activity: ZodiacCharacterActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
