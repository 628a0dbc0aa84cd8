package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bank platform's official-account endpoints, which can't be had. PayConfigService
 * posts its form as JSON: /bank/incoming/officialAccount/uloconfig keeps in memory the jsapiPath,
 * subAppid and subscribeAppid given (a value left out keeps the one kept before) per merchantNo and
 * bank merchant number (each of bankMchNo, with the chanNoPartner at the same place, or "" when there
 * is none) and answers SUCCESS; /ulosearch answers what it keeps for the merchantNo.
 */
public class BankPlatformStandIn {
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final String[] VALUES = {"jsapiPath", "subAppid", "subscribeAppid"};
    /** merchantNo -> bank merchant number -> kept configuration */
    private static final Map<String, Map<String, ObjectNode>> kept = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        server.createContext("/bank/incoming/officialAccount/uloconfig", exchange -> {
            JsonNode form = mapper.readTree(exchange.getRequestBody());
            String merchantNo = form.path("merchantNo").asText();
            Map<String, ObjectNode> merchant = kept.computeIfAbsent(merchantNo, k -> new ConcurrentHashMap<>());
            JsonNode bankMchNos = form.path("bankMchNo");
            int count = Math.max(1, bankMchNos.size());
            for (int i = 0; i < count; i++) {
                String bankMchNo = bankMchNos.path(i).asText("");
                ObjectNode config = merchant.computeIfAbsent(bankMchNo, k -> mapper.createObjectNode());
                config.put("bankMchNo", bankMchNo);
                if (form.path("chanNoPartner").hasNonNull(i)) {
                    config.put("chanNoPartner", form.path("chanNoPartner").get(i).asText());
                }
                for (String name : VALUES) {
                    if (form.hasNonNull(name)) {
                        config.put(name, form.get(name).asText());
                    }
                }
            }
            reply(exchange, result());
        });
        server.createContext("/bank/incoming/officialAccount/ulosearch", exchange -> {
            JsonNode form = mapper.readTree(exchange.getRequestBody());
            String merchantNo = form.path("merchantNo").asText();
            ObjectNode reply = result();
            reply.put("merchantNo", merchantNo);
            ArrayNode configs = reply.putArray("configs");
            configs.addAll(kept.getOrDefault(merchantNo, new ConcurrentHashMap<>()).values());
            reply(exchange, reply);
        });
    }

    private static ObjectNode result() {
        ObjectNode node = mapper.createObjectNode();
        node.put("returnCode", "SUCCESS");
        return node;
    }

    private static void reply(HttpExchange exchange, JsonNode body) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
