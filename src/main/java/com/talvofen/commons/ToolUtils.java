package com.talvofen.commons;

import java.util.regex.Pattern;

/**
 * 文本校验工具
 */
public final class ToolUtils {

    /**
     * 商户名称中不允许出现的字符：半角与全角的各类符号。
     * 汉字、字母、数字、空格、圆括号（半角和全角）、连字符、点号和下划线不在其中。
     */
    private static final Pattern SPECIAL_CHARS = Pattern.compile(
            "[`~!@#$%^&*+=|{}':;\",\\\\\\[\\]<>/?"
                    + "～！＠＃￥＄％…＾＆＊＋＝｜｛｝【】‘’；：＂“”。，、？《》「」『』〈〉＜＞／＼]");

    private ToolUtils() {
    }

    /**
     * 文本中是否含有特殊字符；null 返回 false
     */
    public static boolean isExsitSpecialChar(String text) {
        if (text == null) {
            return false;
        }
        return SPECIAL_CHARS.matcher(text).find();
    }
}
