/*
 * Holds one provider row as an Ebean entity whose getters and setters pass values straight
 * through, with no validation or conversion. Extending Model lets an instance save, update or
 * delete its own row. No field is a mapped relation, so the merchants, rates or WeChat settings
 * that belong to a provider are found by querying on matching column values.
 */
package com.talvofen.domain.chan;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A service provider (channel) that onboards merchants through the signed endpoints.
 */
@Entity
public class ChanInfo extends Model {

    /**
     * Filled in by the database identity column on insert; a new instance holds null until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String chanCode;

    private String chanType;

    private String name;

    /**
     * A boxed Integer, so an unset state reads as null rather than 0; unboxing it without a null
     * check throws NullPointerException.
     */
    private Integer examState;

    private String bankCode;

    private String signkey;

    /**
     * An Integer here and on DealerInfo, so a provider's value and a merchant's value can be
     * compared once both are null-checked.
     */
    private Integer settleStyle;

    private String agentGroup;

    private String agentno;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChanCode() {
        return chanCode;
    }

    public void setChanCode(String chanCode) {
        this.chanCode = chanCode;
    }

    public String getChanType() {
        return chanType;
    }

    public void setChanType(String chanType) {
        this.chanType = chanType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getExamState() {
        return examState;
    }

    public void setExamState(Integer examState) {
        this.examState = examState;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getSignkey() {
        return signkey;
    }

    public void setSignkey(String signkey) {
        this.signkey = signkey;
    }

    public Integer getSettleStyle() {
        return settleStyle;
    }

    public void setSettleStyle(Integer settleStyle) {
        this.settleStyle = settleStyle;
    }

    public String getAgentGroup() {
        return agentGroup;
    }

    public void setAgentGroup(String agentGroup) {
        this.agentGroup = agentGroup;
    }

    public String getAgentno() {
        return agentno;
    }

    public void setAgentno(String agentno) {
        this.agentno = agentno;
    }
}
