package app.load;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import app.util.error.AdError;

/**
 * Result of an ad request: the loaded ads, or the error.
 */
public interface AdLoadCallback {
    void onLoadSuccess(List<BaseAdInfo> ads);

    void onLoadFailed(AdError error);
}
