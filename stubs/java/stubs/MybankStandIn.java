package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;
import com.talvofen.commons.XMLSign;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in, not part of the service: the MyBank gateways (fcsupergw.dl.alipaydev.com: register,
 * register.query, updateMerchant, query, sendsmscode; fcsupergwlite.dl.alipaydev.com: photo upload).
 * Requests must be signed with the app's key pair (stubs/mybank, the same keys as the WS_PARAMETER_SETTING
 * row): the XML ones by XMLSign.signXmlMessage, the photo form by XMLSign.sign of its URL-encoded fields.
 * Replies are XML signed with the same pair, so the service checks them with APP_PUB_KEY.
 * Registration: sendsmscode keeps a code per Mobile; register without AuthCode stays in audit (0), with the
 * code sent to its Mobile passes (1, MerchantId given), with another code fails (2).
 */
public class MybankStandIn {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> MERCHANTS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> PHOTOS = new ConcurrentHashMap<>();
    private static PublicKey publicKey;
    private static PrivateKey privateKey;

    public static void register(HttpsServer server) throws Exception {
        publicKey = XMLSign.getPublicKey(Files.readAllBytes(Paths.get("stubs/mybank/app_public_key.txt")));
        privateKey = XMLSign.getPrivateKey(Files.readAllBytes(Paths.get("stubs/mybank/app_private_key.txt")));
        server.createContext("/open/api/common/request2.htm", exchange -> {
            String xml = new String(StandIns.body(exchange.getRequestBody()), StandardCharsets.UTF_8);
            reply(exchange, XMLSign.verifyXmlMessage(xml, publicKey) ? call(xml) : fail("0002", "验签失败"));
        });
        server.createContext("/ant/mybank/merchantprod/merchant/uploadphoto.htm", exchange -> reply(exchange, photo(exchange)));
    }

    /** the code last sent by SMS to this mobile, as the merchant would read it */
    public static String smsCode(String mobile) {
        return SMS.get(mobile);
    }

    /** the picture kept under this PhotoUrl */
    public static byte[] photo(String url) {
        return PHOTOS.get(url);
    }

    private static synchronized String call(String xml) {
        Map<String, String> body = new HashMap<>();
        String function;
        try {
            Document document = XMLSign.getDocument(xml);
            function = document.getElementsByTagName("Function").item(0).getTextContent();
            Node node = document.getElementsByTagName("body").item(0).getFirstChild();
            for (; node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    body.put(node.getNodeName(), node.getTextContent());
                }
            }
        } catch (Exception e) {
            return fail("0001", "报文格式错误");
        }
        switch (function) {
            case "ant.mybank.merchantprod.sendsmscode":
                if (body.get("Mobile") == null) {
                    return fail("0001", "缺少参数Mobile");
                }
                SMS.put(body.get("Mobile"), String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                return success("");
            case "ant.mybank.merchantprod.merchant.register":
                for (String name : new String[]{"OutMerchantId", "MerchantName", "Mobile"}) {
                    if (body.get(name) == null) {
                        return fail("0001", "缺少参数" + name);
                    }
                }
                for (Map<String, String> order : ORDERS.values()) {
                    if (order.get("OutMerchantId").equals(body.get("OutMerchantId"))) {
                        return fail("0003", "外部商户号已入驻");
                    }
                }
                String orderNo = "2022" + (100000000 + ORDERS.size());
                body.put("OrderNo", orderNo);
                String authCode = body.get("AuthCode");
                if (authCode == null) {
                    body.put("RegisterStatus", "0");
                } else if (authCode.equals(SMS.get(body.get("Mobile")))) {
                    body.put("RegisterStatus", "1");
                    body.put("MerchantId", "2268" + (100000000 + MERCHANTS.size()));
                    MERCHANTS.put(body.get("MerchantId"), body);
                } else {
                    body.put("RegisterStatus", "2");
                }
                ORDERS.put(orderNo, body);
                return success(element("OrderNo", orderNo));
            case "ant.mybank.merchantprod.merchant.register.query":
                Map<String, String> order = ORDERS.get(String.valueOf(body.get("OrderNo")));
                if (order == null) {
                    return fail("0004", "入驻申请单不存在");
                }
                return success(element("OrderNo", order.get("OrderNo")) + element("RegisterStatus", order.get("RegisterStatus"))
                        + (order.containsKey("MerchantId") ? element("MerchantId", order.get("MerchantId")) : ""));
            case "ant.mybank.merchantprod.merchant.updateMerchant":
            case "ant.mybank.merchantprod.merchant.query":
                Map<String, String> merchant = MERCHANTS.get(String.valueOf(body.get("MerchantId")));
                if (merchant == null) {
                    return fail("0005", "商户不存在");
                }
                if (function.endsWith("updateMerchant")) {
                    body.remove("OutMerchantId");
                    merchant.putAll(body);
                }
                StringBuilder fields = new StringBuilder();
                merchant.forEach((name, value) -> fields.append(element(name, value)));
                return success(fields.toString());
            default:
                return fail("0006", "不支持的接口" + function);
        }
    }

    private static String photo(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> form = new HashMap<>();
        byte[] picture = null;
        // the body as ISO-8859-1 keeps one char per byte, so the picture comes back byte for byte
        for (String part : new String(StandIns.body(exchange.getRequestBody()), StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(end < 0 ? "" : part.substring(0, end));
            if (!name.find() || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if ("Picture".equals(name.group(1))) {
                picture = content;
            } else {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        StringBuilder source = new StringBuilder();
        for (String field : new String[]{"AppId", "Function", "IsvOrgId", "OutTradeNo", "PhotoType", "ReqTime", "Version"}) {
            source.append(source.length() == 0 ? "" : "&").append(field).append("=").append(form.get(field));
        }
        if (!XMLSign.verify(URLEncoder.encode(source.toString(), "UTF-8"), form.get("Signature"), publicKey)) {
            return fail("0002", "验签失败");
        }
        if (picture == null || picture.length == 0) {
            return fail("0001", "缺少图片");
        }
        String url = "https://fcsupergwlite.dl.alipaydev.com/photo/" + UUID.randomUUID();
        PHOTOS.put(url, picture);
        return success(element("PhotoUrl", url));
    }

    private static String success(String fields) {
        return answer("S", "0000", "成功", fields);
    }

    private static String fail(String code, String message) {
        return answer("F", code, message, "");
    }

    private static String answer(String status, String code, String message, String fields) {
        return "<document><response><body><RespInfo>" + element("ResultStatus", status) + element("ResultCode", code)
                + element("ResultMsg", message) + "</RespInfo>" + fields + "</body></response></document>";
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + StringEscapeUtils.escapeXml(value) + "</" + name + ">";
    }

    private static void reply(HttpExchange exchange, String xml) throws IOException {
        byte[] bytes;
        try {
            bytes = XMLSign.signXmlMessage(xml, "response", privateKey).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
