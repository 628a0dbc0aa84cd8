/*
 * Maps one category row as an Ebean entity; the hierarchy is a flat parent code string rather than
 * a mapped self-relation, so walking up or down the tree means querying categoryNo against parent.
 */
package com.talvofen.domain.dealer;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * An industry category with its parent code and WeChat category codes.
 */
@Entity
public class DealerCategory extends Model {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String categoryNo;

    /**
     * A plain string; nothing here checks that it names an existing category or that a chain of
     * parents ends.
     */
    private String parent;

    /**
     * The two WeChat code fields are independent; neither setter derives one from the other.
     */
    private String wxTypeno;

    private String wxTypenoOne;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(String categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getWxTypeno() {
        return wxTypeno;
    }

    public void setWxTypeno(String wxTypeno) {
        this.wxTypeno = wxTypeno;
    }

    public String getWxTypenoOne() {
        return wxTypenoOne;
    }

    public void setWxTypenoOne(String wxTypenoOne) {
        this.wxTypenoOne = wxTypenoOne;
    }
}
