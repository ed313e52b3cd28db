/*
 * Download observer that keeps a reference to another DownloadDelegate, fixed at construction.
 */
package ad.sdk.lib.core.impl.view.download;

import ad.sdk.lib.core.impl.view.DownloadEvents;

public class DownloadDelegate implements DownloadEvents.DownloadObserver {

    public final DownloadDelegate delegate;

    public DownloadDelegate(DownloadDelegate delegate) {
        this.delegate = delegate;
    }
}
