/*
 * Shows the prompt to turn on the location service. Cancel only dismisses it. Confirm dismisses it
 * and then runs onConfirm when one is set. Otherwise it opens the system location settings and
 * calls callback.gpsChanged.
 */
package weather.location

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * Asks to turn on the location service. Confirming runs [onConfirm], or else opens the location settings and
 * tells [Callback.gpsChanged].
 */
class GpsSettingsDialog(private val activity: Activity) : Dialog(activity) {

    interface Callback {
        fun gpsChanged()

        fun onCitySelected(area: AreaEntity?)
    }

    var callback: Callback? = null

    var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gps_settings)
        findViewById<android.view.View>(R.id.tv_gps_cancel).setOnClickListener { dismiss() }
        findViewById<android.view.View>(R.id.tv_gps_confirm).setOnClickListener {
            dismiss()
            val confirm = onConfirm
            // Setting onConfirm replaces the default path entirely, so neither the settings screen
            // nor gpsChanged runs.
            if (confirm != null) {
                confirm()
            } else {
                // An exception from startActivity, for example when no activity handles the
                // settings intent, is only printed, so the dialog does not crash.
                try {
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // gpsChanged runs right after the settings screen is started, or after that start
                // failed, not once the user returns.
                callback?.gpsChanged()
            }
        }
    }
}
