package com.talvofen.dto.incoming.interentry.inner;

/**
 * 进件结算账户信息
 */
public class DtoMerchantBalanceAct {

    /**
     * 账户名
     */
    public String name;

    /**
     * 账户类型
     */
    public String type;

    /**
     * 是否行内账户
     */
    public Integer cardType;

    /**
     * 银行卡号
     */
    public String bankCardNo;

    /**
     * 银行代号
     */
    public String bankCode;

    /**
     * 银行名称
     */
    public String bankName;

    /**
     * 支行名称
     */
    public String subBranchName;

    /**
     * 开户人证件号码
     */
    public String acntIdentity;

    /**
     * 开户省份区域码
     */
    public String province;

    /**
     * 开户城市区域码
     */
    public String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSubBranchName() {
        return subBranchName;
    }

    public void setSubBranchName(String subBranchName) {
        this.subBranchName = subBranchName;
    }

    public String getAcntIdentity() {
        return acntIdentity;
    }

    public void setAcntIdentity(String acntIdentity) {
        this.acntIdentity = acntIdentity;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
