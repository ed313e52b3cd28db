/*
 * Closes the compare result activity when the title bar's left button is pressed, by calling
 * finish.
 */
package constellation.ui

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCompareResultActivity

class CompareResultTitleBarListener(private val activity: ConstellationCompareResultActivity) :
    TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
