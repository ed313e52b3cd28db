/*
 * Exposes a loaded BaseAdInfo through the NativeAdData interface, with each getter delegating to
 * the matching ad field. While adInfo is unset, every getter returns null, or 0 for the int
 * getters. The app-element getters also return null unless the ad enables app elements. The load
 * callback creates this object and sets adInfo once a load succeeds.
 */
package app.nativead;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

/**
 * 获取广告数据：标题，描述，图片等
 */
public class NativeAdDataImpl implements NativeAdData {

    /**
     * Read on every getter call rather than copied out, so replacing it changes all later answers.
     */
    public BaseAdInfo adInfo;

    @Override
    public List<String> getImageList() {
        if (adInfo != null) {
            return adInfo.getImageList();
        } else {
            return null;
        }
    }

    @Override
    public String getDesc() {
        if (adInfo != null) {
            return adInfo.getSummary();
        } else {
            return null;
        }
    }

    @Override
    public String getButtonText() {
        if (adInfo != null) {
            return adInfo.getButtonName();
        } else {
            return null;
        }
    }

    @Override
    public String getTitle() {
        if (adInfo != null) {
            return adInfo.getTitle();
        } else {
            return null;
        }
    }

    @Override
    public String getIconUrl() {
        if (adInfo != null) {
            return adInfo.getIconUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getVideoUrl() {
        if (adInfo != null) {
            return adInfo.getVideoUrl();
        } else {
            return null;
        }
    }

    @Override
    public String getAdMark() {
        if (adInfo != null) {
            return adInfo.getAdMark();
        } else {
            return null;
        }
    }

    /**
     * Without adInfo this returns 0, which a caller cannot tell apart from a real style value of
     * 0.
     */
    @Override
    public int getAdStyle() {
        if (adInfo != null) {
            return adInfo.getAdStyle();
        } else {
            return 0;
        }
    }

    /**
     * The interface's ad type is taken from the ad's target type.
     */
    @Override
    public int getAdType() {
        if (adInfo != null) {
            return adInfo.getTargetType();
        } else {
            return 0;
        }
    }

    @Override
    public String getAppDeveloper() {
        // App-element fields are returned only when the ad enables them, otherwise null (also
        // without adInfo).
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        } else {
            if (adInfo != null) {
                return adInfo.getAppDeveloper();
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null when adInfo is missing or isUseAppElements is false, even if the ad carries an
     * app name.
     */
    @Override
    public String getAppName() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        } else {
            if (adInfo != null) {
                return adInfo.getAppName();
            } else {
                return null;
            }
        }
    }

    /**
     * Uses the same app-elements gate as getAppName.
     */
    @Override
    public String getAppPermission() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        } else {
            if (adInfo != null) {
                return adInfo.getAppPermission();
            } else {
                return null;
            }
        }
    }

    /**
     * Uses the same app-elements gate as getAppName.
     */
    @Override
    public String getAppPrivacy() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        } else {
            if (adInfo != null) {
                return adInfo.getAppPrivacy();
            } else {
                return null;
            }
        }
    }

    /**
     * Uses the same app-elements gate as getAppName.
     */
    @Override
    public String getAppVersion() {
        if (adInfo == null || !adInfo.isUseAppElements()) {
            return null;
        } else {
            if (adInfo != null) {
                return adInfo.getAppVersion();
            } else {
                return null;
            }
        }
    }
}
