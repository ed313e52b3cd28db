/*
 * Callbacks that the interstitial presenter and its click listeners deliver to the host.
 * onClickAction may receive a null view when showEndCard fires it for a reward auto-skip.
 */
package app.interstitial.view;

import android.view.View;

/**
 * 回调接口
 */
public interface InterstitialVideoListener {
    /**
     * 点击广告
     */
    void onClickAction(View view);

    void onClose();

    /**
     * 播放结束
     */
    void onVideoEnd();

    /**
     *  播放暂停
     */
    void onVideoPause();

    /**
     * 播放恢复
     */
    void onVideoResume();

    /**
     * 播放开始
     */
    void onVideoStart();

    void onElementClick(View view, String str);

    void onElementShow(View view, String str);
}
