/*
 * Bridges the ad loader to RewardVideoAdImpl: a successful result is processed by AdInfoHandler on
 * the background executor, while a failure is reported to the load listener straight away on the
 * calling thread.
 */
package app.reward.video.impl;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.load.AdLoadCallback;
import app.util.BackgroundExecutor;
import app.util.error.AdError;

import java.util.List;

public class RewardLoadCallback implements AdLoadCallback {

    public final RewardVideoAdImpl impl;

    public RewardLoadCallback(RewardVideoAdImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onLoadSuccess(List<BaseAdInfo> adInfoList) {
        BackgroundExecutor.executor.submit(new AdInfoHandler(impl, adInfoList));
    }

    @Override
    public void onLoadFailed(AdError error) {
        RewardVideoAdImpl.notifyLoadFailed(this.impl, error);
    }
}
