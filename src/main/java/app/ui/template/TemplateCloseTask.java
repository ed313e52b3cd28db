/*
 * Closes a template ad on the controller reached through the listener: it detaches the view from
 * the container, drops the reference, and logs a CLOSE event.
 */
package app.ui.template;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

public class TemplateCloseTask implements Runnable {
    public final TemplateUIEventListener listener;

    public TemplateCloseTask(TemplateUIEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The view is removed before the field is cleared. The reverse order would pass null to
        // `removeView`, and the view would stay in the container.
        listener.controller.container.removeView(listener.controller.templateAd);
        listener.controller.templateAd = null;
        listener.controller.trackAdEvent(AdEvent.CLOSE);
    }
}
