/*
 * Adapts the five-elements view callbacks to the presenter's listener. a forwards to
 * onElementClick and b forwards to onElementShow, passing the view and string unchanged. Each
 * callback is dropped while the presenter has no listener.
 */
package app.interstitial.view;

import android.view.View;

import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;

public class FiveElementsListener implements MimoTemplateFiveElementsView.g_2 {
    public final InterstitialPresenter presenter;

    public FiveElementsListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(View view, String str) {
        // 监听者
        if (presenter.listener != null) {
            presenter.listener.onElementClick(view, str);
        }
    }

    @Override
    public void b(View view, String str) {
        // 监听者
        if (presenter.listener != null) {
            presenter.listener.onElementShow(view, str);
        }
    }
}
