/*
 * Checks the provider-facing add, modify and query endpoints end to end, sending signed requests
 * through post and reading stored rows back through Ebean. Provider 1001 stores full merchants:
 * organisation, dealer, bank account, one pay center per trade type, and a product with its trade
 * types. Provider 1002 stores code sub-merchants and creates upload tasks. Further tests cover
 * batch-level refusals, a provider without a settle style, and a merchant failing part-way, which
 * leaves none of its rows while the rest of its batch is kept.
 */
package com.talvofen;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvofen.commons.FailCoding;
import com.talvofen.domain.chan.ChanInfo;
import com.talvofen.domain.dealer.DealerCodeMchUptask;
import com.talvofen.domain.dealer.DealerCodeSubMch;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.BankAct;
import com.talvofen.domain.org.BankActTemp;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.payment.CustomCombindTemp;
import com.talvofen.domain.payment.CustomTradetypeTemp;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.supports.lib.Json;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Add, modify and query merchants through /incoming/merchant/*, for both kinds of provider.
 */
class MerchantIncomingTest extends IncomingTestBase {

    /**
     * The service accepts requests from providers 1001 and 1002 signed with these keys and signs
     * its replies with them.
     */
    static final String KEY1 = "key1001secret";
    static final String KEY2 = "key1002secret";

    @Test
    void fullMerchantAddModifyQuery() {
        String outer = "M" + uid(), patch = "P" + uid();
        JsonNode reply = post("/incoming/merchant/add", batch(patch, "1001",
                merchant(outer, "示例商户", "trade.weixin.native:6.00", "trade.alipay.native:3.00")), KEY1);
        // The batch result comes first, then each merchant's own result, which carries the
        // platform merchant number.
        assertEquals("200", reply.get("resultCode").asText());
        JsonNode one = reply.get("contents").get(0);
        assertEquals("200", one.get("resultCode").asText(), one.toString());
        String platMchNo = one.get("platMchNo").asText();

        DealerInfo dealer = dealer(outer);
        assertEquals(platMchNo, dealer.getMerchantNo());
        assertEquals(patch, dealer.getOuterBatchId());
        EntityInfo org = Ebean.find(EntityInfo.class, dealer.getOrgId());
        assertEquals(platMchNo, org.getOrgNo());
        BankAct act = Ebean.find(BankAct.class).where().eq("orgId", dealer.getOrgId()).findUnique();
        // The request carries only bank code 308 and a sub-branch name; the full sub-branch code
        // comes from the service.
        assertEquals("308584000013", act.getSubbanrchCode());
        assertNotNull(Ebean.find(BankActTemp.class).where().eq("bankActId", act.getAcntId()).findUnique());
        // Ordered by transId, so trade.alipay.native is index 0 and trade.weixin.native, sent at
        // 6.00, is index 1. compareTo is used because BigDecimal.equals would tell 6 from 6.00 by
        // scale.
        List<DefrCenterMch> centers = Ebean.find(DefrCenterMch.class).where().eq("merchantId", dealer.getId()).orderBy("transId").findList();
        assertEquals(2, centers.size());
        assertEquals(0, new BigDecimal("6").compareTo(centers.get(1).getSettleRate()));
        assertEquals("P1", centers.get(1).getProviderNo());
        CustomCombindTemp product = Ebean.find(CustomCombindTemp.class).where().eq("userNo", platMchNo).findUnique();
        // One trade type row per pay center sent, two here.
        assertEquals(2, Ebean.find(CustomTradetypeTemp.class).where().eq("combId", product.getId()).findCount());

        // The modify names only the WeChat center, now at 5.00.
        reply = post("/incoming/merchant/modify", batch(patch, "1001",
                merchant(outer, "新名称", "trade.weixin.native:5.00")), KEY1);
        assertEquals("200", reply.get("contents").get(0).get("resultCode").asText(), reply.toString());
        assertEquals("新名称" + outer, dealer(outer).getName());
        assertEquals("新名称" + outer, Ebean.find(EntityInfo.class, dealer.getOrgId()).getOrgName());
        centers = Ebean.find(DefrCenterMch.class).where().eq("merchantId", dealer.getId()).eq("transId", "trade.weixin.native").findList();
        assertEquals(1, centers.size());
        assertEquals(0, new BigDecimal("5").compareTo(centers.get(0).getSettleRate()));

        // Both query forms, by merchant number with an empty patch and by patch alone, must find
        // exactly this merchant.
        for (JsonNode ctx : new JsonNode[]{query("", "1001", outer), query(patch, "1001")}) {
            reply = post("/incoming/merchant/query", ctx, KEY1);
            JsonNode found = reply.get("contents").get(0);
            assertEquals(1, reply.get("contents").size());
            assertEquals(platMchNo, found.get("platMchNo").asText());
            assertEquals("待审核", found.get("examineMsg").asText());
            assertEquals("新名称" + outer, found.get("baseInfo").get("mchName").asText());
            // Still two: the modify changed the WeChat rate but kept the Alipay center it did not
            // mention.
            assertEquals(2, found.get("payCenters").size());
        }
    }

