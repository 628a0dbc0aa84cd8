/*
 * Carries one merchant onboarding request as a single object: a channel merchant number, a
 * base-info block, a withdrawal account block and a list of per-payment-method settings. The
 * fields are public and also have accessors, so direct access and bean-style binding reach the
 * same values.
 */
package com.talvofen.dto.incoming.interentry.inner;

import com.talvofen.supports.lib.Json;

import java.util.List;

/**
 * 进件dto
 */
public class DtoMerchant {

    /**
     * 进件渠道编号
     */
    public String outerMchNo;

    /**
     * 基本信息
     */
    public DtoMerchantBaseInfo baseInfo;

    /**
     * 提现账户信息
     */
    public DtoMerchantBalanceAct balanceAccount;

    /**
     * 进件子支付中心
     */
    public List<DtoMerchantPayCenterMch> payCenters;

    @Override
    public String toString() {
        // Renders the whole object, nested blocks and list included, as JSON text through the
        // project Json helper, so logging shows field values rather than an object reference.
        return Json.stringify(Json.toJson(this));
    }

    public String getOuterMchNo() {
        return outerMchNo;
    }

    public void setOuterMchNo(String outerMchNo) {
        this.outerMchNo = outerMchNo;
    }

    public DtoMerchantBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(DtoMerchantBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public DtoMerchantBalanceAct getBalanceAccount() {
        return balanceAccount;
    }

    public void setBalanceAccount(DtoMerchantBalanceAct balanceAccount) {
        this.balanceAccount = balanceAccount;
    }

    public List<DtoMerchantPayCenterMch> getPayCenters() {
        return payCenters;
    }

    public void setPayCenters(List<DtoMerchantPayCenterMch> payCenters) {
        this.payCenters = payCenters;
    }

}
