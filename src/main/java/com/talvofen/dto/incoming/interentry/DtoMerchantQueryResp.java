/*
 * Reply to a merchant query. It is built with patchNo and providerId, then completed by success,
 * which sets the status and the result rows.
 */
package com.talvofen.dto.incoming.interentry;

import com.talvofen.libs.incoming.interentry.InComingStatus;
import com.talvofen.supports.lib.Json;

import java.util.LinkedHashMap;
import java.util.List;

public class DtoMerchantQueryResp extends BaseResp {
    public String patchNo;
    public String providerId;
    /**
     * Each row is a LinkedHashMap from field name to value rather than a typed class. Iterating a
     * row therefore yields keys in the order they were inserted.
     */
    public List<LinkedHashMap<String,Object>> contents;
    @Override
    public String toString() {
        return Json.stringify(Json.toJson(this));
    }

    public DtoMerchantQueryResp(String patchNo, String providerId) {
        this.patchNo = patchNo;
        this.providerId = providerId;
    }
    /**
     * Applies status through the inherited withErr, stores contents, and returns this for
     * chaining. Because contents is stored as given, a null list stays null.
     */
    public DtoMerchantQueryResp success(List<LinkedHashMap<String,Object>> contents, InComingStatus status){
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

    public List<LinkedHashMap<String, Object>> getContents() {
        return contents;
    }

    public void setContents(List<LinkedHashMap<String, Object>> contents) {
        this.contents = contents;
    }
}
