/*
 * Closes the character activity when the title bar's left button is pressed, by calling finish.
 */
package constellation.ui

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.wnl.module.constellation.ConstellationCharacterActivity

class CharacterTitleBarListener(private val activity: ConstellationCharacterActivity) :
    TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
