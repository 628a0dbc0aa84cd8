/*
 * Returns the result of querying one onboarded merchant: the platform and channel merchant
 * numbers, a review status code with its message, and the merchant's base info, settlement account
 * and payment methods. Unlike the request side, those three sections are untyped maps and a list
 * of maps. Callers read each value by key and cast it, and a missing key yields null rather than a
 * compile error.
 */
package com.talvofen.dto.incoming.interentry.inner;

import com.talvofen.dto.incoming.interentry.BaseResp;
import com.talvofen.supports.lib.Json;

import java.util.List;
import java.util.Map;

public class DtoMerchantSingleQueryResp extends BaseResp {

    /**
     * 平台商户编号
     */
    public String platMchNo;

    /**
     * 状态
     */
    public Integer examineStatus;

    /**
     * 审核信息
     */
    public String examineMsg;

    /**
     * 进件商户编号
     */
    public String outerMchNo;

    /**
     * 基础信息
     */
    public Map<String, Object> baseInfo;

    /**
     * 对私，对公信息
     */
    public Map<String, Object> balanceAccount;

    /**
     * 支付方式
     */
    public List<Map<String, Object>> payCenters;

    @Override
    public String toString() {
        // Serializes through the Json helper, so the nested maps print with their keys and values.
        return Json.stringify(Json.toJson(this));
    }

    public String getOuterMchNo() {
        return outerMchNo;
    }

    public void setOuterMchNo(String outerMchNo) {
        this.outerMchNo = outerMchNo;
    }

    public String getPlatMchNo() {
        return platMchNo;
    }

    public void setPlatMchNo(String platMchNo) {
        this.platMchNo = platMchNo;
    }

    /**
     * The status is a nullable code; this class does not map its values to meanings.
     */
    public Integer getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(Integer examineStatus) {
        this.examineStatus = examineStatus;
    }

    public String getExamineMsg() {
        return examineMsg;
    }

    public void setExamineMsg(String examineMsg) {
        this.examineMsg = examineMsg;
    }

    public Map<String, Object> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(Map<String, Object> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Map<String, Object> getBalanceAccount() {
        return balanceAccount;
    }

    public void setBalanceAccount(Map<String, Object> balanceAccount) {
        this.balanceAccount = balanceAccount;
    }

    public List<Map<String, Object>> getPayCenters() {
        return payCenters;
    }

    public void setPayCenters(List<Map<String, Object>> payCenters) {
        this.payCenters = payCenters;
    }
}
