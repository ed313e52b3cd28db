package app.callback

/**
 * 广告用户信息监听（SdkInitApplication 创建，存入 AppAdConfig）
 */
class AppAdUserListener
