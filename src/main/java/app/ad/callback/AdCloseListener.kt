package app.ad.callback

/**
 * 广告关闭监听
 */
interface AdCloseListener {
    /** 广告已就绪 */
    fun onAdReady()
    /** 广告已关闭 */
    fun onAdDismiss()
}
