/*
 * Checks syncZxhzMerch and query end to end. sync() stores a dealer through the add endpoint,
 * loads its organisation, bank account, category and pay center rows, and syncs them, keeping the
 * dealer in a field for later asserts. query then reads back what ZxhzStandIn registered under the
 * returned secMerId. Error tests compare whole Errors for an unknown merId, a wrong partner key, a
 * missing subAppid and an unknown secMerId. One test counts open sockets across repeated failing
 * calls.
 */
package com.talvofen;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvofen.commons.FailCoding;
import com.talvofen.domain.chan.ChanProWxConfig;
import com.talvofen.domain.dealer.DealerCategory;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.BankAct;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.service.incoming.mchsync.ZxhzMerchSettleService;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * CITIC merchant sync and query through ZxhzMerchSettleService against stubs' ZxhzStandIn, for
 * dealers stored by the add endpoint. ZX9000000001 / zxhzpartkey900001 is the merId and partner key
 * the stand-in knows.
 */
class ZxhzMerchSettleTest extends IncomingTestBase {
    private static final String MER_ID = "ZX9000000001";
    private static final String PARTKEY = "zxhzpartkey900001";

    @Autowired
    private ZxhzMerchSettleService service;

    /**
     * Set by each sync() call and read by the test that made it; it holds the last dealer synced.
     */
    private DealerInfo dealer;

    @Test
    void syncRegistersJspayDealerWithItsWxConfig() {
        // wxConfig row 900 supplies the subAppid that must come back; thirdMchtNo is the dealer's
        // merchant number with "jspay" appended.
        String secMerId = sync("trade.weixin.jspay", MER_ID, PARTKEY, 900).left.get();
        JsonNode merchant = Json.parse(service.query(MER_ID, secMerId, PARTKEY).left.get());
        assertEquals(dealer.getName(), merchant.get("mchtNm").asText());
        assertEquals(dealer.getMerchantNo() + "jspay", merchant.get("thirdMchtNo").asText());
        assertEquals("03", merchant.get("olCode1").asText());
        assertEquals("wx9000000000000900", merchant.get("subAppid").asText());
        assertEquals("292", merchant.get("categroryId").asText());
        assertEquals("716", merchant.get("qGroupId").asText());
        assertEquals("2", merchant.get("acctType").asText());
        assertEquals("N", merchant.get("isOrNotZxMchtNo").asText());
        assertEquals("308584000013", merchant.get("settleBankCode").asText());
        assertEquals("440305", merchant.get("areaCode").asText());
    }

    @Test
    void queryAnswersRegisteredNativeDealer() {
        String secMerId = sync("trade.weixin.native", MER_ID, PARTKEY, null).left.get();
        JsonNode reply = Json.parse(service.query(MER_ID, secMerId, PARTKEY).left.get());
        assertEquals("0000", reply.get("respCode").asText());
        assertEquals(secMerId, reply.get("secMerId").asText());
        // A native sync carries olCode1 02 where jspay carries 03, and with no wxConfig the reply
        // has no subAppid field, so get returns null.
        assertEquals("02", reply.get("olCode1").asText());
        assertNull(reply.get("subAppid"));
    }

    @Test
    void unknownMerIdAnswers5002() {
        // ZX0000000000 is not the merId ZxhzStandIn knows, so sync and query both stop at
        // MCH_ZXHZ_ZXMERID_ERROR.
        assertError(FailCoding.MCH_ZXHZ_ZXMERID_ERROR, sync("trade.weixin.native", "ZX0000000000", PARTKEY, null));
        assertError(FailCoding.MCH_ZXHZ_ZXMERID_ERROR, service.query("ZX0000000000", "ZXS1", PARTKEY));
    }

    @Test
    void replySignedWithAnotherKeyIsRejected() {
        // With "otherkey" the reply's signature can't be checked, and each call reports its own
        // sign error.
        assertError(FailCoding.MCH_ZXHZ_SYNC_CHECK_SIGN_ERROR, sync("trade.weixin.native", MER_ID, "otherkey", null));
        assertError(FailCoding.MCH_ZXHZ_QUERY_CHECK_SIGN_ERROR, service.query(MER_ID, "ZXS1", "otherkey"));
    }

