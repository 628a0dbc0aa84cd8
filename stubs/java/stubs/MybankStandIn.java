package stubs;

import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in, not yet written.
 */
public class MybankStandIn {

    public static void register(HttpsServer server) {
    }
}
