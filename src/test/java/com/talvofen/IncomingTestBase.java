/*
 * Base for the integration tests: starts the whole application on a random port against its own
 * MariaDB database. It gives subclasses builders for provider JSON and a client that signs each
 * request and checks the signature of each reply. merchant, batch and query build the
 * businessContext; post signs it and verifies the answer through checkSigned; addDealer chains
 * these to store one dealer and read it back. Outer merchant and patch numbers come from uid, so
 * tests share one database without colliding.
 */
package com.talvofen;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.supports.lib.Json;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import stubs.StandIns;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs the service on a database of the tests' own (dropped first, then schema and stubs/seed.sql),
 * with the stand-ins of stubs/ started, and posts signed requests to it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/incoming_test?createDatabaseIfNotExist=true",
        "spring.sql.init.data-locations=file:stubs/seed.sql"})
public abstract class IncomingTestBase {

    static {
        // Runs once, when the class is initialised. Dropping the database lets the
        // createDatabaseIfNotExist URL recreate it empty for schema and seed. A failure is
        // rethrown unchecked, which aborts class initialisation and with it every subclass.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
             Statement statement = connection.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS incoming_test");
            StandIns.startAll();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    protected TestRestTemplate rest;

    protected static String uid() {
        // Takes the first eight hex characters of a random UUID, so "M" + uid() gives a
        // nine-character number that differs between tests sharing the database.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * One merchant as a provider sends it, named name + outerMchNo (an empty name stays empty), with
     * pay centers given as transId:settleRate (per mille, as a string).
     */
    protected static ObjectNode merchant(String outerMchNo, String name, String... centers) {
        // The mchName is name followed by outerMchNo, so "新名称" with "M1a2b3c4d" gives
        // "新名称M1a2b3c4d".
        ObjectNode m = (ObjectNode) Json.parse("{\"outerMchNo\":\"" + outerMchNo + "\",\"baseInfo\":{"
                + "\"mchName\":\"" + (name.isEmpty() ? "" : name + outerMchNo) + "\",\"mchShortName\":\"示例\",\"categoryType\":\"101\",\"mchRole\":\"1\","
                + "\"province\":\"440000\",\"city\":\"440300\",\"country\":\"440305\",\"address\":\"科技园1号\","
                + "\"linkman\":\"张三\",\"phone\":\"13800000000\",\"email\":\"a@example.com\",\"customerPhone\":\"075500000000\","
                + "\"linenceNo\":\"91440300000000000X\",\"certifcateType\":\"1\",\"operator\":\"张三\","
                + "\"operatorIdno\":\"440300199001010000\",\"contractsType\":\"1\"},"
                + "\"balanceAccount\":{\"name\":\"张三\",\"type\":\"1\",\"cardType\":1,\"bankCardNo\":\"6225000000000001\","
                + "\"bankCode\":\"308\",\"bankName\":\"招商银行\",\"subBranchName\":\"招商银行深圳南山支行\","
                + "\"acntIdentity\":\"440300199001010000\",\"province\":\"440000\",\"city\":\"440300\"},\"payCenters\":[]}");
        for (String center : centers) {
            // "trade.weixin.native:6.00" splits into transId trade.weixin.native and settleRate
            // 6.00, with used set to 1. An entry without a colon throws
            // ArrayIndexOutOfBoundsException.
            String[] c = center.split(":");
            ((ArrayNode) m.get("payCenters")).addObject().put("transId", c[0]).put("used", 1).put("settleRate", c[1]);
        }
        return m;
    }

    protected static ObjectNode batch(String patchNo, String providerId, ObjectNode... merchants) {
        ObjectNode ctx = (ObjectNode) Json.parse("{\"patchNo\":\"" + patchNo + "\",\"providerId\":\"" + providerId + "\"}");
        // Merchants go into contents in argument order, and the service answers each one at the
        // same index of its own contents.
        ArrayNode contents = ctx.putArray("contents");
        for (ObjectNode m : merchants) {
            contents.add(m);
        }
        return ctx;
    }

    protected static ObjectNode query(String patchNo, String providerId, String... mchNos) {
        ObjectNode ctx = (ObjectNode) Json.parse("{\"patchNo\":\"" + patchNo + "\",\"providerId\":\"" + providerId + "\"}");
        // Either the patch or the numbers may be empty: tests query by numbers with an empty
        // patch, and by patch with no numbers.
        ArrayNode list = ctx.putArray("mchNos");
        for (String no : mchNos) {
            list.add(no);
        }
        return ctx;
    }

    protected static DealerInfo dealer(String outerMchNo) {
        return Ebean.find(DealerInfo.class).where().eq("outerMchNo", outerMchNo).findUnique();
    }

    /**
     * A request as providers send it: the businessContext and the MD5 of its JSON text with the key.
     */
    public static String signed(JsonNode businessContext, String key) {
        // The signature covers businessContext.toString(), Jackson's compact text, so a receiver
        // must hash that same text for it to match.
        ObjectNode request = JsonNodeFactory.instance.objectNode();
        request.set("businessContext", businessContext);
        request.put("signKey", DigestUtils.md5Hex(businessContext.toString() + key));
        return request.toString();
    }

    /**
     * Posts a signed request and returns the reply's businessContext, after checking that the
     * reply is signed with the same key.
     */
    protected JsonNode post(String path, JsonNode businessContext, String key) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The reply is read as text and handed to checkSigned, which fails the test on a wrong
        // signature before any caller sees the context.
        String reply = rest.postForObject(path, new HttpEntity<>(signed(businessContext, key), headers), String.class);
        return checkSigned(reply, key);
    }

    /**
     * Adds one merchant for provider 1001 through the add endpoint and returns the stored dealer.
     */
    protected DealerInfo addDealer(ObjectNode merchant) {
        // Each call uses a fresh patch number, because the add endpoint refuses a further batch
        // under a patch that already stored a merchant (226 in providerLevelErrors).
        JsonNode reply = post("/incoming/merchant/add", batch("P" + uid(), "1001", merchant), "key1001secret");
        assertEquals("200", reply.get("contents").get(0).get("resultCode").asText(), reply.toString());
        return dealer(merchant.get("outerMchNo").asText());
    }

    protected static JsonNode checkSigned(String reply, String key) {
        JsonNode node = Json.parse(reply);
        JsonNode context = node.get("businessContext");
        // Re-serialising the parsed context gives compact text, which is hashed with the key and
        // compared to signKey.
        assertEquals(DigestUtils.md5Hex(context.toString() + key), node.get("signKey").asText(), "reply signature");
        return context;
    }
}
