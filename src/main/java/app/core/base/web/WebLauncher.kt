/*
 * Opens a titled web page by putting the url and title into WebpageActivity's intent as extras.
 */
package app.core.base.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanberia.library_base.web.WebpageActivity

/** Opens a web page in [WebpageActivity]. */
object WebLauncher {
    @JvmStatic
    fun open(context: Context, title: String, url: String) {
        val intent = Intent(context, WebpageActivity::class.java)
        intent.putExtra("arg_url", url)
        intent.putExtra("arg_title", title)
        // A context that is not an Activity, such as the application, has no task of its own, so
        // the page must start in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
