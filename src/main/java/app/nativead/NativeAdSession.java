package app.nativead;

import com.miui.zeus.mimo.sdk.NativeAd;

/**
 * native ad 辅助类，持有广告数据控制和广告加载回调
 */
public class NativeAdSession {
    // 用于加载广告回调
    public NativeAd.NativeAdLoadListener listener;
    // 广告数据控制
    public NativeAdController controller = new NativeAdController();
}
