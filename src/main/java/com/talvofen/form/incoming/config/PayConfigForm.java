/*
 * Collects the input values of a payment configuration request on top of the paging fields
 * inherited from PageForm: a merchant number, a provider number, a numeric merchant id, several
 * app id and path strings, and two lists of codes. providerNo is public while the rest are
 * private, so it can be set both directly and through its accessor.
 */
package com.talvofen.form.incoming.config;

import com.talvofen.core.mvc.PageForm;

import java.util.List;

public class PayConfigForm extends PageForm {

    private String merchantNo;

    /**
     * 支付机构
     */
    public String providerNo;

    /**
     * 基本信息
     */
    private Integer mchId;
    private String appid;
    private String jsapiPath;
    private String subAppid;
    private String subscribeAppid;

    /**
     * 编码
     */

    private List<String> chanNoPartner;
    private List<String> bankMchNo;

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getJsapiPath() {
        return jsapiPath;
    }

    public void setJsapiPath(String jsapiPath) {
        this.jsapiPath = jsapiPath;
    }

    public String getSubAppid() {
        return subAppid;
    }

    public void setSubAppid(String subAppid) {
        this.subAppid = subAppid;
    }

    public String getSubscribeAppid() {
        return subscribeAppid;
    }

    public void setSubscribeAppid(String subscribeAppid) {
        this.subscribeAppid = subscribeAppid;
    }

    public String getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    /**
     * An Integer rather than an int, so an absent id stays null.
     */
    public Integer getMchId() {
        return mchId;
    }

    public void setMchId(Integer mchId) {
        this.mchId = mchId;
    }

    /**
     * Lists let one request carry several codes at once. Both a null list and an empty list are
     * possible, and neither is normalized here.
     */
    public List<String> getChanNoPartner() {
        return chanNoPartner;
    }

    public void setChanNoPartner(List<String> chanNoPartner) {
        this.chanNoPartner = chanNoPartner;
    }

    public List<String> getBankMchNo() {
        return bankMchNo;
    }

    public void setBankMchNo(List<String> bankMchNo) {
        this.bankMchNo = bankMchNo;
    }

}
