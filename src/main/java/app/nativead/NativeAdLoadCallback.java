/*
 * Relays the result of a native ad load to the session's listener, always on the main thread
 * through MainThreadRunner.post. A failure passes the error's code and message through. A success
 * uses only the first ad in the list: it stores the ad on the session's controller, wraps it in
 * NativeAdDataImpl and reports it. A null or empty list, or a null first entry, is reported as
 * MimoAdError.ERROR_2001.
 */
package app.nativead;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.load.AdLoadCallback;
import app.util.AdLog;
import app.util.MainThreadRunner;
import app.util.error.AdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * 广告加载回调
 */
public class NativeAdLoadCallback implements AdLoadCallback {

    public final NativeAdSession session;

    public NativeAdLoadCallback(NativeAdSession session) {
        this.session = session;
    }

    // 加载广告失败
    @Override
    public void onLoadFailed(final AdError error) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                NativeAd.NativeAdLoadListener listener = session.listener;
                if (listener != null) {
                    // The listener is read inside the posted runnable, so whichever listener is
                    // set when the runnable runs is the one notified.
                    listener.onAdLoadFailed(error.code, error.message);
                }
            }
        });
    }

    // 加载广告成功
    @Override
    public void onLoadSuccess(final List<BaseAdInfo> list) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() != 0) {
                    // Only the first ad is used; any further entries are ignored.
                    BaseAdInfo info = list.get(0);
                    if (info != null) {
                        if (info.getDspWeight() == null) {
                            AdLog.warn("NativeAdImpl", "callBackDataToMediation:  jsonArray is null");
                        } else {
                            try {
                                // 聚合适配器需要通过反射传递dsp权重
                                if (session.listener.getClass().toString().contains("MiMoAdFeedAdapter")) {
                                    Method method = Class.forName("com.xiaomi.ad.mediation.mimo.MediationFeedAdLoadListener")
                                            .getMethod("setDspWeight", JSONArray.class);
                                    method.setAccessible(true);
                                    method.invoke(session.listener, info.getDspWeight());
                                }
                            } catch (Exception e) {
                                // Reflection failures are only logged, so the ad is still stored
                                // and delivered below.
                                AdLog.error("NativeAdImpl", "callBackDataToMediation:", e);
                            }
                        }
                        // The ad is stored on the controller before the listener is told, so
                        // events tracked inside onAdLoadSuccess already have it.
                        session.controller.adInfo = info;
                        NativeAdDataImpl data = new NativeAdDataImpl();
                        data.adInfo = info;
                        NativeAd.NativeAdLoadListener listener = session.listener;
                        if (listener != null) {
                            listener.onAdLoadSuccess(data);
                        }
                        return;
                    }
                }
                // Reached when the list is null or empty or when its first entry is null.
                MimoAdError error = MimoAdError.ERROR_2001;
                NativeAd.NativeAdLoadListener listener = session.listener;
                if (listener != null) {
                    listener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
                }
            }
        });
    }
}
