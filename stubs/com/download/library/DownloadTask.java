package com.download.library;

import android.content.Context;

import java.io.File;

/** Stand-in for the Justson Downloader library: one download (URL, target file, listener). */
public class DownloadTask extends Extra {

    public static final int STATUS_DOWNLOADING = 1002;
    public static final int STATUS_SUCCESSFUL = 1005;
    public static final int STATUS_ERROR = 1007;

    protected Context mContext;
    protected File mFile;
    protected DownloadListener mDownloadListener;
    boolean uniquePath = true;

    public Context getContext() {
        return mContext;
    }

    public File getFile() {
        return mFile;
    }
}
