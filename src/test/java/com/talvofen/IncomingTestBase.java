package com.talvofen;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvofen.supports.lib.Json;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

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

    /**
     * A request as providers send it: the businessContext and the MD5 of its JSON text with the key.
     */
    public static String signed(JsonNode businessContext, String key) {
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
        String reply = rest.postForObject(path, new HttpEntity<>(signed(businessContext, key), headers), String.class);
        return checkSigned(reply, key);
    }

    protected static JsonNode checkSigned(String reply, String key) {
        JsonNode node = Json.parse(reply);
        JsonNode context = node.get("businessContext");
        assertEquals(DigestUtils.md5Hex(context.toString() + key), node.get("signKey").asText(), "reply signature");
        return context;
    }
}
