package com.talvofen.core.mvc;

/**
 * A plain result body: a code, a message and its data.
 */
public class SimpleResult {
    private final int code;
    private final String msg;
    private final Object data;

    public SimpleResult(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
