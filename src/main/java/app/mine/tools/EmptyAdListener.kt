/*
 * Ad show listener whose show, dismiss and error handlers all do nothing.
 */
package app.mine.tools

import app.ad.callback.AdShowListener

class EmptyAdListener : AdShowListener {
    override fun onAdShow() {

    }

    override fun onAdDismiss() {

    }

    override fun onAdError(code: Int, msg: String?) {

    }
}
