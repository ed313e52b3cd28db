/*
 * Builds an intent to the main activity, named by its class string. open starts that intent
 * directly, and createPendingIntent wraps it in a PendingIntent that carries the entry point. Both
 * do nothing when the context is null.
 */
package app.router.city

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.module.weather.router.CityRouter

/**
 * Opens the main screen (brought to front if it is running), with the entry point in extra "from".
 */
class DefaultCityRouter : CityRouter {

    private fun mainIntent(context: Context, from: String?): Intent {
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
        // These flags hand the intent to a running main activity and close the activities above
        // it. NEW_TASK below is required when starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (from != null) {
            intent.putExtra("from", from)
        }
        return intent
    }

    override fun open(context: Context?) {
        context ?: return
        context.startActivity(mainIntent(context, null))
    }

    override fun createPendingIntent(context: Context?, from: String): PendingIntent? {
        context ?: return null
        // The request code from.hashCode() gives each entry point its own PendingIntent, and
        // UPDATE_CURRENT refreshes its extras.
        return PendingIntent.getActivity(
            context, from.hashCode(), mainIntent(context, from),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        private const val MAIN_ACTIVITY = "com.lanberia.jimiweather.home.MainActivity"
    }
}
