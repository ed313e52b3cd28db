package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for one item of the Baidu ad SDK's content unit (not rebuilt): an article, a picture set, a video or an
 * ad, as {@link NativeCPUManager} hands them over. {@link #handleClick(View)} opens the item's page.
 */
public interface IBasicCPUData {
    /** "news", "image", "video" or "ad". */
    String getType();

    String getTitle();

    String getAuthor();

    String getUpdateTime();

    List<String> getImageUrls();

    void handleClick(View view);
}
