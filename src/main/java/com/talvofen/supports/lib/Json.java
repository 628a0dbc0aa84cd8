/*
 * Wraps one shared Jackson ObjectMapper so callers can parse text to a tree, convert objects to
 * and from trees and print trees without handling checked exceptions. parse and fromJson rethrow
 * IOException as IllegalArgumentException.
 */
package com.talvofen.supports.lib;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Jackson helpers: parse text to a tree, objects to and from trees, and trees to text.
 */
public class Json {
    /**
     * Shared by every call. With FAIL_ON_UNKNOWN_PROPERTIES off, fromJson skips JSON fields that
     * the target class has no property for instead of failing.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static JsonNode parse(String text) {
        try {
            return mapper.readTree(text);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JsonNode toJson(Object value) {
        return mapper.valueToTree(value);
    }

    public static <T> T fromJson(JsonNode node, Class<T> clazz) {
        try {
            return mapper.treeToValue(node, clazz);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String stringify(JsonNode node) {
        return node.toString();
    }
}
