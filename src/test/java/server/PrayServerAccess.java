package server;

/** What the pray endpoints of the server stand-in hold, for the tests' checks. */
public final class PrayServerAccess {
    private PrayServerAccess() {
    }

    public static int orders() {
        synchronized (StubServer.class) {
            return PrayServer.ORDERS.size();
        }
    }

    /** Wishes whose lamp was lit (paid). */
    public static int wishes() {
        synchronized (StubServer.class) {
            return PrayServer.WISHES.size();
        }
    }

    /** The order endpoint fails (an HTTP 500) until {@link #restoreOrders()}. */
    public static void failOrders() {
        StubServer.route("POST", "pray/order/create", request -> {
            throw new IllegalStateException("orders are down");
        });
    }

    public static void restoreOrders() {
        StubServer.route("POST", "pray/order/create", PrayServer::createOrder);
    }
}
