/*
 * Batch request that carries a list of DtoMerchant entries under one patchNo and providerId. Each
 * field is public and is also reachable through a matching getter and setter.
 */
package com.talvofen.dto.incoming.interentry;

import com.talvofen.dto.incoming.interentry.inner.DtoMerchant;
import com.talvofen.supports.lib.Json;

import java.util.List;

public class DtoMerchantAddBatchReq {
    public String patchNo;
    public String providerId;
    public List<DtoMerchant> contents;
    @Override
    public String toString() {
        // Builds the text through Json.toJson and then Json.stringify. The output therefore
        // includes every merchant in contents, so a large batch gives a long string.
        return Json.stringify(Json.toJson(this));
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

    public List<DtoMerchant> getContents() {
        return contents;
    }

    public void setContents(List<DtoMerchant> contents) {
        this.contents = contents;
    }
}
