package shared.app.weather.module.almanac.calendar.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import constellation.ui.ConstellationTagStore

/**
 * The twelve-sign picker: hands the chosen sign's name to the callback.
 */
class ShareDialog {

    fun show(activity: Activity, callback: (String?) -> Unit) {
        if (activity.isFinishing) return
        val names = ConstellationTagStore.getTags(null).map { ConstellationTagStore.getName(it) }.toTypedArray()
        AlertDialog.Builder(activity)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                callback(names[which])
            }
            .show()
    }
}
