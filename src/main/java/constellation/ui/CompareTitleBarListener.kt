/*
 * Closes the compare activity when the title bar's left button is pressed, by calling finish.
 */
package constellation.ui

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCompareActivity

class CompareTitleBarListener(private val activity: ConstellationCompareActivity) :
    TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
