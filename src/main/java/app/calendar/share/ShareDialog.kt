package app.calendar.share

import android.app.Activity
import constellation.ui.ConstellationTagStore

/**
 * The calendar constellation card's sign picker: the twelve-sign list of the pairing screen; the
 * chosen sign is kept for the card and the constellation tab, then handed to the callback.
 */
class ShareDialog {

    fun interface ShareCallback {
        fun onShared(channel: String?)
    }

    fun show(activity: Activity, callback: ShareCallback) {
        shared.app.weather.module.almanac.calendar.dialog.ShareDialog().show(activity) { name ->
            ConstellationTagStore.setSelectedName(name)
            callback.onShared(name)
        }
    }
}
