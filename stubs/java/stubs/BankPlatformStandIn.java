package stubs;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in, not yet written.
 */
public class BankPlatformStandIn {

    public static void register(HttpServer server) {
    }
}
