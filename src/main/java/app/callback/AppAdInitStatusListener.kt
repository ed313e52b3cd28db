package app.callback

/**
 * 广告 SDK 初始化状态监听（SdkInitApplication 创建）
 */
class AppAdInitStatusListener
