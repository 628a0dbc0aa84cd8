/*
 * Mutable holder for a single merchant's organisation, merchant id and number, activity id,
 * category type, a type string, and province, city and country records.
 */
package com.talvofen.service.incoming.interentry;

import com.talvofen.domain.systems.SystemProvCity;

public class InnerSingleContext {
    public Integer organId;
    /**
     * Unlike the other fields, this one is private and can be reached only through its getter and
     * setter.
     */
    private Integer mchCategoryType;
    public Integer mchId;
    public String mchNo;
    public Integer actId;
    /**
     * Has no accessors, so it is read and written only as a public field.
     */
    public String type;
    /**
     * Province, city and country are separate SystemProvCity records, each set on its own.
     */
    public SystemProvCity province;
    public SystemProvCity city;
    public SystemProvCity country;

    public Integer getOrganId() {
        return organId;
    }

    public void setOrganId(Integer organId) {
        this.organId = organId;
    }

    public SystemProvCity getProvince() {
        return province;
    }

    public void setProvince(SystemProvCity province) {
        this.province = province;
    }

    public SystemProvCity getCity() {
        return city;
    }

    public void setCity(SystemProvCity city) {
        this.city = city;
    }

    public SystemProvCity getCountry() {
        return country;
    }

    public void setCountry(SystemProvCity country) {
        this.country = country;
    }

    public Integer getActId() {
        return actId;
    }

    public void setActId(Integer actId) {
        this.actId = actId;
    }

    public Integer getMchId() {
        return mchId;
    }

    public void setMchId(Integer mchId) {
        this.mchId = mchId;
    }

    public String getMchNo() {
        return mchNo;
    }

    public void setMchNo(String mchNo) {
        this.mchNo = mchNo;
    }

    public Integer getMchCategoryType() {
        return mchCategoryType;
    }

    public void setMchCategoryType(Integer mchCategoryType) {
        this.mchCategoryType = mchCategoryType;
    }
}
