/*
 * Handles the skip countdown view's two callbacks for the presenter. a always forwards to
 * onClickAction. b skips only when canSkip allows it and otherwise treats the click as an ad
 * action.
 */
package app.interstitial.view;

import android.view.View;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

/**
 * 插屏视频播放过程中的Skip按钮监听
 */
public class SkipClickListener implements InterstitialSkipCountDownView.c {
    public final InterstitialPresenter presenter;

    public SkipClickListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(View view) {
        // 监听
        if (presenter.listener != null) {
            presenter.listener.onClickAction(view);
        }
    }

    @Override
    public void b(View view) {
        if (presenter.canSkip()) {
            // 当可以skip的时候才进行skip动作
            presenter.skipOrFinish();
            // The SKIP event is reported after skipOrFinish has already closed the ad or shown the
            // end card.
            presenter.feedbackStore.trackEvent(AdEvent.SKIP, presenter.adInfo, null);
        } else {
            // 叫监听者处理
            if (presenter.listener != null) {
                presenter.listener.onClickAction(view);
            }
        }
    }
}
