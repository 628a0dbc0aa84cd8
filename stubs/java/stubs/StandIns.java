package stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import com.talvofen.Application;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Stand-in launcher, not part of the service: starts on 127.0.0.1 every stand-in of stubs/ for the
 * outside systems that can't be had, then (as a main) the service itself.
 * Plain HTTP on 18080: bank platform, Alipay gateway, CITIC. TLS on 18443: WeChat and Tenpay
 * merchant endpoints. TLS on 443: the MyBank gateways. SFTP on 8080: MyBank reconciliation files.
 * The TLS certificate is stubs/tls/standin.p12, trusted through stubs/tls/trust.p12.
 */
public class StandIns {
    public static final String KEYSTORE = "stubs/tls/standin.p12";
    public static final String PASSWORD = "changeit";
    private static boolean started;

    public static synchronized void startAll() throws Exception {
        if (started) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        BankPlatformStandIn.register(http);
        AlipayGatewayStandIn.register(http);
        ZxhzStandIn.register(http);
        start(http);

        HttpsServer weixin = httpsServer(18443);
        WeixinStandIn.register(weixin);
        start(weixin);

        HttpsServer mybank = httpsServer(443);
        MybankStandIn.register(mybank);
        start(mybank);

        SftpStandIn.start(8080);
        started = true;
    }

    private static void start(HttpServer server) {
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private static HttpsServer httpsServer(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters parameters = ssl.getDefaultSSLParameters();
                // a client certificate is asked for (WeChat and Tenpay callers send one) but not required
                parameters.setWantClientAuth(true);
                params.setSSLParameters(parameters);
            }
        });
        return server;
    }

    /**
     * The whole body of a request, as the stand-ins read it.
     */
    static byte[] body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        startAll();
        Application.main(args);
    }
}
