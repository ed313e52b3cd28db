package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK (not rebuilt): keeps the page collection mode. */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
