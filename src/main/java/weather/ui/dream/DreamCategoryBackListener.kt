package weather.ui.dream

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.dream.DreamCategoryActivity

/**
 * The title bar's left button closes the dream category activity.
 */
class DreamCategoryBackListener(private val activity: DreamCategoryActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
