package com.talvofen.libs.incoming.mchsync;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.net.ssl.SSLContext;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;

/**
 * HTTP client that presents a PKCS12 client certificate and posts XML bodies over TLS.
 */
public class WxSslClient {
    private Logger logger = LoggerFactory.getLogger(WxSslClient.class);

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int SOCKET_TIMEOUT_MS = 30000;

    private final CloseableHttpClient httpClient;

    /**
     * Loads the client certificate and builds the one HTTP client this instance uses.
     *
     * @param cert     the PKCS12 client certificate as Base64 text
     * @param password the certificate password, used for the store and the key
     * @throws GeneralSecurityException when the key store or key cannot be used
     * @throws IOException              when the certificate is not PKCS12 or the password is wrong
     * @throws IllegalArgumentException when the certificate is empty or not Base64
     */
    public WxSslClient(String cert, String password) throws GeneralSecurityException, IOException {
        if (cert == null || cert.trim().isEmpty()) {
            throw new IllegalArgumentException("client certificate is empty");
        }
        char[] pwd = password == null ? new char[0] : password.toCharArray();
        byte[] der = Base64.getMimeDecoder().decode(cert.trim());

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new ByteArrayInputStream(der), pwd);

        // Trust material is left to the JVM default (javax.net.ssl.trustStore when set).
        SSLContext sslContext = SSLContexts.custom()
                .loadKeyMaterial(keyStore, pwd)
                .build();
        SSLConnectionSocketFactory socketFactory = new SSLConnectionSocketFactory(sslContext);
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(CONNECT_TIMEOUT_MS)
                .setConnectionRequestTimeout(CONNECT_TIMEOUT_MS)
                .setSocketTimeout(SOCKET_TIMEOUT_MS)
                .build();
        this.httpClient = HttpClients.custom()
                .setSSLSocketFactory(socketFactory)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    /**
     * Posts body as text/xml in UTF-8 with the given User-Agent and returns the response body as
     * text (UTF-8 unless the response names another charset), whatever the HTTP status. A failed
     * exchange is logged and gives null, which the callers treat as an empty answer.
     */
    public String post(String url, String body, String userAgent) {
        HttpPost post = new HttpPost(url);
        post.setHeader("User-Agent", userAgent);
        post.setEntity(new StringEntity(body, ContentType.create("text/xml", StandardCharsets.UTF_8)));
        try (CloseableHttpResponse response = httpClient.execute(post)) {
            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                logger.warn("请求返回非200状态: url:{}, status:{}", url, status);
            }
            if (response.getEntity() == null) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("请求失败: url:{}", url, e);
            return null;
        }
    }

    /**
     * Closes the HTTP client and the connections it keeps; PayWxClientFactory calls this when its
     * cache drops the client.
     */
    public void close() {
        try {
            httpClient.close();
        } catch (IOException e) {
            logger.warn("关闭客户端失败", e);
        }
    }
}
