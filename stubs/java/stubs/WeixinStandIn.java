package stubs;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import com.talvofen.commons.SignUtils;
import com.talvofen.supports.lib.F;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in, not part of the service: the WeChat service-provider endpoints (sub-merchant sync,
 * official-account config add and query) and the Tenpay merchant sync endpoint, over TLS with a
 * client certificate. Requests are XML signed with MD5 (upper-case) under the merchant key of
 * their mch_id; the stand-in keeps the sub-merchants it registers and the configs it is given.
 * WeChat answers return_code FAIL on a bad signature, result_code FAIL on a missing field, and an
 * empty body for a sub_mch_id it never issued; Tenpay answers a non-zero retcode with retmsg.
 */
public class WeixinStandIn {

    /** merchant keys by mch_id, as the platform's trans_type rows hold them */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("1900000011", "wxkey00000000000000000000000011");
        KEYS.put("1900000012", "wxkey00000000000000000000000012");
        KEYS.put("1300000700", "qqkey00000000000000000000000700");
    }

    private static final XmlMapper XML = new XmlMapper();
    private static final AtomicLong SEQ = new AtomicLong(1600000000L);
    /** sub_mch_id by mch_id + "/" + merchant_remark (WeChat and Tenpay alike) */
    private static final Map<String, String> MERCHANTS = new ConcurrentHashMap<>();
    /** mch_id + "/" + sub_mch_id -> config name -> values */
    private static final Map<String, Map<String, Set<String>>> CONFIGS = new ConcurrentHashMap<>();

    public static void register(HttpsServer server) {
        server.createContext("/secapi/mch/submchmanage", ex -> handle(ex, false, WeixinStandIn::subMchManage));
        server.createContext("/secapi/mch/addsubdevconfig", ex -> handle(ex, false, WeixinStandIn::addConfig));
        server.createContext("/secapi/mch/querysubdevconfig", ex -> handle(ex, false, WeixinStandIn::queryConfig));
        server.createContext("/cgi-bin/mchmanage", ex -> handle(ex, true, WeixinStandIn::qqMchManage));
    }

    interface Endpoint {
        Map<String, String> answer(Map<String, String> req);
    }

    private static void handle(HttpExchange ex, boolean tenpay, Endpoint endpoint) throws IOException {
        Map<String, String> reply;
        try {
            Map<String, String> req = parse(ex.getRequestBody());
            String refusal = refusal(ex, req);
            reply = refusal == null ? endpoint.answer(req)
                    : tenpay ? tenpay("-1", refusal) : fail(refusal);
        } catch (Exception e) {
            reply = tenpay ? tenpay("-2", "bad request: " + e.getMessage()) : fail("bad request: " + e.getMessage());
        }
        byte[] body = reply == null ? new byte[0] : toXml(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** why the request is refused as a whole, or null: no client certificate, unknown merchant, bad signature */
    private static String refusal(HttpExchange ex, Map<String, String> req) {
        try {
            ((HttpsExchange) ex).getSSLSession().getPeerCertificates();
        } catch (Exception e) {
            return "client certificate required";
        }
        String key = KEYS.get(req.get("mch_id"));
        if (key == null) {
            return "unknown mch_id " + req.get("mch_id");
        }
        F.Option<String> sign = SignUtils.sign("MD5", "UTF-8", key, new TreeMap<>(req));
        if (!sign.isDefined() || !sign.get().toUpperCase().equals(req.get("sign"))) {
            return "sign error";
        }
        return null;
    }

    private static Map<String, String> subMchManage(Map<String, String> req) {
        String missing = missing(req, "appid", "merchant_name", "merchant_shortname", "service_phone", "business", "merchant_remark");
        if (missing != null) {
            Map<String, String> reply = ok();
            reply.put("result_code", "FAIL");
            reply.put("result_msg", missing + " is required");
            return reply;
        }
        String subMchId = MERCHANTS.computeIfAbsent(req.get("mch_id") + "/" + req.get("merchant_remark"),
                k -> String.valueOf(SEQ.incrementAndGet()));
        CONFIGS.putIfAbsent(req.get("mch_id") + "/" + subMchId, new ConcurrentHashMap<>());
        Map<String, String> reply = ok();
        reply.put("result_code", "SUCCESS");
        reply.put("sub_mch_id", subMchId);
        return reply;
    }

    private static Map<String, String> addConfig(Map<String, String> req) {
        Map<String, Set<String>> configs = CONFIGS.get(req.get("mch_id") + "/" + req.get("sub_mch_id"));
        if (configs == null) {
            return null;
        }
        if (req.get("jsapi_path") == null && req.get("sub_appid") == null) {
            Map<String, String> reply = ok();
            reply.put("result_code", "FAIL");
            reply.put("err_code", "PARAM_ERROR");
            reply.put("err_code_des", "jsapi_path or sub_appid is required");
            return reply;
        }
        for (String name : new String[]{"jsapi_path", "sub_appid", "subscribe_appid"}) {
            if (req.get(name) != null) {
                configs.computeIfAbsent(name + "_list", k -> new LinkedHashSet<>()).add(req.get(name));
            }
        }
        Map<String, String> reply = ok();
        reply.put("result_code", "SUCCESS");
        return reply;
    }

    private static Map<String, String> queryConfig(Map<String, String> req) {
        Map<String, Set<String>> configs = CONFIGS.get(req.get("mch_id") + "/" + req.get("sub_mch_id"));
        if (configs == null) {
            return null;
        }
        Map<String, String> reply = ok();
        reply.put("result_code", "SUCCESS");
        reply.put("sub_mch_id", req.get("sub_mch_id"));
        for (Map.Entry<String, Set<String>> config : configs.entrySet()) {
            reply.put(config.getKey(), String.join(",", config.getValue()));
        }
        return reply;
    }

    private static Map<String, String> qqMchManage(Map<String, String> req) {
        String missing = missing(req, "action", "merchant_name", "merchant_shortname", "service_phone", "business", "merchant_remark");
        if (missing != null) {
            return tenpay("1", missing + " is required");
        }
        String merchant = req.get("mch_id") + "/" + req.get("merchant_remark");
        String subMchId = MERCHANTS.get(merchant);
        if ("add".equals(req.get("action"))) {
            if (subMchId != null) {
                return tenpay("2", "merchant already registered: " + subMchId);
            }
            subMchId = String.valueOf(SEQ.incrementAndGet());
            MERCHANTS.put(merchant, subMchId);
        } else if (!"modify".equals(req.get("action"))) {
            return tenpay("1", "unknown action " + req.get("action"));
        } else if (subMchId == null) {
            return tenpay("3", "merchant not registered: " + req.get("merchant_remark"));
        }
        Map<String, String> reply = tenpay("0", "ok");
        reply.put("sub_mch_id", subMchId);
        return reply;
    }

    private static Map<String, String> ok() {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("return_code", "SUCCESS");
        reply.put("return_msg", "OK");
        return reply;
    }

    private static Map<String, String> fail(String message) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("return_code", "FAIL");
        reply.put("return_msg", message);
        return reply;
    }

    private static Map<String, String> tenpay(String retcode, String retmsg) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("retcode", retcode);
        reply.put("retmsg", retmsg);
        return reply;
    }

    private static String missing(Map<String, String> req, String... names) {
        for (String name : names) {
            if (req.get(name) == null || req.get(name).isEmpty()) {
                return name;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> parse(InputStream in) throws IOException {
        Map<String, String> req = XML.readValue(StandIns.body(in), HashMap.class);
        return req == null ? new HashMap<>() : req;
    }

    private static String toXml(Map<String, String> reply) {
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> field : reply.entrySet()) {
            xml.append('<').append(field.getKey()).append("><![CDATA[").append(field.getValue())
                    .append("]]></").append(field.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }
}
