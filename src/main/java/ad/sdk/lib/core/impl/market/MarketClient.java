package ad.sdk.lib.core.impl.market;

/**
 * The Xiaomi market's float-download service. There is no market here: every request answers false.
 */
public class MarketClient {
    private static final MarketClient INSTANCE = new MarketClient();
    public final Service service = new Service();

    public static MarketClient getInstance() {
        return INSTANCE;
    }

    public static class Service {
        public boolean downloadByFloat(String data) {
            return false;
        }

        public boolean pauseByFloat(String data) {
            return false;
        }

        public boolean resumeByFloat(String data) {
            return false;
        }
    }
}
