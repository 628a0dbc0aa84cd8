package com.talvofen;

import com.fasterxml.jackson.databind.JsonNode;
import com.talvofen.supports.lib.Json;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ApplicationTest extends IncomingTestBase {

    @Test
    void unknownProviderGetsSigned201() {
        JsonNode context = Json.parse("{\"patchNo\":\"P-none\",\"providerId\":\"999999\",\"contents\":[]}");
        // no provider, so no key: the reply is signed with the empty key
        JsonNode reply = post("/incoming/merchant/add", context, "");
        assertEquals("201", reply.get("resultCode").asText());
    }
}
