package base.feature.app.home

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.jimi.cjbweather.R

/**
 * Suggests turning notifications on: "去开启" closes the dialog and runs [onOpen] (which opens the settings),
 * "以后再说" only closes it.
 */
class NotificationGuideDialog(activity: Activity, private val onOpen: () -> Unit) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_dialog_notification_guide)
        findViewById<View>(R.id.tv_notification_guide_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_notification_guide_open).setOnClickListener {
            dismiss()
            onOpen()
        }
    }
}
