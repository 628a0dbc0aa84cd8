/*
 * Holds a pay configuration query reply: what BaseResp carries, plus an untyped JsonNode tree in
 * contents.
 */
package com.talvofen.dto.incoming.config;

import com.fasterxml.jackson.databind.JsonNode;
import com.talvofen.dto.incoming.interentry.BaseResp;

public class DtoPayConfigQueryResp extends BaseResp {

    private JsonNode contents;

    public JsonNode getContents() {
        return contents;
    }

    public void setContents(JsonNode contents) {
        this.contents = contents;
    }
}
