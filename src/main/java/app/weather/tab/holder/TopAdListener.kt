/*
 * Ignores the top ad's show, dismiss and error callbacks, so none changes the card.
 */
package app.weather.tab.holder

import app.ad.callback.AdShowListener

/**
 * 黄历卡片顶部广告：展示、关闭、出错都不改动卡片
 */
class TopAdListener : AdShowListener {
    override fun onAdShow() {}
    override fun onAdDismiss() {}
    override fun onAdError(code: Int, message: String?) {}
}
