/*
 * Base for an ad that subclasses load and show as separate steps, using a unit id (empty by
 * default) and an optional container.
 */
package app.ad.controller

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdEventListener

/**
 * 广告控制器：按广告位加载，再展示到容器
 */
abstract class AdController {
    /** 平台广告位 ID */
    var adUnitId: String = ""

    /** 展示广告的容器 */
    var container: ViewGroup? = null

    abstract fun loadAd(activity: FragmentActivity, listener: AdEventListener?)

    abstract fun showAd(activity: FragmentActivity, listener: AdEventListener?)

    abstract fun destroy()
}
