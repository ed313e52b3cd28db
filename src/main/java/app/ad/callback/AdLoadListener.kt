package app.ad.callback

/**
 * 广告加载监听（包含加载成功、失败及关闭事件）
 */
interface AdLoadListener {
    /** 广告加载成功 */
    fun onAdLoaded()
    /** 广告加载失败 */
    fun onAdFailed()
    /** 广告已关闭 */
    fun onAdDismiss()
}
