/*
 * Toggles mute on each click by inverting the video view's muted flag through setMute, which also
 * updates the sound button. The click is ignored when there is no video view.
 */
package app.interstitial.view;

import android.view.View;

public class MuteClickListener implements View.OnClickListener {
    public final InterstitialPresenter presenter;

    public MuteClickListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (presenter.videoView != null) {
            presenter.setMute(!presenter.videoView.muted);
        }
    }
}
