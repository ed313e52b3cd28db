package base.feature.app.home

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.jimi.cjbweather.R

/**
 * Asks before leaving the app: "退出" closes the dialog and runs [onConfirm], "取消" only closes it.
 */
class ExitConfirmDialog(activity: Activity, private val onConfirm: () -> Unit) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_dialog_exit_confirm)
        findViewById<View>(R.id.tv_exit_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_exit_confirm).setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
