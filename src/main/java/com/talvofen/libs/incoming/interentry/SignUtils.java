/*
 * Signs and checks onboarding messages by appending a shared secret to the JSON text of the
 * business payload and taking its MD5 hex digest. buildWithSign produces an envelope with
 * businessContext and signKey entries. getBusinessContextWithVerifySign reverses this, recomputing
 * the digest from the re-serialized payload before binding it to a class. verifySign checks raw
 * text that the caller already holds.
 */
package com.talvofen.libs.incoming.interentry;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.Maps;
import com.riversoft.weixin.common.util.MD5;
import com.talvofen.supports.lib.Json;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * 签名和验签工具类
 */
public class SignUtils {
    /**
     * build 带签名参数
     *
     * @param dto
     * @param <T>
     * @return
     */
    public static <T> String buildWithSign(T dto, String signKeyStr) {
        String businessContext = Json.stringify(Json.toJson(dto));
        String signKey = MD5.md5Hex(businessContext + signKeyStr);

        Map<String, Object> map = Maps.newHashMap();
        // The payload is stored as a JSON tree, not as the signed string, so the receiver must
        // re-serialize it to the same text for the digest to match.
        map.put("businessContext", Json.toJson(dto));
        map.put("signKey", signKey);
        return Json.stringify(Json.toJson(map));
    }

    /**
     * 验签以及获取业务参数
     *
     * @param contextWithSign
     * @param <T>
     * @return
     * @throws Exception 验签错误
     */
    public static <T> T getBusinessContextWithVerifySign(String contextWithSign, String signKeyStr, Class<T> clazz)
            throws Exception {
        Map<String, Object> parseResp = Json.fromJson(Json.parse(contextWithSign), Map.class);
        JsonNode businessContext = Json.toJson(parseResp.get("businessContext"));
        // A missing signKey gives null, which digestEquals rejects, so the method throws.
        String signKey = (String) parseResp.get("signKey");
        if (digestEquals(MD5.md5Hex(Json.stringify(businessContext) + signKeyStr), signKey)) {
            return Json.fromJson(businessContext, clazz);
        }
        throw new Exception("签名错误");
    }

    /**
     * 只验证签名
     *
     * @param businessContext
     * @param signKey
     * @param reqSignKey
     * @return
     */
    public static boolean verifySign(String businessContext, String signKey, String reqSignKey) {
        if (digestEquals(MD5.md5Hex(businessContext + signKey), reqSignKey)) {
            return true;
        }
        return false;
    }

    /**
     * Compares byte for byte with MessageDigest.isEqual, so hex case must match exactly. A null on
     * either side counts as a mismatch.
     */
    private static boolean digestEquals(String expected, String actual) {
        if (expected == null || actual == null) {
            return false;
        }
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                actual.getBytes(StandardCharsets.UTF_8));
    }
}
