/*
 * Runs when the visibility controller reports a show. It first records the current activity on the
 * ad, then reports a VIEW event, and last notifies the interaction listener if one is set. The
 * VIEW event is reported even when adInfo or the listener is missing.
 */
package app.nativead;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.lifecycle.ActivityTracker;
import ad.monitor.AdSwitchController;

// native ad 监听者 用于广告展示监听
public class NativeAdShowListener implements AdSwitchController.VisibilityListener {

    public final NativeAdController controller;

    public NativeAdShowListener(NativeAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdShow() {
        // 设置此activity来赋值给广告
        if (controller.adInfo != null) {
            controller.adInfo.setLaunchActivity(ActivityTracker.Holder.INSTANCE.getCurrentActivity());
        }

        // 上报展示事件
        controller.trackAdEvent(AdEvent.VIEW);

        if (controller.interactionListener != null) {
            // 回调
            controller.interactionListener.onAdShow();
        }
    }
}
