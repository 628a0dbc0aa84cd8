package com.talvofen.core.mvc;

/**
 * What an action hands back: a body for the response.
 */
public class Result {
    private final Object body;

    public Result(Object body) {
        this.body = body;
    }

    public Object getBody() {
        return body;
    }
}
