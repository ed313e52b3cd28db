/*
 * Runs one daemon thread per task and has no resume, retry or pause, which the Downloader library
 * offers. onDownloadStatusChanged is never called here.
 */
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Justson Downloader library: downloads a task's URL (plain HTTP GET, on a background thread) to
 * its target file, telling its listener of the start, the progress and the result on the main thread. A URL
 * already downloading is not enqueued twice.
 */
public final class DownloadImpl {

    private static volatile DownloadImpl instance;
    private final Set<String> running = ConcurrentHashMap.newKeySet();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    private DownloadImpl(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static DownloadImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadImpl.class) {
                if (instance == null) {
                    instance = new DownloadImpl(context);
                }
            }
        }
        return instance;
    }

    public static ResourceRequest with(Context context) {
        ResourceRequest request = new ResourceRequest();
        request.task.mContext = getInstance(context).context;
        return request;
    }

    public boolean enqueue(DownloadTask task) {
        if (task.mUrl == null || task.mUrl.isEmpty() || task.mFile == null || !running.add(task.mUrl)) {
            return false;
        }
        Thread thread = new Thread(() -> run(task), "download-stand-in");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private void run(DownloadTask task) {
        long begin = SystemClock.elapsedRealtime();
        DownloadListener listener = task.mDownloadListener;
        Throwable error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.mUrl).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + task.mUrl);
            }
            long length = connection.getContentLengthLong();
            String type = connection.getContentType();
            String disposition = connection.getHeaderField("Content-Disposition");
            post(() -> {
                if (listener != null) {
                    // The user agent is always passed as an empty string here.
                    listener.onStart(task.mUrl, "", disposition, type, length, task);
                }
            });
            File parent = task.mFile.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(task.mFile)) {
                byte[] buffer = new byte[8192];
                long loaded = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    long done = loaded;
                    long used = SystemClock.elapsedRealtime() - begin;
                    if (listener instanceof DownloadingListener) {
                        post(() -> ((DownloadingListener) listener).onProgress(task.mUrl, done, length, used));
                    }
                }
            }
        } catch (Throwable t) {
            error = t;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            running.remove(task.mUrl);
        }
        Throwable failure = error;
        post(() -> {
            if (listener != null) {
                listener.onResult(failure, failure == null ? Uri.fromFile(task.mFile) : null, task.mUrl, task);
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
