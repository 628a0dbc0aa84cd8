package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Alipay open-platform gateway, not part of the service: answers the indirect
 * merchant calls ant.merchant.expand.indirect.create / modify / query as the Alipay SDK sends them
 * (form-encoded parameters signed RSA or RSA2 with the app's private key) and keeps the merchants it
 * creates in memory. Replies are JSON with the method's response node, signed with the gateway's own
 * key (stubs/alipay/gateway_private_key.txt; its public half is the setting
 * alipay.interface.rsa.publickey). The app's public key is stubs/alipay/app_public_key.txt.
 */
public class AlipayGatewayStandIn {

    public static final String PATH = "/alipay/gateway.do";
    private static final String[] CREATE_REQUIRED = {"external_id", "name", "alias_name", "service_phone",
            "category_id", "source", "contact_info"};
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Map<String, ObjectNode> merchants = new ConcurrentHashMap<>();
    private static final AtomicLong sequence = new AtomicLong(2088100000000000L);
    private static PublicKey appKey;
    private static PrivateKey gatewayKey;

    public static void register(HttpServer server) throws Exception {
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        appKey = rsa.generatePublic(new X509EncodedKeySpec(readKey("stubs/alipay/app_public_key.txt")));
        gatewayKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(readKey("stubs/alipay/gateway_private_key.txt")));
        server.createContext(PATH, AlipayGatewayStandIn::handle);
    }

    private static byte[] readKey(String file) throws IOException {
        return Base64.getMimeDecoder().decode(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.US_ASCII).trim());
    }

    /**
     * Only method, sign_type, sign and biz_content are read here, always decoded as UTF-8; the
     * real Alipay gateway also requires common parameters such as app_id, charset, timestamp and
     * version and refuses a request missing them, while this stub ignores them.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(StandIns.body(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String method = String.valueOf(params.get("method"));
        String algorithm = "RSA2".equals(params.get("sign_type")) ? "SHA256withRSA" : "SHA1withRSA";
        ObjectNode reply;
        try {
            if (!verify(params, algorithm)) {
                reply = failure("40002", "Invalid Arguments", "isv.invalid-signature", "验签出错");
            } else {
                reply = answer(method, (ObjectNode) MAPPER.readTree(params.get("biz_content")));
            }
        } catch (Exception e) {
            reply = failure("40002", "Invalid Arguments", "isv.invalid-parameter", String.valueOf(e.getMessage()));
        }
        String node = MAPPER.writeValueAsString(reply);
        String body = "{\"" + method.replace('.', '_') + "_response\":" + node + ",\"sign\":\""
                + sign(node, algorithm) + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static ObjectNode answer(String method, ObjectNode biz) {
        if ("ant.merchant.expand.indirect.create".equals(method)) {
            // a field missing, blank or an empty list is refused
            for (String field : CREATE_REQUIRED) {
                if (biz.path(field).size() == 0 && biz.path(field).asText().trim().isEmpty()) {
                    return failure("40004", "Business Failed", "INVALID_PARAMETER", "参数" + field + "不能为空");
                }
            }
            String id = String.valueOf(sequence.incrementAndGet());
            biz.put("sub_merchant_id", id);
            merchants.put(id, biz);
            return success().put("sub_merchant_id", id);
        }
        if ("ant.merchant.expand.indirect.modify".equals(method)) {
            ObjectNode merchant = merchants.get(biz.path("sub_merchant_id").asText());
            if (merchant == null) {
                return failure("40004", "Business Failed", "SUB_MERCHANT_NOT_EXIST", "商户不存在");
            }
            merchant.setAll(biz);
            return success().put("sub_merchant_id", merchant.path("sub_merchant_id").asText());
        }
        if ("ant.merchant.expand.indirect.query".equals(method)) {
            // by sub_merchant_id when one is given, else by external_id
            ObjectNode merchant = merchants.get(biz.path("sub_merchant_id").asText());
            if (!biz.hasNonNull("sub_merchant_id") && biz.hasNonNull("external_id")) {
                for (ObjectNode candidate : merchants.values()) {
                    if (biz.get("external_id").equals(candidate.get("external_id"))) {
                        merchant = candidate;
                    }
                }
            }
            if (merchant == null) {
                return failure("40004", "Business Failed", "SUB_MERCHANT_NOT_EXIST", "商户不存在");
            }
            return success().setAll(merchant);
        }
        return failure("40002", "Invalid Arguments", "isv.invalid-method", "不存在的方法名");
    }

    private static ObjectNode success() {
        return MAPPER.createObjectNode().put("code", "10000").put("msg", "Success");
    }

    private static ObjectNode failure(String code, String msg, String subCode, String subMsg) {
        return MAPPER.createObjectNode().put("code", code).put("msg", msg).put("sub_code", subCode)
                .put("sub_msg", subMsg);
    }

    /**
     * The signed text is every parameter but sign, with a value, sorted by name: k1=v1&k2=v2.
     */
    private static boolean verify(Map<String, String> params, String algorithm) throws Exception {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!"sign".equals(param.getKey()) && !param.getValue().isEmpty()) {
                content.append(content.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
            }
        }
        Signature signature = Signature.getInstance(algorithm);
        signature.initVerify(appKey);
        signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
        return params.containsKey("sign") && signature.verify(Base64.getDecoder().decode(params.get("sign")));
    }

    private static String sign(String content, String algorithm) {
        try {
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(gatewayKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
