package app.ad.callback

/**
 * 广告事件监听（包含展示、点击、关闭及错误事件）
 */
interface AdEventListener {
    /** 广告展示成功 */
    fun onAdShow()
    /** 广告被点击 */
    fun onAdClicked()
    /** 广告已关闭 */
    fun onAdDismiss()
    /** 广告展示失败 */
    fun onAdError(code: Int, message: String?)
}
