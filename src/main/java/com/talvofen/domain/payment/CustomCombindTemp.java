/*
 * Maps one product row as an Ebean entity. The row holds a combination number and name, the owning
 * user's number, name and type, an apply type, a product type, a bank number, a state and a
 * creation time. No collection or relation is mapped, so loading this row loads no trade types;
 * any link from other rows is a plain integer column. All values pass through plain accessors
 * without validation.
 */
package com.talvofen.domain.payment;

import com.avaje.ebean.Model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A merchant's product (combination of trade types).
 */
@Entity
public class CustomCombindTemp extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String combNo;

    private String combName;

    private String userNo;

    private String userName;

    /**
     * userType and productType are raw integer codes. This class does not define or restrict which
     * values are valid.
     */
    private Integer userType;

    private String applyType;

    private Integer productType;

    /**
     * DefrCenter also has a bankNo string, but nothing in the mapping joins the two. Matching them
     * is left to queries.
     */
    private String bankNo;

    private Integer state;

    /**
     * No creation-time annotation is present, so this stays null unless a caller sets it before
     * saving.
     */
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCombNo() {
        return combNo;
    }

    public void setCombNo(String combNo) {
        this.combNo = combNo;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
