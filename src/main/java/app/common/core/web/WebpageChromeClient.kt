package app.common.core.web

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.just.agentweb.WebChromeClient
import com.lanberia.library_base.R

/**
 * Puts the page's title into the activity's title view when the activity was opened without an
 * "arg_title" extra.
 */
class WebpageChromeClient(private val activity: Activity) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (activity.intent?.getStringExtra("arg_title").isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.tv_title)?.text = title
        }
    }
}
