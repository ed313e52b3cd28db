/*
 * Turns download and install events into calls to the page's JavaScript callback through
 * JsBridge.callJs, each with a status value, a progress value and an extra value. The function
 * name is bridge.launchCallback, and callJs returns on an empty name, so nothing reaches the page
 * until the page has set it. Progress is kept on the bridge so a later failure can report it, and
 * the start of a download is also recorded for install tracking.
 */
package ad.webbridge;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.sdk.lib.core.impl.download.DownloadCallback;
import ad.sdk.lib.core.impl.download.DownloadTask;
import ad.sdk.lib.core.impl.market.MarketHelper;
import ad.sdk.lib.core.impl.stats.MarketInstallTracker;
import app.util.AdLog;

public class BridgeDownloadCallback implements DownloadCallback {

    public final JsBridge bridge;

    public BridgeDownloadCallback(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onDownloadStarted(DownloadTask task) {
        AdLog.info("MimoJsCallee", "onDownloadStarted");
        // Status 1, progress 0 and extra 0; callJs places them unquoted around the quoted appId,
        // giving status, progress, appId, extra.
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(1), "0", "0");
        // The start time is set on the object cloneByJson returns, not on bridge.adInfo; with no
        // adInfo, null is passed to record.
        BaseAdInfo adInfoClone = null;
        if (bridge.adInfo != null) {
            adInfoClone = bridge.adInfo.cloneByJson();
        }
        if (adInfoClone != null) {
            adInfoClone.setDownloadStartTime(System.currentTimeMillis());
        }
        MarketInstallTracker.InstanceHolder.INSTANCE.record(adInfoClone);
    }

    @Override
    public void onDownloadFinished(DownloadTask task, String path) {
        AdLog.info("MimoJsCallee", "onDownloadFinished");
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(2), "100", "0");
    }

    @Override
    public void onInstallStart() {
        AdLog.info("MimoJsCallee", "onInstallStart");
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(3), "100", "0");
    }

    @Override
    public void onInstallSuccess() {
        AdLog.info("MimoJsCallee", "onInstallSuccess");
        MarketHelper marketHelper = bridge.marketHelper;
        // Only with a market helper: the market data cached for this app is dropped and the
        // install-result receiver registered by startInstallAppDirectly is unregistered.
        if (marketHelper != null) {
            MarketHelper.dataCache.remove(bridge.appId);
            bridge.marketHelper.unregisterReceiver();
        }
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(4), "100", "0");
    }

    @Override
    public void onInstallFailed(int errorCode) {
        AdLog.debug("MimoJsCallee", "onInstallFailed statusCode=", errorCode);
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(-3), "100", Integer.toString(errorCode));
    }

    @Override
    public void onDownloadFailed(DownloadTask task, int errorCode) {
        AdLog.debug("MimoJsCallee", "onDownloadFailed statusCode=", errorCode);
        // Sends the last progress stored by onDownloadProgressUpdated, or 0 if none arrived.
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(-2), Integer.toString(bridge.progress), Integer.toString(errorCode));
    }

    @Override
    public void onCancelDownload() {
        AdLog.info("MimoJsCallee", "onCancelDownload");
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(-8), "0", "0");
    }

    @Override
    public void onDownloadPaused(DownloadTask task) {
        AdLog.info("MimoJsCallee", "onDownloadPaused");
        // Pause and progress events share status 5 and differ in the extra value: -3 for pause and
        // -2 for progress.
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(5), "0", Integer.toString(-3));
    }

    @Override
    public void onDownloadProgressUpdated(DownloadTask task, int progress) {
        AdLog.debug("MimoJsCallee", "onDownloadProgressUpdated progress=", progress);
        // Stored before the call so that onDownloadFailed can report how far the download got.
        bridge.progress = progress;
        bridge.callJs(JsBridge.TYPE_DOWNLOAD, bridge.launchCallback, Integer.toString(5), Integer.toString(progress), Integer.toString(-2));
    }
}
