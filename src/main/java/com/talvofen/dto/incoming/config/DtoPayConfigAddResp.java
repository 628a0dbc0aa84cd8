package com.talvofen.dto.incoming.config;

import com.talvofen.dto.incoming.interentry.BaseResp;

import java.util.Map;

/**
 * 公众号支付参数配置应答
 */
public class DtoPayConfigAddResp extends BaseResp {

    /**
     * 配置结果（结果码与结果说明）
     */
    private Map<String, String> contents;

    public Map<String, String> getContents() {
        return contents;
    }

    public void setContents(Map<String, String> contents) {
        this.contents = contents;
    }
}
