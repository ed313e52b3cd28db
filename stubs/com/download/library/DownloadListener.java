package com.download.library;

import android.net.Uri;

/**
 * Stand-in for the Justson Downloader library (com.github.Justson:Downloader, JitPack only; named {@code f.m.a.*} in
 * the first commit): a download's start and result.
 */
public interface DownloadListener {

    void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra);

    /** The file's URI ({@code file:}) when it downloaded, else the error. */
    boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
