package com.talvofen.commons;

import java.nio.charset.Charset;

/**
 * 汉字取拼音首字母。
 * GB2312 一级汉字（16 区到 55 区）按拼音排序，用区位码落在哪个声母区间即可得到首字母；
 * 二级汉字、非汉字及无法编码的字符原样保留。
 */
public final class ChineseCharToEn {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /** 各声母在一级汉字中的起始区位码，最后一个为一级汉字结束边界 */
    private static final int[] BOUNDARIES = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590
    };

    /** 与 BOUNDARIES 区间一一对应的首字母（无 i、u、v 开头的汉字） */
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };

    private ChineseCharToEn() {
    }

    /**
     * 取每个汉字的拼音首字母（小写），其它字符原样保留；null 返回空串
     */
    public static String getAllFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            result.append(getFirstLetter(ch));
        }
        return result.toString();
    }

    /**
     * 单个字符的拼音首字母；非一级汉字原样返回
     */
    public static char getFirstLetter(char ch) {
        if (ch < 0x80) {
            return ch;
        }
        byte[] bytes = String.valueOf(ch).getBytes(GB2312);
        if (bytes.length != 2) {
            return ch;
        }
        int area = (bytes[0] & 0xff) - 160;
        int position = (bytes[1] & 0xff) - 160;
        int code = area * 100 + position;
        if (code < BOUNDARIES[0] || code >= BOUNDARIES[BOUNDARIES.length - 1]) {
            return ch;
        }
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                return LETTERS[i];
            }
        }
        return ch;
    }
}
