/*
 * Exercises the official-account search and config endpoints end to end. Each test saves dealer,
 * code sub-merchant or uptask rows through Ebean, then posts a form with a provider key and checks
 * resultCode and the configs returned. Rows get random merchant numbers from unique(), so repeated
 * runs seldom reuse one. Search can only return a config that config has stored first, as the
 * first two tests do. The error tests pair each input with the resultCode it must produce on one
 * or both endpoints.
 */
package com.talvofen;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvofen.domain.dealer.DealerCodeMchUptask;
import com.talvofen.domain.dealer.DealerCodeSubMch;
import com.talvofen.domain.dealer.DealerInfo;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PayConfigTest extends IncomingTestBase {
    private static final String SEARCH = "/incoming/officialAccount/search";
    private static final String CONFIG = "/incoming/officialAccount/config";

    /**
     * nextInt excludes its upper bound, so nine digits from 100000000 to 999999998 follow the
     * prefix, e.g. unique("D") gives "D123456789"; a repeat is unlikely but not ruled out.
     */
    private static String unique(String prefix) {
        return prefix + ThreadLocalRandom.current().nextInt(100000000, 999999999);
    }

    /**
     * The tests vary bankNo ("8001" against "9001") and examState (0 against 1) to reach the
     * merchant errors; the new merchant number is returned.
     */
    private static String dealer(String chanNo, String bankNo, int examState) {
        DealerInfo dealer = new DealerInfo();
        dealer.setMerchantNo(unique("D"));
        dealer.setChanNo(chanNo);
        dealer.setBankNo(bankNo);
        dealer.setExamState(examState);
        Ebean.save(dealer);
        return dealer.getMerchantNo();
    }

    /**
     * Always channel 1002 and bank 9001, so it is posted with provider "1002" and its key.
     */
    private static String subMch(int examState) {
        DealerCodeSubMch mch = new DealerCodeSubMch();
        mch.setMerchantNo(unique("S"));
        mch.setChanNo("1002");
        mch.setBankNo("9001");
        mch.setExamState(examState);
        Ebean.save(mch);
        return mch.getMerchantNo();
    }

    /**
     * Returns the random bank merchant number so a test can match it in search results.
     */
    private static String uptask(String merchantNo, int centerId, String partner) {
        DealerCodeMchUptask uptask = new DealerCodeMchUptask();
        uptask.setMerchantNo(merchantNo);
        uptask.setChanNo("1002");
        uptask.setCenterId(centerId);
        uptask.setChanNoPartner(partner);
        uptask.setBankMerchantNo(unique("B"));
        Ebean.save(uptask);
        return uptask.getBankMerchantNo();
    }

    /**
     * A null argument leaves the key out; put with null would store a JSON null, which is a
     * different form.
     */
    private static ObjectNode form(String providerNo, String merchantNo) {
        ObjectNode form = JsonNodeFactory.instance.objectNode();
        if (providerNo != null) {
            form.put("providerNo", providerNo);
        }
        if (merchantNo != null) {
            form.put("merchantNo", merchantNo);
        }
        return form;
    }

    /**
     * get gives null when the reply has no resultCode, so such a reply ends in a
     * NullPointerException, not an assertion failure.
     */
    private String code(String path, JsonNode form, String key) {
        return post(path, form, key).get("resultCode").asText();
    }

    @Test
    void dealerConfigThenSearch() {
        String merchantNo = dealer("1001", "9001", 1);
        ObjectNode config = form("1001", merchantNo).put("jsapiPath", "https://shop.example/pay/")
                .put("subAppid", "wx1234567890abcdef").put("subscribeAppid", "wxfedcba0987654321");
        assertEquals("200", code(CONFIG, config, "key1001secret"));

        JsonNode reply = post(SEARCH, form("1001", merchantNo), "key1001secret");
        assertEquals("200", reply.get("resultCode").asText());
        // path instead of get: if configs is missing or empty this yields a missing node whose
        // asText is "", so the asserts fail on the value rather than throwing.
        JsonNode kept = reply.path("contents").path("configs").path(0);
        assertEquals("https://shop.example/pay/", kept.path("jsapiPath").asText());
        assertEquals("wx1234567890abcdef", kept.path("subAppid").asText());
        assertEquals("wxfedcba0987654321", kept.path("subscribeAppid").asText());
    }

    @Test
    void codeSubMerchantConfigThenSearchUsesItsWeixinUptasks() {
        String merchantNo = subMch(1);
        // One merchant with two uptasks, center 12 with partner WX1002 and center 13 with ALI1002;
        // search must return only the first.
        String bankMchNo = uptask(merchantNo, 12, "WX1002");
        uptask(merchantNo, 13, "ALI1002");
        assertEquals("200", code(CONFIG, form("1002", merchantNo).put("subAppid", "wx00000000000000aa"), "key1002secret"));

        JsonNode configs = post(SEARCH, form("1002", merchantNo), "key1002secret").path("contents").path("configs");
        assertEquals(1, configs.size());
        assertEquals(bankMchNo, configs.get(0).path("bankMchNo").asText());
        assertEquals("WX1002", configs.get(0).path("chanNoPartner").asText());
        assertEquals("wx00000000000000aa", configs.get(0).path("subAppid").asText());
    }

    @Test
    void formAndProviderErrors() {
        String merchantNo = dealer("1001", "9001", 1);
        // no provider known: the reply is signed with the empty key
        assertEquals("6002", code(SEARCH, form("1001", null), ""));
        // No providerNo gives 6003 and the unlisted provider 999999 gives 1104; provider 1003,
        // posted with its own key, still gets 6004 for this channel-1001 dealer.
        assertEquals("6003", code(CONFIG, form(null, merchantNo), ""));
        assertEquals("1104", code(SEARCH, form("999999", merchantNo), ""));
        assertEquals("6004", code(CONFIG, form("1003", merchantNo).put("jsapiPath", "p/"), "key1003secret"));

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The body is signed with a key the endpoint doesn't hold and sent through rest directly;
        // the reply is checked against provider 1001's own key and must carry 6005.
        String badSign = signed(form("1001", merchantNo), "wrongkey");
        String reply = rest.postForObject(SEARCH, new HttpEntity<>(badSign, headers), String.class);
        assertEquals("6005", checkSigned(reply, "key1001secret").get("resultCode").asText());
    }

    @Test
    void merchantErrorsOnBothEndpoints() {
        String otherBank = dealer("1001", "8001", 1);
        String dealerNotAudited = dealer("1001", "9001", 0);
        String subNotAudited = subMch(0);
        String noJspay = subMch(1);
        uptask(noJspay, 13, "ALI1002");
        for (String path : new String[]{SEARCH, CONFIG}) {
            // Each form includes jsapiPath, so on CONFIG only the merchant is at fault; the path
            // is the assertion message. A never-saved number gives 6010, bank 8001 gives 6008, an
            // unaudited dealer or sub-merchant 6011, and a sub-merchant whose only uptask is
            // center 13 gives 6007.
            assertEquals("6010", code(path, form("1001", unique("X")).put("jsapiPath", "p/"), "key1001secret"), path);
            assertEquals("6008", code(path, form("1001", otherBank).put("jsapiPath", "p/"), "key1001secret"), path);
            assertEquals("6011", code(path, form("1001", dealerNotAudited).put("jsapiPath", "p/"), "key1001secret"), path);
            assertEquals("6011", code(path, form("1002", subNotAudited).put("jsapiPath", "p/"), "key1002secret"), path);
            assertEquals("6007", code(path, form("1002", noJspay).put("jsapiPath", "p/"), "key1002secret"), path);
        }
        // An empty jsapiPath is checked on CONFIG only, with a fresh audited dealer.
        assertEquals("6006", code(CONFIG, form("1001", dealer("1001", "9001", 1)).put("jsapiPath", ""), "key1001secret"));
    }

    @Test
    void bankPlatformNotAnswering() {
        String merchantNo = dealer("1001", "9001", 1);
        // Port 1 on loopback normally has no listener, so calls to that base address fail to
        // connect, and both endpoints must answer 6009.
        System.setProperty("http.service.url", "http://127.0.0.1:1");
        try {
            assertEquals("6009", code(CONFIG, form("1001", merchantNo).put("jsapiPath", "p/"), "key1001secret"));
            assertEquals("6009", code(SEARCH, form("1001", merchantNo), "key1001secret"));
        } finally {
            // Runs pass or fail, so later tests in the same JVM don't keep the dead address.
            System.clearProperty("http.service.url");
        }
    }
}
