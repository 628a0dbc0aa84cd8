/*
 * Holds a second row shaped like a settlement bank account: the same columns, plus its own key and
 * a bankActId that points at the source record. It has its own identity key, so several copies may
 * exist for one account; nothing here limits it to one per bankActId. Unlike the source entity,
 * updateVersion is an ordinary column here. Ebean does not treat it as an optimistic-lock version
 * and stores whatever value is copied in. Values move in and out through plain accessors with no
 * conversion.
 */
package com.talvofen.domain.org;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Shadow copy of a settlement bank account, linked by bankActId.
 */
@Entity
public class BankActTemp extends Model {

    /**
     * This key belongs to the copy and is separate from the source account's acntId. The database
     * assigns it on insert, so it is null until the first save.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Plain integer link to the source account's acntId. No relation is mapped, so the ORM neither
     * loads the source record nor checks that it exists.
     */
    private Integer bankActId;

    private Integer orgId;

    private String type;

    private String name;

    /**
     * acntIden and acntIdentity are separate columns, here and in the source entity. Neither is
     * derived from the other, so a copy must set each one.
     */
    private String acntIden;

    private String acntIdentity;

    private String bankCode;

    private String bankName;

    private String bankCardno;

    private Integer cardType;

    private String province;

    private String provinceName;

    private String city;

    private String cityName;

    private String subbranchName;

    /**
     * Spelled the same way as in the source entity. Renaming it in only one of the two classes
     * would break any copy that matches properties by name.
     */
    private String subbanrchCode;

    private Integer status;

    private String settleType;

    private String transId;

    private Long updateVersion;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBankActId() {
        return bankActId;
    }

    /**
     * Accepts null or any id without a lookup, so a copy can point at an account that no longer
     * exists.
     */
    public void setBankActId(Integer bankActId) {
        this.bankActId = bankActId;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAcntIden() {
        return acntIden;
    }

    public void setAcntIden(String acntIden) {
        this.acntIden = acntIden;
    }

    public String getAcntIdentity() {
        return acntIdentity;
    }

    public void setAcntIdentity(String acntIdentity) {
        this.acntIdentity = acntIdentity;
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

    public String getBankCardno() {
        return bankCardno;
    }

    public void setBankCardno(String bankCardno) {
        this.bankCardno = bankCardno;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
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

    public String getSubbranchName() {
        return subbranchName;
    }

    public void setSubbranchName(String subbranchName) {
        this.subbranchName = subbranchName;
    }

    public String getSubbanrchCode() {
        return subbanrchCode;
    }

    public void setSubbanrchCode(String subbanrchCode) {
        this.subbanrchCode = subbanrchCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }
}
