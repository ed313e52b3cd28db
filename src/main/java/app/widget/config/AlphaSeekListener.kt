/*
 * Drives the live preview from the alpha seek bar: every progress change rewrites the percent
 * label and reapplies the activity's stored color with the new alpha.
 */
package app.widget.config

import android.widget.SeekBar

class AlphaSeekListener(private val activity: AppWidgetConfigActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.views?.tvAlpha?.let { tv ->
            tv.text = StringBuilder().append(progress).append('%').toString()
        }
        try {
            val color = android.graphics.Color.parseColor(activity.colorHex)
            // Progress goes through unscaled, so 75 becomes alpha 75f beside the label "75%".
            val alpha = progress.toFloat()
            activity.applyColorAndAlpha(color, alpha)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
