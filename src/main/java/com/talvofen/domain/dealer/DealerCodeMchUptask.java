/*
 * Records one upload task as an Ebean entity. The merchant, provider, bank and pay center are
 * identified by plain values rather than mapped relations, so a task is matched to a
 * DealerCodeSubMch or DealerInfo only by equal merchantNo strings in a query.
 */
package com.talvofen.domain.dealer;

import com.avaje.ebean.Model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Upload task registering a code sub-merchant with one pay center.
 */
@Entity
public class DealerCodeMchUptask extends Model {

    /**
     * Generated by the database on insert; null on a task that has not been saved yet.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String merchantNo;

    private String chanNo;

    private String bankNo;

    /**
     * Boxed, so a task with no center set reads as null, not 0.
     */
    private Integer centerId;

    private String chanNoPartner;

    private String bankMerchantNo;

    /**
     * An Integer state that is null until set; no range of values is enforced here.
     */
    private Integer payState;

    /**
     * A mutable Date held by reference: the getter returns the stored object, so changing it on
     * the caller's side changes this task's value too.
     */
    private Date updateDate;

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

    public Integer getCenterId() {
        return centerId;
    }

    public void setCenterId(Integer centerId) {
        this.centerId = centerId;
    }

    public String getChanNoPartner() {
        return chanNoPartner;
    }

    public void setChanNoPartner(String chanNoPartner) {
        this.chanNoPartner = chanNoPartner;
    }

    public String getBankMerchantNo() {
        return bankMerchantNo;
    }

    public void setBankMerchantNo(String bankMerchantNo) {
        this.bankMerchantNo = bankMerchantNo;
    }

    public Integer getPayState() {
        return payState;
    }

    public void setPayState(Integer payState) {
        this.payState = payState;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