    @Test
    void missingFieldMessageIsCutAtBracket() {
        F.Either<String, Error> result = sync("trade.weixin.jspay", MER_ID, PARTKEY, 901);
        assertEquals(FailCoding.MCH_ZXHZ_SYNC_ERROR.code, result.right.get().code);
        // The message expected is MCH_ZXHZ_SYNC_ERROR's own message with the subAppid text right
        // after it; wxConfig 901 supplies no subAppid.
        assertEquals(FailCoding.MCH_ZXHZ_SYNC_ERROR.message + "subAppid不能为空", result.right.get().message);
    }

    @Test
    void queryOfUnregisteredSecMerIdIsRefused() {
        assertError(FailCoding.MCH_ZXHZ_QUERY_ERROR, service.query(MER_ID, "ZXNONE" + UUID.randomUUID(), PARTKEY));
    }

    @Test
    void callsCloseTheirConnections() throws IOException {
        long before = 0;
        // Eleven rounds of two failing calls; the baseline comes after round 0, so 20 calls are
        // measured. Had each left a socket open, opened would be near 20; fewer than 5 passes.
        for (int i = 0; i <= 10; i++) {
            assertError(FailCoding.MCH_ZXHZ_ZXMERID_ERROR, sync("trade.weixin.native", "ZX0000000000", PARTKEY, null));
            assertError(FailCoding.MCH_ZXHZ_QUERY_CHECK_SIGN_ERROR, service.query(MER_ID, "ZXS1", "otherkey"));
            // counted from the end of the first round, once the test's own pooled connections are open
            before = i == 0 ? openSockets() : before;
        }
        long opened = openSockets() - before;
        assertTrue(opened < 5, opened + " sockets left open");
    }

    private static long openSockets() throws IOException {
        // Counts this process's descriptors linking to a socket, relying on Linux /proc; a
        // descriptor closed between listing and reading maps to "" and isn't counted.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.map(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString();
                } catch (IOException e) {
                    return "";
                }
            }).filter(link -> link.startsWith("socket:")).count();
        }
    }

    private static void assertError(Error expected, F.Either<String, Error> result) {
        assertFalse(result.left.isDefined(), "no success expected");
        // Errors are compared through toString, so whatever it prints of code and message must
        // match.
        assertEquals(expected.toString(), result.right.get().toString());
    }

    /**
     * Adds a dealer with one pay center through the add endpoint, loads what it stored, opens the
     * pay center at CITIC under merId / partner key and syncs it.
     */
    private F.Either<String, Error> sync(String transId, String merId, String partkey, Integer wxConfigId) {
        ObjectNode merchant = merchant("ZX" + uid(), "中信测试商户", transId + ":6.00");
        ((ObjectNode) merchant.get("balanceAccount")).put("type", "0");
        dealer = addDealer(merchant);
        EntityInfo entityInfo = Ebean.find(EntityInfo.class, dealer.getOrgId());
        // findUnique allows at most one matching row: the dealer's org needs a single bank account
        // and its category number a single category.
        BankAct act = Ebean.find(BankAct.class).where().eq("orgId", dealer.getOrgId()).findUnique();
        DealerCategory category = Ebean.find(DealerCategory.class).where().eq("categoryNo", dealer.getCategoryType()).findUnique();
        DefrCenterMch centerMch = Ebean.find(DefrCenterMch.class).where().eq("merchantId", dealer.getId()).eq("transId", transId).findUnique();
        // ally and partner key are set on the loaded row but not saved; only this call sees them.
        centerMch.setAlly(merId);
        centerMch.setPcmPartkey(partkey);
        ChanProWxConfig wxConfig = wxConfigId == null ? null : Ebean.find(ChanProWxConfig.class, wxConfigId);
        return service.syncZxhzMerch(dealer, entityInfo, centerMch, act, category, wxConfig);
    }
}
