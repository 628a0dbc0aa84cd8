package com.talvofen.commons;

import com.talvofen.supports.lib.F;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 键值参数签名工具（微信、财付通、中信等接口使用）
 */
public final class SignUtils {

    private static final Logger logger = LoggerFactory.getLogger(SignUtils.class);

    private SignUtils() {
    }

    /**
     * 按键的顺序拼接非空参数 k=v&（跳过 sign），末尾追加 key=签名密钥，
     * 用指定算法和字符集取摘要，返回小写十六进制；任何异常返回 None
     */
    public static F.Option<String> sign(String algorithm, String charset, String signKey, SortedMap<String, String> params) {
        try {
            StringBuilder text = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key == null || "sign".equals(key) || value == null) {
                        continue;
                    }
                    String str = String.valueOf(value);
                    if (str.isEmpty()) {
                        continue;
                    }
                    text.append(key).append('=').append(str).append('&');
                }
            }
            text.append("key=").append(signKey);
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(text.toString().getBytes(charset));
            return F.Option.Some(MD5.toHex(bytes));
        } catch (Exception e) {
            logger.error("参数签名失败", e);
            return F.Option.None();
        }
    }

    /**
     * 去掉空值（null 或空白）以及签名字段 sign、signAture 后的参数副本
     */
    public static Map<String, String> paraFilter(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null || String.valueOf(value).trim().isEmpty()) {
                continue;
            }
            if ("sign".equalsIgnoreCase(key) || "signAture".equalsIgnoreCase(key)) {
                continue;
            }
            result.put(key, entry.getValue());
        }
        return result;
    }

    /**
     * 去掉指定键后的参数副本，其余键值原样保留
     */
    public static Map<String, String> paraFilterByKeySet(Map<String, String> map, Set<String> keys) {
        Map<String, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (keys != null && keys.contains(entry.getKey())) {
                continue;
            }
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
