package com.talvofen.supports.lib;

/**
 * An error code with its message; before and after give a new Error with text added to the message.
 */
public class Error {
    public final int code;
    public final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Error before(String text) {
        return new Error(code, text + message);
    }

    public Error after(String text) {
        return new Error(code, message + text);
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
