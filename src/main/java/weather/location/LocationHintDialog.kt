/*
 * Shows the prompt to turn on the location permission. Cancel only dismisses it. Confirm dismisses
 * it, runs onConfirm and then calls callback.onLocationRetry.
 */
package weather.location

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.lanberia.library_weather.R
import com.lanberia.library_weather.weather.city.db.entity.AreaEntity

/**
 * Asks to turn on the location permission ("去开启"). Confirming runs [onConfirm] (also set as [onGrant]) and
 * [Callback.onLocationRetry].
 */
class LocationHintDialog(activity: Activity) : Dialog(activity) {

    interface Callback {
        fun onCitySelected(area: AreaEntity?)

        fun onLocationRetry()
    }

    var callback: Callback? = null

    var onConfirm: (() -> Unit)? = null

    /**
     * onGrant has no storage of its own: it reads and writes onConfirm, so setting either one
     * replaces the other.
     */
    var onGrant: (() -> Unit)?
        get() = onConfirm
        set(value) {
            onConfirm = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_location_hint)
        findViewById<android.view.View>(R.id.tv_location_cancel).setOnClickListener { dismiss() }
        findViewById<android.view.View>(R.id.tv_location_confirm).setOnClickListener {
            dismiss()
            // onConfirm runs before onLocationRetry, and either may be null.
            onConfirm?.invoke()
            callback?.onLocationRetry()
        }
    }
}
