/*
 * Maps a pay-center row as an Ebean entity with a database-assigned id, a bankNo string, an
 * otherCenterBank string and an isDeleted integer, all behind plain accessors.
 */
package com.talvofen.domain.payment;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A payment center of a bank.
 */
@Entity
public class DefrCenter extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String bankNo;

    private String otherCenterBank;

    /**
     * An ordinary Integer column with no soft-delete mapping, so Ebean finders return the row
     * whatever it holds. Excluding rows needs an explicit predicate in each query.
     */
    private Integer isDeleted;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getOtherCenterBank() {
        return otherCenterBank;
    }

    public void setOtherCenterBank(String otherCenterBank) {
        this.otherCenterBank = otherCenterBank;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }
}
