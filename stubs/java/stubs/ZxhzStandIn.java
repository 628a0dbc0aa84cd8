package stubs;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in, not yet written.
 */
public class ZxhzStandIn {

    public static void register(HttpServer server) {
    }
}
