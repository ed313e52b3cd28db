package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.ui.template.TemplateAdImpl;
import app.ui.template.TemplateAdLoadCallback;
import app.ui.template.TemplateShowTask;
import app.ui.template.TemplateUIController;
import app.util.MainHandler;

/**
 * Stand-in for the MiMo SDK's template façade: load asks the placeholder server (MimoSdk) and hands the answer to the
 * SDK's TemplateAdLoadCallback; show hands the loaded ad to its TemplateShowTask, which renders it in the container.
 */
public class TemplateAd {
    public final TemplateAdImpl impl = new TemplateAdImpl();

    public void load(String upId, TemplateAdLoadListener listener) {
        impl.loadListener = listener;
        MimoSdk.request(upId, "template", new TemplateAdLoadCallback(impl));
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        TemplateUIController controller = impl.uiController;
        controller.container = container;
        controller.interactionListener = listener;
        controller.loadStartTime = System.currentTimeMillis();
        MainHandler.handler.post(new TemplateShowTask(controller, impl.adInfo));
    }

    public void destroy() {
        TemplateUIController controller = impl.uiController;
        if (controller.container != null && controller.templateAd != null) {
            controller.container.removeView(controller.templateAd);
            controller.templateAd.destroy();
            controller.templateAd = null;
        }
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String msg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdRenderFailed(int code, String msg);
    }
}
