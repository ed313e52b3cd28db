/*
 * Base for an ad with only a load step and destroy, keyed by a unit id that defaults to empty.
 */
package app.ad.controller

import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdShowListener

/**
 * 插屏广告供应商：加载完成后全屏展示
 */
abstract class BaseInteractionProvider {
    /** 平台广告位 ID */
    var adUnitId: String = ""

    abstract fun loadAd(activity: FragmentActivity, listener: AdShowListener?)

    abstract fun destroy()
}
