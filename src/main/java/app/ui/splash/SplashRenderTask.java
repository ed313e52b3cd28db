/*
 * Builds and shows the splash views on the main thread from the state showAd placed in
 * uiController. It inflates the chosen template's layout into the container, looks up the optional
 * views by id, fills them from adInfo, attaches click handlers and starts the countdown, then
 * fades the container in, posts timeoutGuard, records the view and load-success events and calls
 * onAdShow. Every lookup may return null, so each view is used only when the template has it. Any
 * exception along the way is reported as ERROR_3001 followed by onAdRenderFailed.
 */
package app.ui.splash;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;

import sdk.internal.core.common.impl.anim.ButtonAnimation;
import sdk.internal.core.common.impl.ui.ActivityUtils;
import app.util.AdLog;
import app.util.MainHandler;
import app.util.report.AdStatsReporter;

import com.bumptech.glide.Glide;

public class SplashRenderTask implements Runnable {

    public final SplashAdUIController uiController;
    public final String imageUrl;

    public SplashRenderTask(SplashAdUIController uiController, String imageUrl) {
        this.uiController = uiController;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            // The template root must be an EventRecordRelativeLayout; any other root fails this
            // cast and ends in the catch below. The root is added to the container before its
            // children are looked up.
            uiController.eventLayout = (EventRecordRelativeLayout) ActivityUtils.inflate(uiController.container.getContext(),
                    uiController.templateType.getLayoutId());
            uiController.container.addView(uiController.eventLayout);

            // Each lookup also passes a ClickAreaType for that view; SplashClickListener reads a
            // clicked view's type with getClickAreaType.
            ImageView backgroundView = (ImageView) ActivityUtils.findClickView(uiController.eventLayout,
                    ActivityUtils.getId("mimo_splash_background"), ClickAreaType.TYPE_PICTURE);
            TextView dspView = (TextView) ActivityUtils.findClickView(uiController.eventLayout,
                    ActivityUtils.getId("mimo_splash_dsp"), ClickAreaType.TYPE_ADMARK);
            TextView brandView = (TextView) ActivityUtils.findClickView(uiController.eventLayout,
                    ActivityUtils.getId("mimo_splash_brand"), ClickAreaType.TYPE_BRAND);
            TextView summaryView = (TextView) ActivityUtils.findClickView(uiController.eventLayout,
                    ActivityUtils.getId("mimo_splash_summary"), ClickAreaType.TYPE_SUMMARY);
            ViewGroup bottomLayout = (ViewGroup) ActivityUtils.findClickView(uiController.eventLayout,
                    ActivityUtils.getId("mimo_splash_banner_layout"), ClickAreaType.TYPE_OTHER);
            TextView downloadView = (TextView) ActivityUtils.findClickView(uiController.eventLayout,
                    ActivityUtils.getId("mimo_splash_download_btn"), ClickAreaType.TYPE_BUTTON);
            // Looked up with plain findViewById and no area type, and never given the ad click
            // listener.
            MimoTemplateFiveElementsView fiveElementsView = (MimoTemplateFiveElementsView) uiController.eventLayout
                    .findViewById(ActivityUtils.getId("mimo_splash_five_elements"));
            final SplashSkipCountDownView skipCountDownView = (SplashSkipCountDownView) ActivityUtils.findClickView(
                    uiController.eventLayout,
                    ActivityUtils.getId("mimo_splash_skip_count_down"), ClickAreaType.TYPE_COUNTDOWN);

            // imageUrl holds the local path that showAd checked, so Glide loads the cached file
            // rather than the remote asset URL.
            if (backgroundView != null) {
                Glide.with(uiController.container.getContext())
                        .load(imageUrl)
                        .into(backgroundView);
            }
            if (dspView != null) {
                dspView.setText(uiController.adInfo.getAdMarkSpannable());
            }
            if (brandView != null) {
                brandView.setText(uiController.adInfo.getTemplateAppName());
            }
            if (summaryView != null) {
                summaryView.setText(uiController.adInfo.getSummary());
            }
            if (downloadView != null) {
                downloadView.setText(uiController.adInfo.getButtonName());
                // 重新开始下载按钮动画
                ButtonAnimation buttonAnimation = uiController.buttonAnimation;
                if (buttonAnimation != null && buttonAnimation.isRunning()) {
                    uiController.buttonAnimation.animator.cancel();
                }
                if (uiController.buttonAnimation == null) {
                    uiController.buttonAnimation = new ButtonAnimation(false);
                }
                uiController.buttonAnimation.attach(downloadView);
                uiController.buttonAnimation.start();
            }
            if (skipCountDownView != null) {
                // Shows the starting value before the first tick, which comes one second later.
                skipCountDownView.setCountDown(String.valueOf(uiController.countdownSeconds));
            }

            if (fiveElementsView != null) {
                fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
                fiveElementsView.setData(null, uiController.adInfo.getAppDeveloper(),
                        uiController.adInfo.getAppVersion(), uiController.adInfo.getAppPrivacy(),
                        uiController.adInfo.getAppPermission(), true, true);
                // Hidden unless the ad asks for the app elements, even though the data above is
                // always set.
                fiveElementsView.setVisibility(uiController.adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                // Privacy and permission taps both open a web page with the string the view
                // passes, and do not count as ad clicks.
                fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.OnItemClickListener() {
                    @Override
                    public void onPrivacyClick(View view, String str) {
                        SplashAdUIController.showWebActivity(uiController, str);
                    }

                    @Override
                    public void onPermissionClick(View view, String str) {
                        SplashAdUIController.showWebActivity(uiController, str);
                    }
                });
            }

            // Each clickable view gets its own listener from createClickListener, all bound to the
            // same uiController.
            View.OnClickListener backgroundClick = SplashAdUIController.createClickListener(uiController);
            if (backgroundView != null) {
                backgroundView.setOnClickListener(backgroundClick);
            }
            View.OnClickListener dspClick = SplashAdUIController.createClickListener(uiController);
            if (dspView != null) {
                dspView.setOnClickListener(dspClick);
            }
            View.OnClickListener brandClick = SplashAdUIController.createClickListener(uiController);
            if (brandView != null) {
                brandView.setOnClickListener(brandClick);
            }
            View.OnClickListener summaryClick = SplashAdUIController.createClickListener(uiController);
            if (summaryView != null) {
                summaryView.setOnClickListener(summaryClick);
            }
            View.OnClickListener bottomClick = SplashAdUIController.createClickListener(uiController);
            if (bottomLayout != null) {
                bottomLayout.setOnClickListener(bottomClick);
            }
            View.OnClickListener downloadClick = SplashAdUIController.createClickListener(uiController);
            if (downloadView != null) {
                downloadView.setOnClickListener(downloadClick);
            }
            // Skip only tracks CLOSE and dismisses; it does not call onAdClick.
            View.OnClickListener closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 上报跳过事件
                    SplashAdUIController.trackAdEvent(uiController, AdEvent.CLOSE);
                    uiController.dismissSplash();
                }
            };
            SplashAdUIController.bindClickListener(uiController, skipCountDownView, closeListener);

            // 倒计时
            uiController.clickHandler.schedule(1000L, 1000L, new Runnable() {
                @Override
                public void run() {
                    if (uiController.countdownSeconds <= 0) {
                        uiController.countdownSeconds = 0;
                    }
                    if (skipCountDownView != null) {
                        skipCountDownView.setCountDown(String.valueOf(uiController.countdownSeconds));
                    }
                    uiController.countdownSeconds--;
                }
            });

            // 展示UI
            ViewGroup container = uiController.container;
            AdLog.info("SplashAdUIController", "showSplash");
            // timeoutGuard is posted to run 5000 ms later, independent of the countdown value.
            MainHandler.handler.postDelayed(uiController.timeoutGuard, 5000);
            uiController.container.setVisibility(View.VISIBLE);
            // Fades the container from fully transparent to opaque over 250 ms.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(250);
            // The fade is only started here; the VIEW event below is tracked right away, not when
            // the fade ends.
            container.startAnimation(animation);
            // 上报曝光事件
            SplashAdUIController.trackAdEvent(uiController, AdEvent.VIEW);
            // 通知开屏加载成功
            AdLog.info("SplashAdUIController", "notifyCreateViewSuccess");
            // Passes the loadStartTime set in showAd together with the LOAD and load_success event
            // names.
            AdStatsReporter.trackEvent(uiController.adInfo.getUpId(), uiController.adInfo, "LOAD", "load_success",
                    uiController.loadStartTime, "");
            if (uiController.listener != null) {
                uiController.listener.onAdShow();
            }
        } catch (Exception e) {
            // A failure anywhere above, including inside onAdShow, is reported through the
            // controller as ERROR_3001 and then as onAdRenderFailed.
            AdLog.exception("SplashAdUIController", "showAd Exception:", e);
            uiController.notifyLoadFailed(MimoAdError.ERROR_3001);
            if (uiController.listener != null) {
                uiController.listener.onAdRenderFailed();
            }
        }
    }
}
