package weather.ui.calculate

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.datecalculate.CalculateDateActivity

/**
 * Finishes the given activity when the title bar button is clicked.
 */
class ActivityFinishListener(private val activity: CalculateDateActivity) : TitleBar.LeftButtonClickListener {
    /**
     * This only finishes the activity and sets no result before closing.
     */
    override fun onClick() {
        activity.finish()
    }
}
