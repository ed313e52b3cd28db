/*
 * Bridges the ad loader's callbacks to InterstitialAdImpl: a successful ad list is processed by
 * AdLoadTask on the background executor, while a failure is forwarded straight to the load
 * listener on the calling thread.
 */
package app.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.load.AdLoadCallback;
import app.util.BackgroundExecutor;
import app.util.error.AdError;

import java.util.List;

public class InterstitialLoadHandler implements AdLoadCallback {
    public final InterstitialAdImpl loader;

    public InterstitialLoadHandler(InterstitialAdImpl loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess(List<BaseAdInfo> ads) {
        BackgroundExecutor.executor.submit(new AdLoadTask(loader, ads));
    }

    @Override
    public void onLoadFailed(AdError error) {
        InterstitialAdImpl.notifyLoadFailed(loader, error);
    }
}
