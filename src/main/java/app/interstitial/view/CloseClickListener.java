/*
 * Handles a close click in two steps. It first stops the presenter's video if one is attached,
 * then tells the listener to close; each step is skipped when its target is null.
 */
package app.interstitial.view;

import android.view.View;

/**
 * 关闭按钮
 */
public class CloseClickListener implements View.OnClickListener {

    public final InterstitialPresenter presenter;

    public CloseClickListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // 停止视频
        if (presenter.videoView != null) {
            presenter.videoView.stop();
        }

        // 监听
        if (presenter.listener != null) {
            presenter.listener.onClose();
        }
    }
}
