/*
 * Drives the interstitial video ad's UI from player events. Progress ticks feed the skip
 * countdown, the progress bar and a one-time slide-in of the app info block. The end-of-playback
 * and skip paths lead either to showEndCard or to a direct close. The public view fields are
 * filled in from outside and each is null-checked before use, so any of them may be left unset.
 * Listener callbacks are forwarded to the InterstitialVideoListener when one is set, and skipping
 * depends on skipEnabled, adInfo and the last position and duration stored by updateProgress.
 */
package app.interstitial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppIconView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.countdown.CountDownTask;
import app.event.AdEventReporter;
import app.util.MainHandler;

import player.interstitial.InterstitialVideoView;
import player.video.BaseVideoView;

/**
 * 主要处理ui相关逻辑
 */
public class InterstitialPresenter implements BaseVideoView.PlaybackListener, InterstitialVideoView.StateListener {

    /**
     * showEndCard and loadAppIcons read this without a null check, so it must be set before
     * playback ends or icons are loaded.
     */
    public BaseAdInfo adInfo;

    public Bitmap iconBitmap;
    public InterstitialTemplateType templateType;
    /**
     * Duration and position in milliseconds as last stored by updateProgress; canSkip reads both.
     */
    public long duration;
    public long currentPosition;

    /**
     * Gates skipping in canSkip and skipOrFinish, and also the switch from video to end card in
     * showEndCard.
     */
    public boolean skipEnabled;
    public InterstitialVideoListener listener;

    // Views
    public InterstitialViews views;
    public ViewFlipper appIconFlipper;
    public InterstitialSkipCountDownView countDownView;
    public TextView titleView;
    public InterstitialVideoView videoView;
    public CountDownTask countDownTimer;
    public ImageView closeButton;
    public ViewGroup videoContainer;
    public ProgressBar progressBar;
    public ImageView soundButton;
    public ViewGroup endCardView;
    public ViewGroup appInfoContainer;
    public MimoTemplateScoreView scoreView;
    public ImageView volumeButton;

    // 统计相关
    public final AdEventReporter<BaseAdInfo> feedbackStore;

    /**
     * The shared handler is initialised first because its context is read next and used to build
     * the event reporter for the given store name.
     */
    public InterstitialPresenter() {
        MainHandler.ensureInit();
        Context context = MainHandler.context;
        feedbackStore = new AdEventReporter<>(context, "mimosdk_adfeedback");
    }

    @Override
    public void updateProgress(int i, int i2) {
        // Stores i as the position and i2 as the duration so that canSkip sees the values from the
        // current tick.
        currentPosition = i;
        duration = i2;

        // Remaining milliseconds, clamped to zero once the position reaches or passes the
        // duration.
        int max = Math.max(i2 - i, 0);

        // Rounds the remaining time to whole seconds. For example, 4600 ms left gives 4.6, which
        // rounds to 5 and is shown as "5".
        String countDown = String.valueOf(Math.round((double) Math.round(max / 1000.0)));

        if (countDownView != null) {
            // The countdown view's mode is reset from canSkip on every tick, before its text is
            // updated.
            if (canSkip()) {
                countDownView.b();
            } else {
                countDownView.a();
            }
            countDownView.setCountDown(countDown);
            countDownView.setVisibility(View.VISIBLE);
        }

        // The i2 > 0 guard avoids division by zero. For example, 3000 of 15000 ms gives
        // 3000*100/15000 = 20.
        if (progressBar != null && i2 > 0) {
            progressBar.setProgress(i * 100 / i2);
        }
        // This block runs only while the container is GONE. Setting it VISIBLE below stops later
        // ticks from repeating the animation.
        if (i >= 1000 && appInfoContainer != null && appInfoContainer.getVisibility() == View.GONE) {
            // 播放满1秒后appInfo容器从底部滑入
            TranslateAnimation translate1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
            // The animation starts one full own height below (fromY 1 relative to self), ends in
            // place and runs for 330 ms.
            translate1.setDuration(330);
            translate1.setInterpolator(new AccelerateDecelerateInterpolator());
            // The container is made visible before its animation starts.
            appInfoContainer.setVisibility(View.VISIBLE);
            appInfoContainer.startAnimation(translate1);
        }
    }

