/*
 * Shows a centred "定位中..." text dialog that does not close when touched outside.
 */
package weather.location

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

/**
 * "定位中..." while the device is located.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(context)
        text.text = "定位中..."
        text.gravity = Gravity.CENTER
        // 24dp in pixels, truncated. At density 3.0 this gives 72.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        setContentView(text)
        // Only outside touches are blocked. The dialog stays cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false)
    }
}
