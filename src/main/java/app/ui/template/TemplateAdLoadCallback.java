/*
 * Turns the result of a template ad request into calls on the owning `TemplateAdImpl`'s load
 * listener. A failure is passed through `TemplateAdImpl.notifyLoadFailed`. A success with an empty
 * list, or with a null first entry, becomes `ERROR_2001`. Otherwise the first ad is used: its DSP
 * weights may be handed to a mediation listener, then it is stored on the impl and `onAdLoaded` is
 * called. Any further ads in the list are ignored.
 */
package app.ui.template;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.load.AdLoadCallback;
import app.util.AdLog;
import app.util.error.AdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class TemplateAdLoadCallback implements AdLoadCallback {
    public final TemplateAdImpl templateAdImpl;

    public TemplateAdLoadCallback(TemplateAdImpl templateAdImpl) {
        this.templateAdImpl = templateAdImpl;
    }

    @Override
    public void onLoadFailed(AdError error) {
        AdLog.warn(TemplateAdImpl.TAG, "loadAndShow onFailure errorCode=" + error.code);
        TemplateAdImpl.notifyLoadFailed(templateAdImpl, error);
    }

    @Override
    public void onLoadSuccess(List<BaseAdInfo> adsInfo) {
        if (adsInfo.size() == 0) {
            // This repeats the logging and listener call of `notifyLoadFailed`, but uses
            // `MimoAdError`'s code and message instead of an `AdError`.
            TemplateAdImpl temp = templateAdImpl;
            MimoAdError error = MimoAdError.ERROR_2001;
            int errorCode = error.ERROR_CODE;
            String errorMsg = error.ERROR_MSG;
            AdLog.warn(TemplateAdImpl.TAG, "notifyLoadFailed error.code=" + errorCode + ",error.msg=" + errorMsg);
            TemplateAd.TemplateAdLoadListener loadListener = temp.loadListener;
            if (loadListener != null) {
                loadListener.onAdLoadFailed(errorCode, errorMsg);
            }
            return;
        }
        BaseAdInfo adInfo = adsInfo.get(0);
        if (adInfo == null) {
            TemplateAdImpl temp = templateAdImpl;
            MimoAdError error = MimoAdError.ERROR_2001;
            int errorCode = error.ERROR_CODE;
            String errorMsg = error.ERROR_MSG;
            AdLog.warn(TemplateAdImpl.TAG, "notifyLoadFailed error.code=" + errorCode + ",error.msg=" + errorMsg);
            TemplateAd.TemplateAdLoadListener loadListener = temp.loadListener;
            if (loadListener != null) {
                loadListener.onAdLoadFailed(errorCode, errorMsg);
            }
            return;
        }
        AdLog.info(TemplateAdImpl.TAG, "onLoad() onSuccess()");
        TemplateAdImpl impl = templateAdImpl;
        if (adInfo.getDspWeight() == null) {
            AdLog.info(TemplateAdImpl.TAG, "callBackDataToMediation:  jsonArray is null");
        } else {
            // hand the DSP weights to the mediation adapter through reflection
            try {
                // `Class.toString` yields "class " plus the full name, so the substring test
                // matches any listener class whose name contains the adapter name. A null
                // `loadListener` throws here, and the catch logs that exception while the load
                // goes on.
                if (impl.loadListener.getClass().toString().contains("MiMoAdTemplateAdapter")) {
                    Method method = Class.forName("com.xiaomi.ad.mediation.mimo.MediationTemplateAdLoadListener")
                            .getMethod("setDspWeight", JSONArray.class);
                    method.setAccessible(true);
                    // Any reflection failure is only logged at debug level, so weights that are
                    // missing or rejected never turn a successful load into a failure.
                    method.invoke(impl.loadListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                AdLog.debugError(TemplateAdImpl.TAG, "callBackDataToMediation:", e);
            }
        }
        AdLog.info(TemplateAdImpl.TAG, "handleAdRequestSuccess");
        // The ad is stored before `onAdLoaded`, so the listener can already reach it from that
        // callback.
        impl.adInfo = adInfo;
        TemplateAd.TemplateAdLoadListener loadListener = impl.loadListener;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }
}
