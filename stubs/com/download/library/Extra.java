package com.download.library;

/** Stand-in for the Justson Downloader library: what a listener learns of its task. */
public class Extra {

    protected String mUrl;
    protected boolean mIsForceDownload;
    protected boolean mIsBreakPointDownload = true;

    public String getUrl() {
        return mUrl;
    }
}
