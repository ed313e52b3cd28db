/*
 * Starts DreamResultActivity with the dream's id and name as extras; the category, hot-label and
 * search-result taps all open a dream through it.
 */
package weather.ui.dream

import android.app.Activity
import android.content.Intent
import com.lanberia.library_weather.wnl.module.dream.DreamResultActivity

/**
 * Opens the interpretation of a dream.
 */
fun openDreamResult(activity: Activity, id: Int, name: String?) {
    activity.startActivity(Intent(activity, DreamResultActivity::class.java).apply {
        putExtra("arg_dream_id", id)
        putExtra("arg_dream_name", name)
    })
}
