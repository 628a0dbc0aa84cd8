package com.talvofen.dto.incoming.mchsync;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * 财付通商户同步请求（XML 根元素为 xml）
 */
@JacksonXmlRootElement(localName = "xml")
public class DtoQqMerchantSync {

    /**
     * 操作类型
     */
    @JsonProperty("action")
    private String action;

    /**
     * 服务商商户号
     */
    @JsonProperty("mch_id")
    private String mchId;

    /**
     * 商户名称
     */
    @JsonProperty("merchant_name")
    private String merchantName;

    /**
     * 商户简称
     */
    @JsonProperty("merchant_shortname")
    private String merchantShortName;

    /**
     * 客服电话（不含连字符）
     */
    @JsonProperty("service_phone")
    private String servicePhone;

    /**
     * 经营类目
     */
    @JsonProperty("business")
    private String business;

    /**
     * 商户备注
     */
    @JsonProperty("merchant_remark")
    private String merchantRemark;

    /**
     * 签名
     */
    @JsonProperty("sign")
    private String sign;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantShortName() {
        return merchantShortName;
    }

    public void setMerchantShortName(String merchantShortName) {
        this.merchantShortName = merchantShortName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public void setMerchantRemark(String merchantRemark) {
        this.merchantRemark = merchantRemark;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
