/*
 * Merchant lookup request. patchNo and providerId identify the call, and mchNos lists the merchant
 * numbers to fetch. It is a plain holder with no checks, so any field may be null.
 */
package com.talvofen.dto.incoming.interentry;

import java.util.List;

public class DtoMerchantQueryReq {

    public String patchNo;
    public String providerId;
    public List<String> mchNos;

    public String getPatchNo() {
        return patchNo;
    }

    public void setPatchNo(String patchNo) {
        this.patchNo = patchNo;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public List<String> getMchNos() {
        return mchNos;
    }

    public void setMchNos(List<String> mchNos) {
        this.mchNos = mchNos;
    }
}
