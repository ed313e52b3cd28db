/*
 * Ignores the bottom banner's show, dismiss and error callbacks, leaving the card unchanged.
 */
package app.weather.tab.holder

import app.ad.callback.AdShowListener

/**
 * 黄历卡片底部横幅：展示、关闭、出错都不改动卡片
 */
class BottomAdListener : AdShowListener {
    override fun onAdShow() {}
    override fun onAdDismiss() {}
    override fun onAdError(code: Int, message: String?) {}
}
