package stubs;

/**
 * Stand-in, not yet written.
 */
public class SftpStandIn {

    public static void start(int port) {
    }
}
