package ad.sdk.lib.core.impl.view;

/**
 * Download events of an ad view.
 */
public class DownloadEvents {
    public interface DownloadObserver {
    }
}