    /**
     * Reached from onPlayFinished and from skipOrFinish when the skip mode does not close
     * directly. It always calls onVideoEnd and fills the progress bar. The stop, icon reload,
     * timer cancel and view swap happen only when both a video view and skipEnabled are present.
     */
    public final void showEndCard() {
        // 回调
        if (listener != null) {
            listener.onVideoEnd();
        }
        if (progressBar != null) {
            progressBar.setProgress(100);
        }

        if (videoView != null && skipEnabled) {
            videoView.stop();

            // Rebuilds the icon flipper with flipping stopped and routes its click to an ad
            // action.
            loadAppIcons(appIconFlipper, views.getAppIconRoundingRadius(), false, new ActionClickListener(this));

            if (countDownTimer != null) {
                // Cancels the timer and drops the reference, so a later pass finds null and skips
                // this block.
                countDownTimer.timer.cancel();
                countDownTimer = null;
            }

            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            if (soundButton != null) {
                soundButton.setVisibility(View.GONE);
            }
            if (countDownView != null) {
                countDownView.setVisibility(View.GONE);
            }

            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (scoreView != null) {
                scoreView.setVisibility(View.VISIBLE);
            }
            if (volumeButton != null) {
                volumeButton.setVisibility(View.VISIBLE);
            }

            if (videoContainer != null && endCardView != null) {
                videoContainer.addView(endCardView);
            }
        }

        // This check runs whether or not skipEnabled is set. When rewardAutoSkip is true,
        // onClickAction receives a null view, so listeners must accept null.
        if (adInfo.rewardAutoSkip()) {
            // 奖励自动跳过时回调点击
            if (listener != null) {
                listener.onClickAction(null);
            }
        }
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onPlayFinished() {
        // Natural end of playback always goes to the end card, while onVideoEnd may close the ad
        // instead.
        showEndCard();
    }

    /**
     * Replaces the flipper's children with two icon views built from the ad's local icon path and
     * the given radius. With playAnimation the flipper switches between them every 3000 ms;
     * otherwise flipping is stopped. A null flipper makes the whole call a no-op.
     */
    public void loadAppIcons(ViewFlipper loader, int radius, boolean playAnimation, View.OnClickListener onClickListener) {
        if (loader != null) {
            loader.setOnClickListener(onClickListener);
            loader.removeAllViews();
            for (int i = 0; i < 2; i++) {
                MimoTemplateAppIconView appIconView = MimoTemplateAppIconView.a(loader);
                appIconView.a(adInfo.getIconLocalPath(), radius);
                loader.addView(appIconView);
            }
            if (playAnimation) {
                loader.setFlipInterval(3000);
                loader.startFlipping();
            } else {
                loader.stopFlipping();
            }
        }
    }

    @Override
    public void onMuteChanged(boolean z) {
        // Mute changes reported by the player are applied to both the player and the sound button.
        setMute(z);
    }

    public void setMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        }
        if (soundButton != null) {
            // The selected state means sound is on, so it is the inverse of mute.
            soundButton.setSelected(!mute);
        }
    }

    @Override
    public void onVideoBuffering() {
    }

    @Override
    public void onAudioUnavailable() {
        if (soundButton != null) {
            soundButton.setVisibility(View.GONE);
        }
    }

    // 播放终结 or skip
    public final void skipOrFinish() {
        // Skip mode 0 (read with 5 as the second argument) closes the ad outright when skipping is
        // enabled. Any other mode, or skipEnabled being false, shows the end card instead.
        if (BaseAdInfo.getSkipMode(adInfo, 5) == 0 && skipEnabled) {
            if (videoView != null) {
                videoView.stop();
                // 隐藏视频
                videoView.setVisibility(View.GONE);
            }

            // 回调
            if (listener != null) {
                listener.onClose();
            }
            // Returns here so that the end card is not also shown after the close.
            return;
        }
        showEndCard();
    }

    public final boolean canSkip() {
        // Returns false when skipping is disabled or adInfo is missing. Otherwise adInfo decides
        // from the position, the duration, 5L and whether more than 5000 ms have played.
        if (!skipEnabled || adInfo == null || !adInfo.isShowSkipButton(currentPosition, duration, 5L, currentPosition > 5 * 1000)) {
            return false;
        }
        return true;
    }

    /**
     * 播放结束
     */
    @Override
    public void onVideoEnd() {
        // Unlike onPlayFinished, this path can close the ad instead of showing the end card.
        skipOrFinish();
    }

    /**
     *  播放暂停
     */
    @Override
    public void onVideoPause() {
        // 监听
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /**
     * 播放恢复
     */
    @Override
    public void onVideoResume() {
        // 监听
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /**
     * 播放开始
     */
    @Override
    public void onVideoStart() {
        // Resets the position so that canSkip does not use a value from an earlier run before the
        // first progress tick.
        currentPosition = 0;

        // 监听
        if (listener != null) {
            listener.onVideoStart();
        }
    }
}
