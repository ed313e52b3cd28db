/*
 * Shows a list dialog of the sign names from ConstellationTagStore and passes the picked name to
 * the callback.
 */
package shared.app.weather.module.almanac.calendar.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import constellation.ui.ConstellationTagStore

/**
 * The twelve-sign picker: hands the chosen sign's name to the callback.
 */
class ShareDialog {

    fun interface ShareCallback {
        fun onShared(channel: String?)
    }

    fun show(activity: Activity, callback: ShareCallback) {
        // A finishing activity gets no dialog, since its window is on the way out.
        if (activity.isFinishing) return
        val names = ConstellationTagStore.getTags(null).map { ConstellationTagStore.getName(it) }.toTypedArray()
        AlertDialog.Builder(activity)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                // which indexes the same names array the dialog lists, so the name matches the row
                // that was tapped.
                callback.onShared(names[which])
            }
            .show()
    }
}
