package app.callback

/**
 * 广告参数监听（SdkInitApplication 创建，存入 AppAdConfig）
 */
class AppParamsListener
