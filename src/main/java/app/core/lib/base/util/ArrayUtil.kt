package app.core.lib.base.util

import com.blankj.utilcode.util.ClipboardUtils

/** Text helpers. */
object ArrayUtil {
    /** Puts the text on the clipboard. */
    @JvmStatic
    fun copyToClipboard(text: String) {
        ClipboardUtils.copyText(text)
    }
}
