/*
 * Calls both services directly with dealers and center merchants built in memory, plus TransType
 * 12 and GatewayCert 700 loaded through Ebean. syncNew() registers a sub-merchant; its id becomes
 * the ally of a DefrCenterMch that addSubDevConfig and querySubDevConfig then use, so config tests
 * need a sync first. Tenpay tests take their TransType from getBankOrganCofing and pass its
 * companion along. Success is read through value() and failures through assertError, by code and a
 * message fragment.
 */
package com.talvofen;

import com.avaje.ebean.Ebean;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.domain.payment.GatewayCert;
import com.talvofen.domain.payment.TransType;
import com.talvofen.form.incoming.config.PayConfigForm;
import com.talvofen.service.incoming.mchsync.QqMerchSettledService;
import com.talvofen.service.incoming.mchsync.WeixinMerchSettledService;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static com.talvofen.commons.FailCoding.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * WeChat sub-merchant sync and official-account config, and Tenpay merchant sync, against the
 * WeixinStandIn endpoints.
 */
class WeixinQqMerchSyncTest extends IncomingTestBase {

    @Autowired
    private WeixinMerchSettledService weixin;

    @Autowired
    private QqMerchSettledService qq;

    /**
     * Only builds the object; nothing is saved. The random id, 100000 to 999999998, also forms
     * merchantNo and orgNo, e.g. 123456 gives "M123456" and "ORG123456".
     */
    private static DealerInfo dealer(String shortName, String category) {
        int id = ThreadLocalRandom.current().nextInt(100000, 999999999);
        DealerInfo dealer = new DealerInfo();
        dealer.setId(id);
        dealer.setMerchantNo("M" + id);
        dealer.setOrgNo("ORG" + id);
        dealer.setName("深圳测试商户" + id);
        dealer.setShortName(shortName);
        dealer.setCustomerPhone("0755-12345678");
        dealer.setCategoryType(category);
        return dealer;
    }

    private static DefrCenterMch centerMch(String ally) {
        DefrCenterMch centerMch = new DefrCenterMch();
        centerMch.setTransId("trade.weixin.jspay");
        centerMch.setAlly(ally);
        return centerMch;
    }

    private static TransType wx() {
        return Ebean.find(TransType.class, 12);
    }

    private static GatewayCert cert() {
        return Ebean.find(GatewayCert.class, 700);
    }

    /**
     * The result's toString is the message, so an unexpected Error shows in the report.
     */
    private static <T> T value(F.Either<T, Error> result) {
        assertTrue(result.left.isDefined(), result.toString());
        return result.left.get();
    }

    /**
     * Passing "" as messagePart checks the code alone, since every string contains the empty
     * string.
     */
    private static void assertError(Error expected, F.Either<?, Error> result, String messagePart) {
        assertTrue(result.right.isDefined(), result.toString());
        assertEquals(expected.code, result.right.get().code, result.toString());
        assertTrue(result.right.get().message.contains(messagePart), result.toString());
    }

    private String syncNew() {
        return value(weixin.syncSingle(dealer("测试商户", "101"), wx(), cert(), "P3"));
    }

    @Test
    void syncSingleRegistersSubMerchant() {
        String first = syncNew();
        String second = syncNew();
        assertTrue(first.matches("\\d+") && !first.equals(second), first + " " + second);
    }

    @Test
    void officialAccountConfigIsAddedThenQueried() {
        DefrCenterMch centerMch = centerMch(syncNew());
        PayConfigForm form = new PayConfigForm();
        form.setJsapiPath("https://shop.example.com/pay/");
        form.setSubAppid("wx00000000000000a1");
        form.setSubscribeAppid("wx00000000000000b1");
        // No call uses the subAppid type, yet sub_appid_list must equal the form's subAppid, so it
        // goes up with one of these two calls.
        assertTrue(value(weixin.addSubDevConfig(centerMch, wx(), cert(), "jsapiPath", form)));
        assertTrue(value(weixin.addSubDevConfig(centerMch, wx(), cert(), "subscribeAppid", form)));

        Map<String, String> config = value(weixin.querySubDevConfig(centerMch, wx(), cert()));
        assertEquals("https://shop.example.com/pay/", config.get("jsapi_path_list"));
        assertEquals("wx00000000000000a1", config.get("sub_appid_list"));
        assertEquals("wx00000000000000b1", config.get("subscribe_appid_list"));
    }

