/*
 * Maps one trade-type row as an Ebean entity. It holds a transaction id and type, a pay-center id,
 * a provider number, a settlement rate and cycle, a daily limit, single-transaction maximum and
 * minimum limits, and used, sell and share codes. Several rows may share one combId, which is a
 * bare integer rather than a mapped relation. DefrCenterMch carries fields with the same names, so
 * values can be carried across by matching property names, except where the names differ.
 * Accessors store values as given.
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
 * One trade type of a product, copied from the merchant pay center.
 */
@Entity
public class CustomTradetypeTemp extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private Integer combId;

    private String transId;

    private String transType;

    /**
     * An integer reference to a pay center by id, not a mapped relation. DefrCenterMch has a
     * column with the same name.
     */
    private Integer ptCenterId;

    private String providerNo;

    /**
     * BigDecimal keeps the rate exact. Compare rates with compareTo: equals also compares scale,
     * so it treats 0.60 and 0.6 as different.
     */
    private BigDecimal settleRate;

    private Integer settleCycle;

    private Integer limitDay;

    /**
     * The single-transaction maximum and minimum are independent columns. Nothing here keeps
     * limitSingleMin at or below limitSingle, or either one within limitDay.
     */
    private Integer limitSingle;

    private Integer limitSingleMin;

    private Integer used;

    private Integer sellType;

    private Integer shareRule;

    /**
     * Not filled automatically. It stays null unless the caller sets it.
     */
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCombId() {
        return combId;
    }

    public void setCombId(Integer combId) {
        this.combId = combId;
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

    public String getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public BigDecimal getSettleRate() {
        return settleRate;
    }

    public void setSettleRate(BigDecimal settleRate) {
        this.settleRate = settleRate;
    }

    public Integer getSettleCycle() {
        return settleCycle;
    }

    public void setSettleCycle(Integer settleCycle) {
        this.settleCycle = settleCycle;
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

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public Integer getSellType() {
        return sellType;
    }

    public void setSellType(Integer sellType) {
        this.sellType = sellType;
    }

    public Integer getShareRule() {
        return shareRule;
    }

    public void setShareRule(Integer shareRule) {
        this.shareRule = shareRule;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
