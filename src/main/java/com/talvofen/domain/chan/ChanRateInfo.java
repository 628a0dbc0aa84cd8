/*
 * Maps one rate row as an Ebean entity; the provider is named by the chanNo string, not by a
 * mapped relation to ChanInfo.
 */
package com.talvofen.domain.chan;

import com.avaje.ebean.Model;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A provider's rate for one trade type and merchant category type.
 */
@Entity
public class ChanRateInfo extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String chanNo;

    private String transId;

    /**
     * An Integer here, while DealerInfo and DealerCodeSubMch keep categoryType as a String, so
     * matching a merchant to its rate row needs a conversion on one side.
     */
    private Integer categoryType;

    /**
     * BigDecimal keeps the rate exact; compare values with compareTo, because equals also compares
     * scale and treats 0.6 and 0.60 as different.
     */
    private BigDecimal chanRate;

    private String state;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChanNo() {
        return chanNo;
    }

    public void setChanNo(String chanNo) {
        this.chanNo = chanNo;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public Integer getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }

    public BigDecimal getChanRate() {
        return chanRate;
    }

    public void setChanRate(BigDecimal chanRate) {
        this.chanRate = chanRate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
