package ad.sdk.lib.core.impl.download;

/**
 * One app download of the market.
 */
public class DownloadTask {
    public String packageName;
}
