/*
 * Handles a click on any ad view it is attached to: the view's click area type is checked against
 * uiController.eventQueue, and an accepted click is tracked as CLICK, handed to the queue,
 * reported through onAdClick and followed by dismissing the splash.
 */
package app.ui.splash;

import android.view.View;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import sdk.internal.core.common.impl.ui.ActivityUtils;
import app.util.AdLog;

/**
 * 自定义点击监听器
 */
public class SplashClickListener implements View.OnClickListener {

    public final SplashAdUIController uiController;

    public SplashClickListener(SplashAdUIController uiController) {
        this.uiController = uiController;
    }

    @Override
    public void onClick(View view) {
        ClickAreaType type = ActivityUtils.getClickAreaType(view);
        // A rejected click reports nothing and leaves the splash showing.
        if (!uiController.eventQueue.shouldHandle(uiController.adInfo, type)) {
            return;
        }
        AdLog.info("SplashAdUIController", "onClick");
        // 上报点击事件
        SplashAdUIController.trackAdEvent(uiController, AdEvent.CLICK);
        uiController.eventQueue.handle(uiController.adInfo, type);
        AdLog.info("SplashAdUIController", "notifyAdClicked");
        if (uiController.listener != null) {
            uiController.listener.onAdClick();
        }
        uiController.dismissSplash();
    }
}
