package com.talvofen.dto.incoming.interentry.inner;

/**
 * 进件商户基本信息
 */
public class DtoMerchantBaseInfo {

    /**
     * 商户名称
     */
    public String mchName;

    /**
     * 商户简称（不超过20个字符）
     */
    public String mchShortName;

    /**
     * 行业类别编号
     */
    public String categoryType;

    /**
     * 线上线下类型
     */
    public String mchRole;

    /**
     * 上级商户编号
     */
    public String parentMch;

    /**
     * 上级商户名称
     */
    public String parentMchName;

    /**
     * 经营商品
     */
    public String goodsName;

    /**
     * 创建人
     */
    public String creator;

    /**
     * 省份区域码
     */
    public String province;

    /**
     * 城市区域码
     */
    public String city;

    /**
     * 县区区域码
     */
    public String country;

    /**
     * 经营地址
     */
    public String address;

    /**
     * 客服电话
     */
    public String customerPhone;

    /**
     * 网址
     */
    public String orgWebsite;

    /**
     * 联系人
     */
    public String linkman;

    /**
     * 联系电话
     */
    public String phone;

    /**
     * 联系邮箱
     */
    public String email;

    /**
     * 联系人类型
     */
    public String contractsType;

    /**
     * 法人姓名
     */
    public String operator;

    /**
     * 法人证件号码
     */
    public String operatorIdno;

    /**
     * 法人邮箱
     */
    public String operatorEmail;

    /**
     * 法人电话
     */
    public String operatorPhone;

    /**
     * 机构邮箱
     */
    public String orgEmail;

    /**
     * 营业执照编号
     */
    public String linenceNo;

    /**
     * 证件类型
     */
    public String certifcateType;

    /**
     * 营业执照有效期起始日期（yyyy-MM-dd）
     */
    public String linenceTermStart;

    /**
     * 营业执照有效期截止日期（yyyy-MM-dd）
     */
    public String linenceTermEnd;

    /**
     * 备注
     */
    public String remark;

    public String getMchName() {
        return mchName;
    }

    public void setMchName(String mchName) {
        this.mchName = mchName;
    }

    public String getMchShortName() {
        return mchShortName;
    }

    public void setMchShortName(String mchShortName) {
        this.mchShortName = mchShortName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getMchRole() {
        return mchRole;
    }

    public void setMchRole(String mchRole) {
        this.mchRole = mchRole;
    }

    public String getParentMch() {
        return parentMch;
    }

    public void setParentMch(String parentMch) {
        this.parentMch = parentMch;
    }

    public String getParentMchName() {
        return parentMchName;
    }

    public void setParentMchName(String parentMchName) {
        this.parentMchName = parentMchName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOrgWebsite() {
        return orgWebsite;
    }

    public void setOrgWebsite(String orgWebsite) {
        this.orgWebsite = orgWebsite;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContractsType() {
        return contractsType;
    }

    public void setContractsType(String contractsType) {
        this.contractsType = contractsType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorIdno() {
        return operatorIdno;
    }

    public void setOperatorIdno(String operatorIdno) {
        this.operatorIdno = operatorIdno;
    }

    public String getOperatorEmail() {
        return operatorEmail;
    }

    public void setOperatorEmail(String operatorEmail) {
        this.operatorEmail = operatorEmail;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public String getOrgEmail() {
        return orgEmail;
    }

    public void setOrgEmail(String orgEmail) {
        this.orgEmail = orgEmail;
    }

    public String getLinenceNo() {
        return linenceNo;
    }

    public void setLinenceNo(String linenceNo) {
        this.linenceNo = linenceNo;
    }

    public String getCertifcateType() {
        return certifcateType;
    }

    public void setCertifcateType(String certifcateType) {
        this.certifcateType = certifcateType;
    }

    public String getLinenceTermStart() {
        return linenceTermStart;
    }

    public void setLinenceTermStart(String linenceTermStart) {
        this.linenceTermStart = linenceTermStart;
    }

    public String getLinenceTermEnd() {
        return linenceTermEnd;
    }

    public void setLinenceTermEnd(String linenceTermEnd) {
        this.linenceTermEnd = linenceTermEnd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
