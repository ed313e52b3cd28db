package com.download.library;

import java.io.File;

/** Stand-in for the Justson Downloader library: builds a {@link DownloadTask} and enqueues it. */
public class ResourceRequest {

    final DownloadTask task = new DownloadTask();

    public ResourceRequest url(String url) {
        task.mUrl = url;
        return this;
    }

    public ResourceRequest target(File target) {
        task.mFile = target;
        return this;
    }

    public ResourceRequest setUniquePath(boolean uniquePath) {
        task.uniquePath = uniquePath;
        return this;
    }

    public ResourceRequest setForceDownload(boolean force) {
        task.mIsForceDownload = force;
        return this;
    }

    public ResourceRequest setOpenBreakPointDownload(boolean openBreakPointDownload) {
        task.mIsBreakPointDownload = openBreakPointDownload;
        return this;
    }

    public void enqueue(DownloadListener listener) {
        task.mDownloadListener = listener;
        DownloadImpl.getInstance(task.mContext).enqueue(task);
    }
}
