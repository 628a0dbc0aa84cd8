/*
 * Drives AlipayMerchSettledService directly to create, modify and view a dealer's Alipay merchant.
 * Each test first stores a dealer through the add endpoint, then loads its organisation, account
 * and pay center rows. It hands those objects to the service, sometimes after changing them only
 * in memory. Each service call returns an F.Either with the success value on the left and an Error
 * (code and message) on the right, so get on the wrong side fails the test.
 */
package com.talvofen;

import com.alipay.api.response.AntMerchantExpandIndirectQueryResponse;
import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.BankAct;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.service.incoming.mchsync.AlipayMerchSettledService;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;


import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AlipayMerchSettledServiceTest extends IncomingTestBase {

    private static final String PID = "2088000000000013";
    private static final String CATEGORY = "2015050700000000";

    @Autowired
    private AlipayMerchSettledService service;

    /**
     * A dealer as the add endpoint stores it, with its organisation, account and Alipay pay center.
     */
    private class Dealer {
        final DealerInfo info;
        final EntityInfo entity;
        final BankAct act;
        final DefrCenterMch center;

        Dealer() {
            // Starts from the shared merchant with one Alipay center at 6.00, then overrides the
            // address, customer phone and the two type fields. The customer phone later comes back
            // as the service phone.
            ObjectNode merchant = merchant("ALI-" + uid(), "支付宝测试商户", "trade.alipay.native:6.00");
            ((ObjectNode) merchant.get("baseInfo")).put("address", "科技园路1号").put("customerPhone", "0755-86000000")
                    .put("contractsType", "LEGAL_PERSON").put("certifcateType", "NATIONAL_LEGAL");
            info = addDealer(merchant);
            entity = Ebean.find(EntityInfo.class, info.getOrgId());
            // findUnique fits because the merchant has one account and sent only one pay center,
            // so each query matches a single row.
            act = Ebean.find(BankAct.class).where().eq("orgId", info.getOrgId()).findUnique();
            center = Ebean.find(DefrCenterMch.class).where().eq("merchantId", info.getId()).findUnique();
        }

        F.Either<String, Error> add(String category, String ptCenterId) {
            return service.alipayMchAddSingle(info, PID, entity, act, category, ptCenterId);
        }

        F.Either<Boolean, Error> modify(String ptCenterId) {
            return service.alipayMchModifySingle(info, PID, entity, act, CATEGORY, ptCenterId);
        }

        /** Creates the Alipay merchant and keeps its id on the dealer, as the platform does. */
        String created() {
            // Pay center id 13 is the one every passing call uses. left.get fails the test if the
            // service returned an Error instead of the sub merchant id.
            String subMchId = add(CATEGORY, "13").left.get();
            info.setAlipayMchNo(subMchId);
            info.update();
            return subMchId;
        }

        AntMerchantExpandIndirectQueryResponse view() {
            // Looks the merchant up from the dealer and its pay center. As
            // queryFindsTheMerchantByTheCenterAllyFirst shows, a center's ally takes precedence
            // over the dealer's own merchant.
            return service.alipayMchViewSingle(info, center).left.get();
        }
    }

    @Test
    void createSendsTheFullDealerAtL3() {
        Dealer dealer = new Dealer();
        String subMchId = dealer.created();
        AntMerchantExpandIndirectQueryResponse merchant = dealer.view();
        // Each field traces back to the stored dealer: external id from its merchant number,
        // service phone from the overridden customerPhone, and contact mobile from phone. The
        // district comes from the country code 440305 and the card from the balance account.
        assertEquals(subMchId, merchant.getSubMerchantId());
        assertEquals(dealer.info.getMerchantNo(), merchant.getExternalId());
        assertEquals(dealer.info.getName(), merchant.getName());
        assertEquals(PID, merchant.getSource());
        assertEquals("0755-86000000", merchant.getServicePhone());
        assertEquals("13800000000", merchant.getContactInfo().get(0).getMobile());
        assertEquals("440305", merchant.getAddressInfo().get(0).getDistrictCode());
        assertEquals("6225000000000001", merchant.getBankcardInfo().get(0).getCardNo());
    }

    @Test
    void lowerLevelsLeaveOutBankCardThenAddress() {
        Dealer l2 = new Dealer();
        // Changed only in the object handed to the service, never saved. Without a licence number
        // the create leaves out the bank card but still sends the address.
        l2.entity.setLinenceNo(null);
        l2.created();
        AntMerchantExpandIndirectQueryResponse merchant = l2.view();
        assertEquals("科技园路1号", merchant.getAddressInfo().get(0).getAddress());
        assertNull(merchant.getBankcardInfo());

        Dealer l1 = new Dealer();
        // With the licence kept but no county code, the create sends neither the address nor the
        // bank card.
        l1.info.setCountyCode(null);
        l1.created();
        merchant = l1.view();
        assertNull(merchant.getAddressInfo());
        assertNull(merchant.getBankcardInfo());
    }

    @Test
    void modifyChangesTheAlipayMerchant() {
        Dealer dealer = new Dealer();
        dealer.created();
        dealer.info.setName(dealer.info.getName() + "改");
        dealer.entity.setPhone("0755-86001111");
        // modify returns true on success. The changed organisation phone then comes back as the
        // first contact's phone.
        assertTrue(dealer.modify("13").left.get());
        AntMerchantExpandIndirectQueryResponse merchant = dealer.view();
        assertEquals(dealer.info.getName(), merchant.getName());
        assertEquals("0755-86001111", merchant.getContactInfo().get(0).getPhone());

        // at L1 the modify sends no address or bank card, so Alipay keeps the ones it has
        dealer.info.setCountyCode(null);
        assertTrue(dealer.modify("13").left.get());
        merchant = dealer.view();
        assertEquals("440305", merchant.getAddressInfo().get(0).getDistrictCode());
        assertEquals("6225000000000001", merchant.getBankcardInfo().get(0).getCardNo());
    }

    @Test
    void queryFindsTheMerchantByTheCenterAllyFirst() {
        Dealer dealer = new Dealer();
        Dealer other = new Dealer();
        // Only other gets an Alipay merchant, yet dealer's view succeeds and returns other's
        // external id. So the lookup goes through the center's ally before the dealer's own
        // merchant.
        dealer.center.setAlly(other.created());
        assertEquals(other.info.getMerchantNo(), dealer.view().getExternalId());
    }

    @Test
    void payCenterWithoutTransTypeGives555() {
        Dealer dealer = new Dealer();
        // add and modify take the pay center id as a string, while the view reads it from the
        // center as a number. With 99999 all three fail with 555.
        Error add = dealer.add(CATEGORY, "99999").right.get();
        assertEquals(555, add.code);
        assertTrue(add.message.contains("未查询到 ptCenterId: 99999 对应的支付宝配置"), add.message);
        assertEquals(555, dealer.modify("99999").right.get().code);
        dealer.center.setPtCenterId(99999);
        assertEquals(555, service.alipayMchViewSingle(dealer.info, dealer.center).right.get().code);
    }

    @Test
    void gatewayRefusalOfCreateCarriesItsSubMsg() {
        Dealer dealer = new Dealer();
        // An empty category is refused by the gateway. The Error message joins the merchant
        // number, the create-failed prefix and the gateway's sub message.
        Error error = dealer.add("", "13").right.get();
        assertEquals(8001, error.code);
        assertEquals(dealer.info.getMerchantNo() + "：支付宝商户新增失败：参数category_id不能为空", error.message);
    }

    @Test
    void modifyOfAMerchantAlipayDoesNotHoldIsRefused() {
        Dealer dealer = new Dealer();
        // An Alipay merchant id the gateway does not know makes the modify fail with 8002.
        dealer.info.setAlipayMchNo("2088999999999999");
        Error error = dealer.modify("13").right.get();
        assertEquals(8002, error.code);
        assertEquals(dealer.info.getMerchantNo() + "：支付宝商户修改失败", error.message);
    }

    @Test
    void queryOfAnUnknownMerchantFails() {
        Dealer dealer = new Dealer();
        // created() is never called, so neither the dealer nor its center names an Alipay
        // merchant, and the view fails with 8003.
        Error error = service.alipayMchViewSingle(dealer.info, dealer.center).right.get();
        assertEquals(8003, error.code);
        assertEquals(dealer.info.getMerchantNo() + "：支付宝商户查询失败", error.message);
    }

    @Test
    void queryOfAPayCenterWithoutCenterIsRefusedBeforeAlipay() {
        Dealer dealer = new Dealer();
        dealer.created();
        // The merchant exists at Alipay, yet pay center id 0 yields 4010, with a message naming
        // the unbound pay type.
        dealer.center.setPtCenterId(0);
        Error error = service.alipayMchViewSingle(dealer.info, dealer.center).right.get();
        assertEquals(4010, error.code);
        assertEquals("该支付类型未绑定支付中心 pay.alipay.native", error.message);
    }
}
