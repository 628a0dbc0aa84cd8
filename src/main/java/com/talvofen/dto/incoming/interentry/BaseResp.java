package com.talvofen.dto.incoming.interentry;

import com.talvofen.libs.incoming.interentry.InComingStatus;

/**
 * 进件接口应答的公共部分：结果码与结果说明
 */
public class BaseResp {

    /**
     * 结果码
     */
    public String resultCode;

    /**
     * 结果说明
     */
    public String resultMsg;

    /**
     * Copies the code and message of the status onto this response and returns this same object,
     * typed as whatever subtype the caller expects (the cast is unchecked; it holds because the
     * object itself is returned).
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseResp> T withErr(InComingStatus status) {
        this.resultCode = status.getResultCode();
        this.resultMsg = status.getResultMsg();
        return (T) this;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
