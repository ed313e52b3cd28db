package app.common.lib.user.ui

import android.app.Activity
import com.lanberia.library_ui.app.TitleBar

/** The title bar's back button closes the page. */
class BackClickListener(private val activity: Activity) : TitleBar.LeftButtonClickListener {
    override fun onClick() {
        activity.finish()
    }
}