    @Test
    void codeSubMerchantAddModifyQuery() {
        String outer = "S" + uid(), patch = "P" + uid();
        // No pay centers are sent, yet the queries below report two, so for this provider the
        // service does not take them from the request.
        JsonNode reply = post("/incoming/merchant/add", batch(patch, "1002", merchant(outer, "码牌商户")), KEY2);
        JsonNode one = reply.get("contents").get(0);
        assertEquals("200", one.get("resultCode").asText(), one.toString());
        String platMchNo = one.get("platMchNo").asText();
        DealerCodeSubMch sub = Ebean.find(DealerCodeSubMch.class).where().eq("outerMchNo", outer).findUnique();
        assertEquals(platMchNo, sub.getMerchantNo());
        // the Alipay center is at the platform's own bank and gets no task; the WeChat one does
        List<DealerCodeMchUptask> tasks = Ebean.find(DealerCodeMchUptask.class).where().eq("merchantNo", platMchNo).findList();
        assertEquals(1, tasks.size());
        assertEquals("WX1002", tasks.get(0).getChanNoPartner());
        assertEquals("7001", tasks.get(0).getBankNo());

        // saved as audited, so modify is refused until the platform sets the state back
        reply = post("/incoming/merchant/modify", batch(patch, "1002", merchant(outer, "改名")), KEY2);
        // The modify gets 302 while the sub-merchant is audited. Setting examState to 0 and saving
        // it through Ebean lets the same modify through.
        assertEquals("302", reply.get("contents").get(0).get("resultCode").asText());
        sub.setExamState(0);
        sub.update();
        reply = post("/incoming/merchant/modify", batch(patch, "1002", merchant(outer, "改名")), KEY2);
        assertEquals("200", reply.get("contents").get(0).get("resultCode").asText(), reply.toString());
        assertEquals("改名" + outer, Ebean.find(DealerCodeSubMch.class, sub.getId()).getName());

        for (JsonNode ctx : new JsonNode[]{query("", "1002", outer), query(patch, "1002")}) {
            reply = post("/incoming/merchant/query", ctx, KEY2);
            JsonNode found = reply.get("contents").get(0);
            assertEquals(platMchNo, found.get("platMchNo").asText(), reply.toString());
            // Both forms report the audited message and the new name after the modify.
            assertEquals("审核通过", found.get("examineMsg").asText());
            assertEquals("改名" + outer, found.get("baseInfo").get("mchName").asText());
            assertEquals(2, found.get("payCenters").size());
        }
    }

    @Test
    void providerLevelErrors() {
        ObjectNode ctx = batch("P" + uid(), "1003", merchant("M" + uid(), "商户"));
        // Providers 1003 and 1004 are refused for the whole batch, with 202 on add and 203 on
        // modify.
        assertEquals("202", post("/incoming/merchant/add", ctx, "key1003secret").get("resultCode").asText());
        ctx = batch("P" + uid(), "1004", merchant("M" + uid(), "商户"));
        assertEquals("203", post("/incoming/merchant/modify", ctx, "key1004secret").get("resultCode").asText());
        // signed with a wrong key: the reply is still signed with the provider's own key
        String raw = rest.postForObject("/incoming/merchant/query", signed(query("P" + uid(), "1001"), "wrongkey"), String.class);
        assertEquals("300", checkSigned(raw, KEY1).get("resultCode").asText());

        String patch = "P" + uid();
        ObjectNode[] eleven = new ObjectNode[11];
        for (int i = 0; i < eleven.length; i++) {
            eleven[i] = merchant("M" + uid(), "商户");
        }
        // Eleven merchants in one batch draw 227 and store no dealer under that patch number.
        assertEquals("227", post("/incoming/merchant/add", batch(patch, "1001", eleven), KEY1).get("resultCode").asText());
        assertEquals(0, Ebean.find(DealerInfo.class).where().eq("outerBatchId", patch).findCount());
        // The same patch is then accepted, since the refused batch stored nothing. Once it has
        // stored a merchant, a further batch under it gets 226.
        JsonNode reply = post("/incoming/merchant/add", batch(patch, "1001", merchant("M" + uid(), "商户", "trade.weixin.native:6.00")), KEY1);
        assertEquals("200", reply.get("contents").get(0).get("resultCode").asText());
        reply = post("/incoming/merchant/add", batch(patch, "1001", merchant("M" + uid(), "商户", "trade.weixin.native:6.00")), KEY1);
        assertEquals("226", reply.get("resultCode").asText());
    }

