/*
 * Shows the animal names from ZodiacImages as a plain list in an AlertDialog. A tap dismisses the
 * dialog and reports the tapped name, or reports nothing if no listener is set.
 */
package app.lib.weather.module.feature.zodiac.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.lib.weather.module.feature.zodiac.ZodiacImages

/**
 * The twelve-animal picker: hands the chosen animal's name to [listener].
 */
class ZodiacPickerDialog(private val activity: Activity) {

    interface OnZodiacSelectedListener {
        fun onSelected(zodiac: String?)
    }

    var listener: OnZodiacSelectedListener? = null

    fun show() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setItems(ZodiacImages.NAMES) { dialog, which ->
                dialog.dismiss()
                // which indexes the same NAMES array that was given to setItems.
                listener?.onSelected(ZodiacImages.NAMES[which])
            }
            .show()
    }
}
