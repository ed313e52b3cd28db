package app.ad.callback

/**
 * 广告展示监听（包含展示、关闭及错误事件）
 */
interface AdDisplayListener {
    /** 广告展示成功 */
    fun onAdShow()
    /** 广告已关闭 */
    fun onAdDismiss()
    /** 广告展示失败 */
    fun onAdError(code: Int, message: String)
}
