/*
 * Holds the state of one template ad load: the caller's load listener, the ad that was picked, and
 * its own `TemplateUIController`. `notifyLoadFailed` sends a load error to that listener, or does
 * nothing if no listener is set.
 */
package app.ui.template;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.AdLog;
import app.util.error.AdError;

public class TemplateAdImpl {
    static final String TAG = "TemplateAdImpl";
    public TemplateAd.TemplateAdLoadListener loadListener;
    public BaseAdInfo adInfo;
    public TemplateUIController uiController = new TemplateUIController();


    public static void notifyLoadFailed(TemplateAdImpl templateAdImpl, AdError error) {
        AdLog.warn(TAG, "notifyLoadFailed error.code=" + error.code + ",error.msg=" + error.message);
        if (templateAdImpl.loadListener != null) {
            templateAdImpl.loadListener.onAdLoadFailed(error.code, error.message);
        }
    }

}
