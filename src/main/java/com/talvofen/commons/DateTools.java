package com.talvofen.commons;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public final class DateTools {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateTools() {
    }

    /**
     * 按 yyyy-MM-dd 解析日期；空值或格式不符返回 null
     */
    public static Date toDate(String text) {
        return parse(text, DAY_PATTERN);
    }

    /**
     * 判断文本是否严格符合给定格式（整串匹配，不宽松）
     */
    public static boolean isRightDateStr(String text, String pattern) {
        return parse(text, pattern) != null;
    }

    private static Date parse(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(trimmed, position);
        if (date == null || position.getIndex() != trimmed.length()) {
            return null;
        }
        // 逐位比对，拒绝 2020-1-5 这类位数不足的写法
        if (!format.format(date).equals(trimmed)) {
            return null;
        }
        return date;
    }
}
