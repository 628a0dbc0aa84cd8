package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvofen.commons.MD5;
import com.talvofen.commons.SignUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

/**
 * Stand-in, not part of the service: the CITIC merchant sync and query endpoints
 * (/zxhz/merchant/sync, /zxhz/merchant/query). A request is the form field sendData, the Base64 of
 * the JSON parameters with '+' written as '#'; signAture is the upper-case MD5 of the sorted
 * non-blank "k=v&" pairs followed by "key=" and the partner key of merId. Registered merchants are
 * kept in memory under the secMerId issued for them; replies are JSON of strings, written back as
 * "sendData=" and signed the same way, except the unsigned 5002 for an unknown merId.
 */
public class ZxhzStandIn {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    // the merIds known here (DefrCenterMch.ally) with their partner keys (DefrCenterMch.pcmPartkey)
    private static final Map<String, String> PARTNERS = Collections.singletonMap("ZX9000000001", "zxhzpartkey900001");
    private static final String[] REQUIRED = {"mchtNm", "mchtCnAbbr", "etpsAttr", "etpsTp", "mchtTel", "contact",
            "commTel", "manager", "identityNo", "provCode", "cityCode", "areaCode", "addr", "WXActive", "mainMchtTp",
            "olCode1", "qGroupId", "categroryId", "feeRate", "settleCycle", "thirdMchtNo", "settleAcctNm", "settleAcct",
            "accIdeNo", "accPhone", "settleBankAllName", "isOrNotZxMchtNo", "apType", "signMethod"};
    private static final Map<String, Map<String, String>> MERCHANTS = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

    public static void register(HttpServer server) {
        server.createContext("/zxhz/merchant/sync", exchange -> answer(exchange, true));
        server.createContext("/zxhz/merchant/query", exchange -> answer(exchange, false));
    }

    private static void answer(HttpExchange exchange, boolean sync) throws IOException {
        Map<String, String> request = decode(new String(StandIns.body(exchange.getRequestBody()), StandardCharsets.UTF_8));
        Map<String, String> reply = new TreeMap<>();
        String merId = request.get("merId");
        String key = merId == null ? null : PARTNERS.get(merId);
        if (key == null) {
            reply.put("respCode", "5002");
            reply.put("respMsg", "商户号不存在[5002]");
        } else if (!sign(request, key).equals(request.get("signAture"))) {
            fail(reply, "1002", "签名错误");
        } else if (sync) {
            String missing = null;
            for (String field : REQUIRED) {
                if (missing == null && StringUtils.isBlank(request.get(field))) {
                    missing = field;
                }
            }
            if (missing == null && "03".equals(request.get("olCode1")) && StringUtils.isBlank(request.get("subAppid"))) {
                missing = "subAppid";
            }
            if (missing == null && "N".equals(request.get("isOrNotZxMchtNo")) && StringUtils.isBlank(request.get("settleBankCode"))) {
                missing = "settleBankCode";
            }
            if (missing != null) {
                fail(reply, "1001", missing + "不能为空");
            } else {
                Map<String, String> merchant = SignUtils.paraFilter(request);
                merchant.put("secMerId", "ZXS" + SEQ.incrementAndGet());
                MERCHANTS.put(merchant.get("secMerId"), merchant);
                reply.put("merId", merId);
                reply.put("secMerId", merchant.get("secMerId"));
                reply.put("respCode", "0000");
                reply.put("respMsg", "入驻申请成功");
            }
        } else {
            Map<String, String> merchant = MERCHANTS.get(StringUtils.defaultString(request.get("secMerId")));
            if (merchant == null || !merId.equals(merchant.get("merId"))) {
                fail(reply, "3001", "商户不存在");
            } else {
                reply.putAll(merchant);
                reply.put("respCode", "0000");
                reply.put("respMsg", "查询成功");
            }
        }
        if (key != null) {
            reply.put("signAture", sign(reply, key));
        }
        String data = Base64.encodeBase64String(MAPPER.writeValueAsBytes(reply)).replace("+", "#");
        byte[] body = ("sendData=" + data).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void fail(Map<String, String> reply, String code, String message) {
        reply.put("respCode", code);
        reply.put("respMsg", message + "[" + code + "]");
    }

    /** The form's sendData field, '#' back to '+', Base64 decoded, its JSON values as strings (nulls dropped). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> decode(String form) throws IOException {
        Map<String, String> params = new TreeMap<>();
        for (String pair : form.split("&")) {
            if (pair.startsWith("sendData=")) {
                String data = URLDecoder.decode(pair.substring("sendData=".length()), "UTF-8").replace("#", "+");
                Map<String, Object> json = MAPPER.readValue(Base64.decodeBase64(data), Map.class);
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    if (entry.getValue() != null) {
                        params.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        return params;
    }

    private static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(SignUtils.paraFilter(params)).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return MD5.sign(text.append("key=").append(key).toString()).toUpperCase();
    }
}
