/*
 * Forwards a click on its view to the presenter's listener as an ad action click. It does nothing
 * while the presenter has no listener.
 */
package app.interstitial.view;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final InterstitialPresenter presenter;

    public ActionClickListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // 监听
        if (presenter.listener != null) {
            presenter.listener.onClickAction(view);
        }
    }
}
