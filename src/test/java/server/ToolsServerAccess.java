package server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The constellation tab endpoint of the server stand-in, for the tests: which tags were asked for, and an outage. */
public final class ToolsServerAccess {
    /** The tags asked for, in arrival order. */
    public static final List<String> TAB_REQUESTS = new CopyOnWriteArrayList<>();

    private ToolsServerAccess() {
    }

    /** Routes the tab endpoint through the request log; while {@code down} it answers a server error. */
    public static void constellationTab(boolean down) {
        StubServer.route("GET", "constellation/tab", request -> {
            TAB_REQUESTS.add(request.param("tag"));
            return down ? StubServer.error(500, "down") : ToolsRoutes.constellationTab(request);
        });
    }
}
