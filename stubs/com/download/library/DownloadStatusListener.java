package com.download.library;

/** Stand-in for the Justson Downloader library: a task's status changes. */
public interface DownloadStatusListener {

    void onDownloadStatusChanged(Extra extra, int status);
}
