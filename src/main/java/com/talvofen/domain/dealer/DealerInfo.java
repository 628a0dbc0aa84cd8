/*
 * Maps one full merchant as a wide Ebean entity covering organisation and provider codes, names
 * and category, active, removal, sync and submit flags, exam state, an address at three levels,
 * settle style and trade auth. Getters and setters pass values straight through with no validation
 * or defaults, so each Integer flag is null on a new instance until a caller sets it. Links to
 * ChanInfo, DealerCategory or the code sub-merchant tables are plain column values rather than
 * mapped relations and are resolved with queries.
 */
package com.talvofen.domain.dealer;

import com.avaje.ebean.Model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * A full merchant (dealer) onboarded by a provider.
 */
@Entity
public class DealerInfo extends Model {

    /**
     * Assigned by the database identity column when the row is inserted; null before that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * No unique constraint is declared here, so the uniqueness of merchantNo rests on the table or
     * on whatever code assigns it.
     */
    private String merchantNo;

    /**
     * orgNo and orgId are stored separately, with nothing keeping them in step.
     * BaseOperation.findSysGlobalcfg takes a primitive int orgId, so passing a null orgId from
     * here throws NullPointerException on unboxing.
     */
    private String orgNo;

    private Integer orgId;

    private String outerMchNo;

    private String outerBatchId;

    /**
     * chanNo and chanProNo are two separate provider codes, neither with a mapped relation to
     * ChanInfo.
     */
    private String chanNo;

    private String chanProNo;

    private String name;

    private String shortName;

    /**
     * A String, while ChanRateInfo keeps categoryType as an Integer, so rate lookups for this
     * merchant need a conversion.
     */
    private String categoryType;

    private String areaCode;

    /**
     * activeState, isRemove, issync, isSubmit and sendEmail are boxed Integers rather than
     * booleans, so each can be null as well as any integer value; tests on them have to handle
     * null explicitly.
     */
    private Integer activeState;

    private String agentGroup;

    private String agentno;

    private String thridAppid;

    /**
     * A mutable Date stored and returned by reference; nothing here compares it with the current
     * time, so expiry has to be checked by the caller.
     */
    private Date expireTime;

    private Date createdTime;

    /**
     * A flag kept in the row: setting it deletes nothing, and Ebean queries still return such rows
     * unless they filter on this column.
     */
    private Integer isRemove;

    private Integer issync;

    private Integer isSubmit;

    private String groupNo;

    private String parentMchName;

    /**
     * Free text with no format check; whatever string is set is what gets stored.
     */
    private String currency;

    private Integer sendEmail;

    private Integer examState;

    private String creator;

    private String bankNo;

    /**
     * An Integer here but a String on DealerCodeSubMch, so copying a role between the two needs
     * parsing or formatting.
     */
    private Integer mchRole;

    private String platVersion;

    private String goodsName;

    /**
     * Province, city and county are each spread over three independent fields; no setter fills the
     * code or name from the bare value, so all three have to be set to keep them consistent.
     */
    private String province;

    private String provinceCode;

    private String provinceName;

    private String city;

    private String cityCode;

    private String cityName;

    private String county;

    private String countyCode;

    private String countyName;

    private String address;

    private String remark;

    private String customerPhone;

    /**
     * The provider's ChanInfo also keeps settleStyle as an Integer, so the two values compare
     * directly once both are null-checked.
     */
    private Integer settleStyle;

    private Integer tradeAuth;

    /**
     * A plain string with no format check, kept apart from merchantNo and bankNo.
     */
    private String alipayMchNo;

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

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getOuterMchNo() {
        return outerMchNo;
    }

    public void setOuterMchNo(String outerMchNo) {
        this.outerMchNo = outerMchNo;
    }

    public String getOuterBatchId() {
        return outerBatchId;
    }

    public void setOuterBatchId(String outerBatchId) {
        this.outerBatchId = outerBatchId;
    }

    public String getChanNo() {
        return chanNo;
    }

    public void setChanNo(String chanNo) {
        this.chanNo = chanNo;
    }

    public String getChanProNo() {
        return chanProNo;
    }

    public void setChanProNo(String chanProNo) {
        this.chanProNo = chanProNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Integer getActiveState() {
        return activeState;
    }

    public void setActiveState(Integer activeState) {
        this.activeState = activeState;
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

    public String getThridAppid() {
        return thridAppid;
    }

    public void setThridAppid(String thridAppid) {
        this.thridAppid = thridAppid;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Integer getIsRemove() {
        return isRemove;
    }

    /**
     * Changes only this object; the row changes once the entity is saved or updated through Ebean.
     */
    public void setIsRemove(Integer isRemove) {
        this.isRemove = isRemove;
    }

    public Integer getIssync() {
        return issync;
    }

    public void setIssync(Integer issync) {
        this.issync = issync;
    }

    public Integer getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(Integer isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getParentMchName() {
        return parentMchName;
    }

    public void setParentMchName(String parentMchName) {
        this.parentMchName = parentMchName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(Integer sendEmail) {
        this.sendEmail = sendEmail;
    }

    /**
     * Returns the boxed value; unboxing a null into an int throws NullPointerException.
     */
    public Integer getExamState() {
        return examState;
    }

    public void setExamState(Integer examState) {
        this.examState = examState;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public Integer getMchRole() {
        return mchRole;
    }

    public void setMchRole(Integer mchRole) {
        this.mchRole = mchRole;
    }

    public String getPlatVersion() {
        return platVersion;
    }

    public void setPlatVersion(String platVersion) {
        this.platVersion = platVersion;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public Integer getSettleStyle() {
        return settleStyle;
    }

    public void setSettleStyle(Integer settleStyle) {
        this.settleStyle = settleStyle;
    }

    public Integer getTradeAuth() {
        return tradeAuth;
    }

    public void setTradeAuth(Integer tradeAuth) {
        this.tradeAuth = tradeAuth;
    }

    public String getAlipayMchNo() {
        return alipayMchNo;
    }

    /**
     * Like the other setters, stores the value as given without trimming.
     */
    public void setAlipayMchNo(String alipayMchNo) {
        this.alipayMchNo = alipayMchNo;
    }
}
