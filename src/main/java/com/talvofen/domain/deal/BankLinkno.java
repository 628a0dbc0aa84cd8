/*
 * Maps a branch row as an Ebean entity holding a generated key and two strings, with plain getters
 * and setters. No uniqueness is declared on either string, so a lookup by name or link number has
 * to allow for several matches unless the table itself forbids them.
 */
package com.talvofen.domain.deal;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A bank branch and its interbank (link) number.
 */
@Entity
public class BankLinkno extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String subBankName;

    private String linkNo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }

    public String getLinkNo() {
        return linkNo;
    }

    public void setLinkNo(String linkNo) {
        this.linkNo = linkNo;
    }
}
