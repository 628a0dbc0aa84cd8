/*
 * Answers an onboarding request with two merchant numbers: the channel-side one echoed back and
 * the platform-assigned one. These sit on top of whatever BaseResp carries.
 */
package com.talvofen.dto.incoming.interentry.inner;

import com.talvofen.dto.incoming.interentry.BaseResp;

public class DtoMerchantResp extends BaseResp {

	/**
     * 进件商户编号
     */
    public String outerMchNo;

    /**
     * 平台商户编号
     */
    public String platMchNo;

    public String getOuterMchNo() {
        return outerMchNo;
    }

    public void setOuterMchNo(String outerMchNo) {
        this.outerMchNo = outerMchNo;
    }

    public String getPlatMchNo() {
        return platMchNo;
    }

    public void setPlatMchNo(String platMchNo) {
        this.platMchNo = platMchNo;
    }

}
