/*
 * Holds one payment-method entry of an onboarding request: the method code, an enable flag, a
 * settle rate, per-transaction and daily limits, a sub-merchant app id, a provider merchant
 * number, and a trade permission with its note. The rate starts at zero rather than null and is
 * read back as a fixed two-decimal string. The limits and flags are nullable Integers.
 */
package com.talvofen.dto.incoming.interentry.inner;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigDecimal;

/**
 * 进件支付中心信息
 */
public class DtoMerchantPayCenterMch {

    /**
     * 支付方式代码
     *
     */
    public String transId;

    /**
     * 状态使能
     */
    public Integer used;

    /**
     * 进件费率
     *
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public BigDecimal settleRate = BigDecimal.ZERO;

    /**
     * 进件单笔
     *
     */
    public Integer limitSingle;

    /**
     * 进件单日
     *
     */
    public Integer limitDay;

    /**
     * 进件单笔最小值
     *
     */
    public Integer limitSingleMin;

    /**
     * 微信特约商户APPID
     */
    public String thirdAppid;

    /**
     * 支付机构商户号
     */
    public String providerNo;

    /**
     * 交易权限
     */
    public Integer tradeAuth;

    /**
     * 交易冻结说明
     */
    public String tradeAuthMsg;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Rounds to two decimal places with half-up rounding, so 0.385 reads as "0.39" and 0.6 reads
     * as "0.60"; the stored value is unchanged. A null passed to setSettleRate makes this call
     * throw a NullPointerException.
     */
    public String getSettleRate() {
        return settleRate.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Takes a BigDecimal while the getter returns a String, so the read and write types differ for
     * bean tooling.
     */
    public void setSettleRate(BigDecimal settleRate) {
        this.settleRate = settleRate;
    }

    public Integer getLimitSingle() {
        return limitSingle;
    }

    public void setLimitSingle(Integer limitSingle) {
        this.limitSingle = limitSingle;
    }

    public Integer getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(Integer limitDay) {
        this.limitDay = limitDay;
    }

    public Integer getLimitSingleMin() {
        return limitSingleMin;
    }

    public void setLimitSingleMin(Integer limitSingleMin) {
        this.limitSingleMin = limitSingleMin;
    }

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public String getThirdAppid() {
        return thirdAppid;
    }

    public void setThirdAppid(String thirdAppid) {
        this.thirdAppid = thirdAppid;
    }

    public String getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public Integer getTradeAuth() {
        return tradeAuth;
    }

    public void setTradeAuth(Integer tradeAuth) {
        this.tradeAuth = tradeAuth;
    }

    public String getTradeAuthMsg() {
        return tradeAuthMsg;
    }

    public void setTradeAuthMsg(String tradeAuthMsg) {
        this.tradeAuthMsg = tradeAuthMsg;
    }

}
