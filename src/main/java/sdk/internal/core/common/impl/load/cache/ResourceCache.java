package sdk.internal.core.common.impl.load.cache;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.AdLog;

/**
 * The ads' asset cache: the local file of each asset URL. Only assets already on this device (a file path or a
 * file: URI) are taken in; anything else is reported as failed, since nothing is fetched from a network here.
 */
public class ResourceCache {
    public final Map<String, String> localPaths = new ConcurrentHashMap<>();
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public String getLocalPath(String url) {
        return url == null ? null : localPaths.get(url);
    }

    public String getCachedPath(String url) {
        return getLocalPath(url);
    }

    public void download(String url) {
        String path = null;
        if (!TextUtils.isEmpty(url)) {
            path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        }
        if (path != null && new File(path).isFile()) {
            localPaths.put(url, path);
            for (DownloadListener listener : listeners) {
                listener.onDownloadSuccess(url);
            }
        } else {
            AdLog.warn("ResourceCache", "not available here: ", url);
            for (DownloadListener listener : listeners) {
                listener.onDownloadFailed(url);
            }
        }
    }

    public void startDownload(String url) {
        download(url);
    }

    public void addListener(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addDownloadListener(DownloadListener listener) {
        addListener(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void removeDownloadListener(DownloadListener listener) {
        removeListener(listener);
    }

    public interface DownloadListener {
        void onDownloadSuccess(String url);

        void onDownloadFailed(String url);
    }
}
