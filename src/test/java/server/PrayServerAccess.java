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
}
