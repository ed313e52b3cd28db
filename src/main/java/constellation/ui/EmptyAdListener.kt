/*
 * Ad show listener that ignores every event, for ad loads whose outcome needs no handling.
 */
package constellation.ui

import app.ad.callback.AdShowListener

class EmptyAdListener : AdShowListener {
    override fun onAdError(code: Int, msg: String?) {
        // 不需要处理任何操作
    }

    override fun onAdDismiss() {
        // 不需要处理任何操作
    }

    override fun onAdShow() {
        // 不需要处理任何操作
    }

}
