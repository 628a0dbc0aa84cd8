/*
 * Maps one row of organisation data as an Ebean entity: registration numbers, contact and operator
 * details, a province–city–county location, licence dates and a set of document fields. The class
 * is a flat record with one getter and setter per column, and Model supplies persistence, so a
 * caller fills the fields and calls save() or update(). The document fields are plain Strings, and
 * nothing here loads files or image bytes. Each location level is held twice, as a code and as a
 * name, and nothing keeps the two in step.
 */
package com.talvofen.domain.org;

import com.avaje.ebean.Model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * The organisation behind a merchant: registration, contacts and document images.
 */
@Entity
public class EntityInfo extends Model {

    /**
     * Assigned by the database on insert, so it is null on a new instance until saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * No uniqueness is declared here. BankOrg also has an orgNo string, but no relation is mapped
     * between the two classes.
     */
    private String orgNo;

    private String orgName;

    private String orgType;

    private String orgWebsite;

    private String orgEmail;

    /**
     * The contact fields and the operator fields below are independent columns. No rule here makes
     * one default to or copy from the other.
     */
    private String linkman;

    private String phone;

    private String email;

    private String contactsType;

    private String operator;

    private String operatorIdno;

    private String operatorEmail;

    private String operatorPhone;

    /**
     * Each place level keeps a code and a display name. Setting one does not update the other, so
     * both must be written together to stay consistent.
     */
    private String province;

    private String provinceName;

    private String city;

    private String cityName;

    private String county;

    private String countyName;

    /**
     * address and comAddress are two separate strings. Neither is derived from the other or from
     * the province, city and county fields.
     */
    private String address;

    private String comAddress;

    private String categoryType;

    private String remark;

    private String appCode;

    private String addrCode;

    /**
     * A plain Integer column with no Ebean soft-delete mapping, so finders return the row whatever
     * value it holds. Any filtering on it has to be written into each query.
     */
    private Integer isRemove;

    private String linenceNo;

    private String certificateType;

    /**
     * Both ends of the term are mutable java.util.Date objects. The getters return the stored
     * instance itself, so changing a returned Date changes this entity's field. Nothing checks
     * that the start comes before the end, and either one may be null.
     */
    private Date linenceTermStart;

    private Date linenceTermEnd;

    /**
     * From here down, each field holds one string per document. The entity does no format or
     * existence check, and the database treats an empty string and null as different values.
     */
    private String linenceImg;

    private String orgAccountImg;

    private String indentityImg;

    private String indentityBackImg;

    private String bankCardImg;

    private String pepoleIndentityImg;

    private String protocolPhoto;

    private String requisition;

    private String taxregCert;

    private String mchPromise;

    private String doorAccord;

    private String authorizeCert;

    private String stockMerSplemt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgWebsite() {
        return orgWebsite;
    }

    public void setOrgWebsite(String orgWebsite) {
        this.orgWebsite = orgWebsite;
    }

    public String getOrgEmail() {
        return orgEmail;
    }

    public void setOrgEmail(String orgEmail) {
        this.orgEmail = orgEmail;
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

    public String getContactsType() {
        return contactsType;
    }

    public void setContactsType(String contactsType) {
        this.contactsType = contactsType;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getComAddress() {
        return comAddress;
    }

    public void setComAddress(String comAddress) {
        this.comAddress = comAddress;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    /**
     * May return null. Compare the result with equals rather than ==, because boxed Integers
     * outside the cached range of -128 to 127 are separate objects.
     */
    public Integer getIsRemove() {
        return isRemove;
    }

    public void setIsRemove(Integer isRemove) {
        this.isRemove = isRemove;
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

    public Date getLinenceTermStart() {
        return linenceTermStart;
    }

    /**
     * Stores the caller's Date reference as is, so any later change the caller makes to that
     * object shows up in this entity.
     */
    public void setLinenceTermStart(Date linenceTermStart) {
        this.linenceTermStart = linenceTermStart;
    }

    public Date getLinenceTermEnd() {
        return linenceTermEnd;
    }

    public void setLinenceTermEnd(Date linenceTermEnd) {
        this.linenceTermEnd = linenceTermEnd;
    }

    public String getLinenceImg() {
        return linenceImg;
    }

    public void setLinenceImg(String linenceImg) {
        this.linenceImg = linenceImg;
    }

    public String getOrgAccountImg() {
        return orgAccountImg;
    }

    public void setOrgAccountImg(String orgAccountImg) {
        this.orgAccountImg = orgAccountImg;
    }

    public String getIndentityImg() {
        return indentityImg;
    }

    public void setIndentityImg(String indentityImg) {
        this.indentityImg = indentityImg;
    }

    public String getIndentityBackImg() {
        return indentityBackImg;
    }

    public void setIndentityBackImg(String indentityBackImg) {
        this.indentityBackImg = indentityBackImg;
    }

    public String getBankCardImg() {
        return bankCardImg;
    }

    public void setBankCardImg(String bankCardImg) {
        this.bankCardImg = bankCardImg;
    }

    public String getPepoleIndentityImg() {
        return pepoleIndentityImg;
    }

    public void setPepoleIndentityImg(String pepoleIndentityImg) {
        this.pepoleIndentityImg = pepoleIndentityImg;
    }

    public String getProtocolPhoto() {
        return protocolPhoto;
    }

    public void setProtocolPhoto(String protocolPhoto) {
        this.protocolPhoto = protocolPhoto;
    }

    public String getRequisition() {
        return requisition;
    }

    public void setRequisition(String requisition) {
        this.requisition = requisition;
    }

    public String getTaxregCert() {
        return taxregCert;
    }

    public void setTaxregCert(String taxregCert) {
        this.taxregCert = taxregCert;
    }

    public String getMchPromise() {
        return mchPromise;
    }

    public void setMchPromise(String mchPromise) {
        this.mchPromise = mchPromise;
    }

    public String getDoorAccord() {
        return doorAccord;
    }

    public void setDoorAccord(String doorAccord) {
        this.doorAccord = doorAccord;
    }

    public String getAuthorizeCert() {
        return authorizeCert;
    }

    public void setAuthorizeCert(String authorizeCert) {
        this.authorizeCert = authorizeCert;
    }

    public String getStockMerSplemt() {
        return stockMerSplemt;
    }

    public void setStockMerSplemt(String stockMerSplemt) {
        this.stockMerSplemt = stockMerSplemt;
    }
}
