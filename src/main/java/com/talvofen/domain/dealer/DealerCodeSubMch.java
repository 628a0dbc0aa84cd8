/*
 * Maps one code sub-merchant as a wide Ebean entity: keys and outer references, provider and bank
 * codes, names and category, a parent merchant, an address at three levels, contacts, certificate
 * and exam data, and audit fields. Each field is a plain column whose getter and setter return and
 * store the value as given, with no validation, trimming or conversion. Nothing in the class ties
 * it to ChanInfo, DealerInfo or DealerCategory through a mapped relation; such links are made by
 * querying on matching values such as merchantNo or chanNo.
 */
package com.talvofen.domain.dealer;

import com.avaje.ebean.Model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A code sub-merchant kept by a provider with settle style 1.
 */
@Entity
public class DealerCodeSubMch extends Model {

    /**
     * Generated by the database identity column on insert; a new instance has null here until
     * then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Not declared unique here, so whether two rows can share a merchantNo depends on the table,
     * not on this class.
     */
    private String merchantNo;

    /**
     * outerMchNo and outerBatchId are free strings with no format check; a caller matching on them
     * has to use the exact stored text.
     */
    private String outerMchNo;

    private String outerBatchId;

    /**
     * A provider code held as a plain string; no relation to ChanInfo is mapped, and ChanInfo
     * names its own code field chanCode.
     */
    private String chanNo;

    private String bankNo;

    private String agentno;

    private String signkey;

    private String name;

    private String shortName;

    /**
     * A String here although ChanRateInfo holds categoryType as an Integer, so a rate lookup for
     * this sub-merchant must convert the value.
     */
    private String categoryType;

    /**
     * A String here but an Integer on DealerInfo; values copied between the two need parsing or
     * formatting.
     */
    private String mchRole;

    /**
     * Kept alongside parentMchName as two independent columns; setting one leaves the other
     * unchanged, so a caller changing the parent has to set both to keep them matching.
     */
    private String parentMch;

    private String parentMchName;

    private String goodsName;

    /**
     * Province, city and county each have three fields (bare, code, name) that are set separately;
     * nothing here derives one from another or checks that they agree.
     */
    private String province;

    private String provinceCode;

    private String provinceName;

    private String city;

    private String cityCode;

    private String cityName;

    private String county;

    private String countyCode;

    private String countyName;

    private String address;

    private String linkman;

    private String phone;

    /**
     * Stored as given; no format check runs in the setter.
     */
    private String email;

    private String customerPhone;

    private String operator;

    private String operatorIdno;

    private String linenceNo;

    private String certificateType;

    private String contractsType;

    private String website;

    private String remark;

    /**
     * A boxed Integer that is null until set, with no range of values enforced here.
     */
    private Integer examState;

    private String examIllu;

    /**
     * A java.util.Date held by reference: the setter keeps the caller's object and the getter
     * returns it, so mutating either side changes this entity's value.
     */
    private Date examTime;

    private Date createdAt;

    /**
     * createdBy and operationEmp are separate strings; this class sets neither from the other or
     * from any login state.
     */
    private String createdBy;

    private String operationEmp;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getOuterMchNo() {
        return outerMchNo;
    }

    public void setOuterMchNo(String outerMchNo) {
        this.outerMchNo = outerMchNo;
    }

    public String getOuterBatchId() {
        return outerBatchId;
    }

    public void setOuterBatchId(String outerBatchId) {
        this.outerBatchId = outerBatchId;
    }

    public String getChanNo() {
        return chanNo;
    }

    public void setChanNo(String chanNo) {
        this.chanNo = chanNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getAgentno() {
        return agentno;
    }

    public void setAgentno(String agentno) {
        this.agentno = agentno;
    }

    public String getSignkey() {
        return signkey;
    }

    public void setSignkey(String signkey) {
        this.signkey = signkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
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

    public String getLinenceNo() {
        return linenceNo;
    }

    public void setLinenceNo(String linenceNo) {
        this.linenceNo = linenceNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getContractsType() {
        return contractsType;
    }

    public void setContractsType(String contractsType) {
        this.contractsType = contractsType;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the boxed value; unboxing a null into an int throws NullPointerException.
     */
    public Integer getExamState() {
        return examState;
    }

    public void setExamState(Integer examState) {
        this.examState = examState;
    }

    public String getExamIllu() {
        return examIllu;
    }

    public void setExamIllu(String examIllu) {
        this.examIllu = examIllu;
    }

    public Date getExamTime() {
        return examTime;
    }

    public void setExamTime(Date examTime) {
        this.examTime = examTime;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getOperationEmp() {
        return operationEmp;
    }

    /**
     * Replaces the value without recording when it changed; no timestamp field is updated
     * alongside it.
     */
    public void setOperationEmp(String operationEmp) {
        this.operationEmp = operationEmp;
    }
}
