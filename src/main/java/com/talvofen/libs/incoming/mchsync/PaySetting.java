package com.talvofen.libs.incoming.mchsync;

import com.talvofen.core.config.ConfigManager;

/**
 * Payment account settings for one WeChat/Tenpay merchant: ids, sign key and client certificate.
 */
public class PaySetting {

    /**
     * 公众号APPID
     */
    private String appId;

    /**
     * 商户号
     */
    private String mchId;

    /**
     * 签名密钥
     */
    private String key;

    /**
     * PKCS12 客户端证书（Base64 文本）
     */
    private String cert;

    /**
     * 证书密码
     */
    private String certPassword;

    /**
     * Settings read from the weixin.default.* entries; any entry that is absent stays null.
     */
    public static PaySetting defaultSetting() {
        PaySetting setting = new PaySetting();
        setting.setAppId(ConfigManager.getStr("weixin.default.appid"));
        setting.setMchId(ConfigManager.getStr("weixin.default.mchid"));
        setting.setKey(ConfigManager.getStr("weixin.default.key"));
        setting.setCert(ConfigManager.getStr("weixin.default.cert"));
        setting.setCertPassword(ConfigManager.getStr("weixin.default.certpwd"));
        return setting;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCertPassword() {
        return certPassword;
    }

    public void setCertPassword(String certPassword) {
        this.certPassword = certPassword;
    }
}
