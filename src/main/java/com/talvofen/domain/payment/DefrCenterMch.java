/*
 * Maps one pay-center assignment row as an Ebean entity. It combines the trade-type fields also
 * found on CustomTradetypeTemp (transaction id and type, pay-center id, provider, rate, cycle,
 * limits) with settlement bank details, account and agency codes, ally codes, an apply state and a
 * share rule. The merchant, product and pay center are referenced by bare integer ids, plus a code
 * string for the merchant. None of these is a mapped relation, so the ORM enforces no link between
 * them. Accessors do no validation, so keeping copied fields consistent with their source rows is
 * up to callers.
 */
package com.talvofen.domain.payment;

import com.avaje.ebean.Model;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A pay center opened for a merchant or provider, with its rate and limits.
 */
@Entity
public class DefrCenterMch extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * merchantId and merchantCode both identify the merchant but are separate columns. Nothing
     * keeps them pointing at the same merchant.
     */
    private Integer merchantId;

    private String merchantCode;

    private String transId;

    private String transType;

    private Integer ptCenterId;

    private Integer used;

    /**
     * settleRate and settleReteImpl are independent BigDecimal columns, and neither is computed
     * from the other. As with any BigDecimal, 0.38 and 0.380 are equal by compareTo but not by
     * equals.
     */
    private BigDecimal settleRate;

    private BigDecimal settleReteImpl;

    /**
     * A null limit means no value was stored, not zero. Callers must decide how to treat null
     * before comparing amounts against it.
     */
    private Integer limitDay;

    private Integer limitSingle;

    private Integer limitSingleMin;

    /**
     * Bank name, branch and card number are stored here directly rather than referenced from
     * BankAct. They therefore do not follow later changes to that account.
     */
    private String bankName;

    private String bankBranchName;

    private String bankCardNo;

    private Integer settleActType;

    private Integer settleCycle;

    private Integer feeRuleType;

    private Integer pcmAccountId;

    private String pcmPartkey;

    private String agencyCode;

    private String thirdAppid;

    /**
     * Named combindId here, while the trade-type row uses combId. A copy that matches properties
     * by name will not carry it across.
     */
    private Integer combindId;

    private String providerNo;

    private String ally;

    private String subAlly;

    private Integer applyState;

    /**
     * Named mchShareRule here, while the trade-type row uses shareRule, so a property-name copy
     * will not map one onto the other.
     */
    private Integer mchShareRule;

    /**
     * No automatic timestamp is declared, so this stays null unless a caller sets it before
     * saving.
     */
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public Integer getPtCenterId() {
        return ptCenterId;
    }

    public void setPtCenterId(Integer ptCenterId) {
        this.ptCenterId = ptCenterId;
    }

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public BigDecimal getSettleRate() {
        return settleRate;
    }

    public void setSettleRate(BigDecimal settleRate) {
        this.settleRate = settleRate;
    }

    public BigDecimal getSettleReteImpl() {
        return settleReteImpl;
    }

    public void setSettleReteImpl(BigDecimal settleReteImpl) {
        this.settleReteImpl = settleReteImpl;
    }

    public Integer getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(Integer limitDay) {
        this.limitDay = limitDay;
    }

    public Integer getLimitSingle() {
        return limitSingle;
    }

    public void setLimitSingle(Integer limitSingle) {
        this.limitSingle = limitSingle;
    }

    public Integer getLimitSingleMin() {
        return limitSingleMin;
    }

    public void setLimitSingleMin(Integer limitSingleMin) {
        this.limitSingleMin = limitSingleMin;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public Integer getSettleActType() {
        return settleActType;
    }

    public void setSettleActType(Integer settleActType) {
        this.settleActType = settleActType;
    }

    public Integer getSettleCycle() {
        return settleCycle;
    }

    public void setSettleCycle(Integer settleCycle) {
        this.settleCycle = settleCycle;
    }

    public Integer getFeeRuleType() {
        return feeRuleType;
    }

    public void setFeeRuleType(Integer feeRuleType) {
        this.feeRuleType = feeRuleType;
    }

    public Integer getPcmAccountId() {
        return pcmAccountId;
    }

    public void setPcmAccountId(Integer pcmAccountId) {
        this.pcmAccountId = pcmAccountId;
    }

    public String getPcmPartkey() {
        return pcmPartkey;
    }

    public void setPcmPartkey(String pcmPartkey) {
        this.pcmPartkey = pcmPartkey;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public String getThirdAppid() {
        return thirdAppid;
    }

    public void setThirdAppid(String thirdAppid) {
        this.thirdAppid = thirdAppid;
    }

    public Integer getCombindId() {
        return combindId;
    }

    public void setCombindId(Integer combindId) {
        this.combindId = combindId;
    }

    public String getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public String getAlly() {
        return ally;
    }

    public void setAlly(String ally) {
        this.ally = ally;
    }

    public String getSubAlly() {
        return subAlly;
    }

    public void setSubAlly(String subAlly) {
        this.subAlly = subAlly;
    }

    /**
     * Returns a boxed value that may be null. Compare it with equals, not ==: two Integer objects
     * holding 200 are distinct under ==, because only values from -128 to 127 are guaranteed to be
     * cached.
     */
    public Integer getApplyState() {
        return applyState;
    }

    public void setApplyState(Integer applyState) {
        this.applyState = applyState;
    }

    public Integer getMchShareRule() {
        return mchShareRule;
    }

    public void setMchShareRule(Integer mchShareRule) {
        this.mchShareRule = mchShareRule;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
