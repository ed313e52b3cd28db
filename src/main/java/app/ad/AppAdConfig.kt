/*
 * Plain holder of mutable ad SDK settings: app version and name, per-network app ids, channel and
 * device ids, and two listeners. Every field starts as null or false until it is assigned.
 */
package app.ad

import app.callback.AppAdUserListener
import app.callback.AppParamsListener

/**
 * 广告 SDK 配置：SdkInitApplication 填写，AdSdkHolder 持有
 */
class AppAdConfig {
    var debug: Boolean = false
    var versionName: String? = null
    var versionCode: String? = null
    var appName: String? = null
    var csjAppId: String? = null
    var gdtAppId: String? = null
    var baiduAppId: String? = null
    var ksAppId: String? = null
    var mimoAppId: String? = null
    var channelId: String? = null
    var umengChannel: String? = null
    var deviceId: String? = null
    var publisherDid: String? = null
    var adUserListener: AppAdUserListener? = null
    var paramsListener: AppParamsListener? = null
}
