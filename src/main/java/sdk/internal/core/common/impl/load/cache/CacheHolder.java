package sdk.internal.core.common.impl.load.cache;

/**
 * The one asset cache of the ads.
 */
public final class CacheHolder {
    public static final ResourceCache instance = new ResourceCache();

    private CacheHolder() {
    }
}
