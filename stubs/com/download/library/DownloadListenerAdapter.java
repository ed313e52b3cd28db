package com.download.library;

import android.net.Uri;

/** Stand-in for the Justson Downloader library: every download callback, doing nothing. */
public class DownloadListenerAdapter implements DownloadListener, DownloadingListener, DownloadStatusListener {

    @Override
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    @Override
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    @Override
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }

    @Override
    public void onDownloadStatusChanged(Extra extra, int status) {
    }
}
