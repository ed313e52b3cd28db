package weather.ui.dream

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.dream.DreamSearchActivity

/**
 * The title bar's left button closes the dream search activity.
 */
class SearchBackListener(private val activity: DreamSearchActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
