/*
 * Maps a bank-organisation row as an Ebean entity with a database-assigned id, an orgNo string and
 * an integer qqMchSync value, each with plain accessors.
 */
package com.talvofen.domain.payment;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A bank organisation and the trans type it uses for Tenpay merchant sync.
 */
@Entity
public class BankOrg extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String orgNo;

    /**
     * A boxed Integer with no default, so an unset value reads null and unboxing it throws
     * NullPointerException.
     */
    private Integer qqMchSync;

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

    public Integer getQqMchSync() {
        return qqMchSync;
    }

    public void setQqMchSync(Integer qqMchSync) {
        this.qqMchSync = qqMchSync;
    }
}
