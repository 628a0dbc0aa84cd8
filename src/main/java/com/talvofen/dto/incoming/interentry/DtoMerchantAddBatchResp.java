/*
 * Reply to a merchant batch add. The constructor fixes the patchNo and providerId that are sent
 * back, and success then fills in the status and the per-merchant results in one chained call.
 */
package com.talvofen.dto.incoming.interentry;

import com.talvofen.dto.incoming.interentry.inner.DtoMerchantResp;
import com.talvofen.libs.incoming.interentry.InComingStatus;
import com.talvofen.supports.lib.Json;

import java.util.List;

public class DtoMerchantAddBatchResp extends BaseResp {
    public String patchNo;
    public String providerId;
    /**
     * Stays null until success or setContents is called.
     */
    public List<DtoMerchantResp> contents;
    @Override
    public String toString() {
        return Json.stringify(Json.toJson(this));
    }

    public DtoMerchantAddBatchResp(String patchNo, String providerId) {
        this.patchNo = patchNo;
        this.providerId = providerId;
    }
    /**
     * Hands status to the inherited withErr, stores contents, and returns this, so a caller can
     * write new DtoMerchantAddBatchResp(p, id).success(list, status). Any InComingStatus is
     * accepted here, not only a success value.
     */
    public  DtoMerchantAddBatchResp success(List<DtoMerchantResp> contents,InComingStatus status){
        withErr(status);
        this.contents=contents;
        return this;
    }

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

    public List<DtoMerchantResp> getContents() {
        return contents;
    }

    public void setContents(List<DtoMerchantResp> contents) {
        this.contents = contents;
    }
}
