package weather.ui.dream

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.dream.DreamActivity

/**
 * The title bar's left button closes the dream home activity.
 */
class DreamBackClickListener(private val activity: DreamActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
