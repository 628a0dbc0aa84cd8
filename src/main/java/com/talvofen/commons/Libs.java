package com.talvofen.commons;

/**
 * 通用小工具
 */
public final class Libs {

    private Libs() {
    }

    /**
     * 文本转整数，空值、空白或非数字时返回默认值
     */
    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 任意对象转整数：数字取其整数值，其它按文本解析，失败时返回默认值
     */
    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return toInt(value.toString(), defaultValue);
    }
}
