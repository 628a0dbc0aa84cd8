package com.talvofen.dto.incoming.mchsync;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * 微信子商户支付配置（公众号）添加请求（XML 根元素为 xml）
 */
@JacksonXmlRootElement(localName = "xml")
public class DtoMerchantPayConfigAdd {

    /**
     * 服务商公众号APPID
     */
    @JsonProperty("appid")
    private String appid;

    /**
     * 服务商商户号
     */
    @JsonProperty("mch_id")
    private String mchId;

    /**
     * 子商户号
     */
    @JsonProperty("sub_mch_id")
    private String subMchId;

    /**
     * 支付授权目录
     */
    @JsonProperty("jsapi_path")
    private String jsapiPath;

    /**
     * 关联APPID
     */
    @JsonProperty("sub_appid")
    private String subAppid;

    /**
     * 推荐关注APPID
     */
    @JsonProperty("subscribe_appid")
    private String subscribeAppid;

    /**
     * 签名
     */
    @JsonProperty("sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getSubMchId() {
        return subMchId;
    }

    public void setSubMchId(String subMchId) {
        this.subMchId = subMchId;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