    @Test
    void refusedBeforeAnyRequest() {
        // A 21-character short name, category 299 and the add type "appid" are each refused with
        // their own error.
        assertError(MERCHANT_SHORT_TOO_LONG_FAIL_ERROR,
                weixin.syncSingle(dealer("一二三四五六七八九十一二三四五六七八九十一", "101"), wx(), cert(), "P3"), "");
        assertError(WEIXIN_INDUSTRY_CATEGORY_NO_EXISTS_ERROR,
                weixin.syncSingle(dealer("测试商户", "299"), wx(), cert(), "P3"), "");
        assertError(SEALED_ADD_TYPE_ERROR,
                weixin.addSubDevConfig(centerMch(syncNew()), wx(), cert(), "appid", new PayConfigForm()), "");
    }

    @Test
    void upstreamFailuresAreReported() {
        TransType wrongKey = wx();
        // The altered key is only set on this loaded object, never saved; the request it signs
        // must be refused with "sign error" in the message.
        wrongKey.setSignkey("not-the-merchant-key");
        assertError(WEIXIN_MERCHANT_SYN_REQUEST_FAIL_ERROR,
                weixin.syncSingle(dealer("测试商户", "101"), wrongKey, cert(), "P3"), "sign error");

        DealerInfo noPhone = dealer("测试商户", "101");
        // A dealer without customer phone gets a refusal that must name service_phone.
        noPhone.setCustomerPhone(null);
        assertError(WEIXIN_MERCHANT_SYN_FAIL_ERROR, weixin.syncSingle(noPhone, wx(), cert(), "P3"), "service_phone");

        // a jsapiPath config without the path
        assertError(new Error(555, ""),
                weixin.addSubDevConfig(centerMch(syncNew()), wx(), cert(), "jsapiPath", new PayConfigForm()), "PARAM_ERROR");
    }

    @Test
    void emptyReplyIsInterfaceFailure() {
        // a sub_mch_id the endpoint never issued gets an empty reply
        DefrCenterMch unknown = centerMch("1599999999");
        PayConfigForm form = new PayConfigForm();
        form.setSubAppid("wx00000000000000a1");
        assertError(INVOKING_INTERFACE_FAIL_ERROR, weixin.addSubDevConfig(unknown, wx(), cert(), "subAppid", form), "");
        assertError(INVOKING_INTERFACE_FAIL_ERROR, weixin.querySubDevConfig(unknown, wx(), cert()), "");
    }

    @Test
    void tenpaySyncAddsThenModifies() {
        TransType transType = value(qq.getBankOrganCofing("7001"));
        DealerInfo dealer = dealer("测试商户", "101");
        // centerMch(null) has no ally in either call, so modify has only the dealer to find the
        // sub-merchant by, and must return the id add gave.
        String subMchId = value(qq.qqMchSync("add", centerMch(null), dealer, transType, cert(), transType.getCompanion()));
        dealer.setName(dealer.getName() + "（改）");
        assertEquals(subMchId, value(qq.qqMchSync("modify", centerMch(null), dealer, transType, cert(), transType.getCompanion())));
    }

    @Test
    void tenpayFailures() {
        // Organ 7002 gives WX_MCH_SYNC_FOUND instead of a TransType; a modify for a dealer never
        // added fails with 555 and "not registered"; a null dealer on add gives
        // MERCHANT_NO_EXISTS_ERROR.
        assertError(WX_MCH_SYNC_FOUND, qq.getBankOrganCofing("7002"), "");

        TransType transType = value(qq.getBankOrganCofing("7001"));
        assertError(new Error(555, ""), qq.qqMchSync("modify", centerMch(null), dealer("测试商户", "101"), transType,
                cert(), transType.getCompanion()), "not registered");
        assertError(MERCHANT_NO_EXISTS_ERROR, qq.qqMchSync("add", centerMch(null), null, transType, cert(),
                transType.getCompanion()), "");
    }
}
