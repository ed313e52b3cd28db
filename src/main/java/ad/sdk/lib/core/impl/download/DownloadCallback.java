package ad.sdk.lib.core.impl.download;

/**
 * The states of an app download and install through the market.
 */
public interface DownloadCallback {
    void onDownloadStarted(DownloadTask task);

    void onDownloadFinished(DownloadTask task, String path);

    void onInstallStart();

    void onInstallSuccess();

    void onInstallFailed(int errorCode);

    void onDownloadFailed(DownloadTask task, int errorCode);

    void onCancelDownload();

    void onDownloadPaused(DownloadTask task);

    void onDownloadProgressUpdated(DownloadTask task, int progress);
}
