/*
 * Forwards the title bar's left-button tap to onTitleBack, which cancels.
 */
package app.widget.config

import com.lanberia.library_ui.app.TitleBar

class TitleBackListener(private val activity: AppWidgetConfigActivity) : TitleBar.LeftButtonClickListener {
    override fun onClick() = activity.onTitleBack()
}