    @Test
    void providerWithoutSettleStyleIsRefusedPerMerchant() {
        // Provider 1005 is saved with type, audit state, bank code and signing key but no settle
        // style. The add still passes at batch level and refuses each merchant with the
        // settle-style message.
        ChanInfo provider = new ChanInfo();
        provider.setChanCode("1005");
        provider.setChanType("1");
        provider.setExamState(1);
        provider.setBankCode("9001");
        provider.setSignkey("key1005secret");
        provider.save();
        JsonNode reply = post("/incoming/merchant/add", batch("P" + uid(), "1005", merchant("M" + uid(), "商户")), "key1005secret");
        assertEquals(FailCoding.SETTLE_STYLE_NULL_ERROR.message, reply.get("contents").get(0).get("resultMsg").asText(), reply.toString());
        // A query for a number the provider never added answers per merchant with the not-exists
        // message.
        reply = post("/incoming/merchant/query", query("", "1005", "M" + uid()), "key1005secret");
        assertEquals(FailCoding.MERCHANT_NO_EXISTS_ERROR.message, reply.get("contents").get(0).get("resultMsg").asText(), reply.toString());
    }

    @Test
    void failingMerchantsLeaveNoRowsOthersAreStored() {
        String existing = "M" + uid(), good = "M" + uid(), badProvince = "M" + uid(), noName = "M" + uid(), lowRate = "M" + uid();
        // Stored before the counted window, so that its second add in the batch below gets 220.
        post("/incoming/merchant/add", batch("P" + uid(), "1001", merchant(existing, "商户", "trade.weixin.native:6.00")), KEY1);
        ObjectNode province = merchant(badProvince, "商户", "trade.weixin.native:6.00");
        ((ObjectNode) province.get("baseInfo")).put("province", "999999");
        // Row counts are taken after the first add, so the only new rows the batch may leave are
        // the good merchant's.
        int[] before = counts();
        JsonNode reply = post("/incoming/merchant/add", batch("P" + uid(), "1001",
                merchant(existing, "商户", "trade.weixin.native:6.00"),
                merchant(good, "商户", "trade.weixin.native:6.00"),
                province,
                merchant(noName, "", "trade.weixin.native:6.00"),
                merchant(lowRate, "商户", "trade.alipay.native:6.00", "trade.weixin.native:2.00")), KEY1);
        // Results keep batch order: existing 220, good 200, bad province 223, empty name 302, and
        // low WeChat rate 302 with the trade type named in the message.
        JsonNode contents = reply.get("contents");
        assertEquals("220", contents.get(0).get("resultCode").asText());
        assertEquals("200", contents.get(1).get("resultCode").asText());
        assertEquals("223", contents.get(2).get("resultCode").asText());
        assertEquals("302", contents.get(3).get("resultCode").asText());
        assertEquals("商户名称不能为空", contents.get(3).get("resultMsg").asText());
        assertEquals("302", contents.get(4).get("resultCode").asText());
        assertTrue(contents.get(4).get("resultMsg").asText().contains("trade.weixin.native"), contents.toString());

        assertEquals(1, Ebean.find(DealerInfo.class).where().eq("outerMchNo", existing).findCount());
        assertNotNull(dealer(good));
        for (String outer : new String[]{badProvince, noName, lowRate}) {
            assertEquals(0, Ebean.find(DealerInfo.class).where().eq("outerMchNo", outer).findCount());
        }
        // the low-rate merchant failed after its organisation, dealer, account and first pay center
        // were written: of all those rows only the good merchant's stay
        int[] after = counts();
        // The good merchant adds one row to each of the five tables (one pay center for its single
        // WeChat entry, for example), so every count rises by exactly one.
        for (int i = 0; i < after.length; i++) {
            assertEquals(before[i] + 1, after[i], "table " + i);
        }
    }

    /**
     * Row counts of the organisation, dealer, bank account, pay center and product tables, in that
     * order. The assertion's table index refers to this order.
     */
    static int[] counts() {
        return new int[]{Ebean.find(EntityInfo.class).findCount(), Ebean.find(DealerInfo.class).findCount(),
                Ebean.find(BankAct.class).findCount(), Ebean.find(DefrCenterMch.class).findCount(),
                Ebean.find(CustomCombindTemp.class).findCount()};
    }
}
