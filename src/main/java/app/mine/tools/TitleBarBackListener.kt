/*
 * Closes the message list activity when the title bar's left button is clicked.
 */
package app.mine.tools

import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.mine.MessageListActivity

class TitleBarBackListener(private val activity: MessageListActivity) :
    TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
