package ads.sdk.core.internal.impl.model;

/**
 * Where a touch on an ad went down and up, and the ad view's size.
 */
public class TouchInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
}
