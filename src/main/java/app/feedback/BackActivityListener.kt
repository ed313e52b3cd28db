/*
 * Closes the given BackActivity by calling finish() whenever the title bar's left button is
 * clicked.
 */
package app.feedback

import com.lanberia.library_base.feedback.BackActivity
import com.lanberia.library_ui.app.TitleBar

/**
 * 监听返回按钮的点击事件
 */
class BackActivityListener(private val activity: BackActivity) : TitleBar.LeftButtonClickListener {

    override fun onClick() {
        activity.finish()
    }
}
