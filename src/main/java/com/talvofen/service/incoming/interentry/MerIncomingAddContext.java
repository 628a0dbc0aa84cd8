/*
 * Carries state for one batch merchant operation, identified by a patch number and provider id,
 * whose type string selects add or modify. The constructor builds empty add, query and upload
 * responses tagged with the same patch and provider, and loads the provider's channel record from
 * the database. Only when that channel exists does it also load the active rate entries and used
 * center merchants. Callers set the request objects later; the other accessors read or replace
 * fields.
 */
package com.talvofen.service.incoming.interentry;

import com.avaje.ebean.Ebean;
import com.talvofen.domain.chan.ChanInfo;
import com.talvofen.domain.chan.ChanRateInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.dto.incoming.interentry.DtoMerchantAddBatchReq;
import com.talvofen.dto.incoming.interentry.DtoMerchantAddBatchResp;
import com.talvofen.dto.incoming.interentry.DtoMerchantQueryReq;
import com.talvofen.dto.incoming.interentry.DtoMerchantQueryResp;
import com.talvofen.dto.incoming.interentry.DtoMerchantUploadReq;
import com.talvofen.dto.incoming.interentry.DtoMerchantUploadResp;

import java.util.List;

public class MerIncomingAddContext {
    private String providerId;
    private ChanInfo chanInfo;
    private String patchNo;
    private DtoMerchantAddBatchResp addBatchResp;
    private DtoMerchantAddBatchReq addBatchReq;
    private List<ChanRateInfo> chanRateInfos;
    private String type;
    private DtoMerchantQueryReq queryReq;
    private DtoMerchantQueryResp queryResp;
    private DtoMerchantUploadReq uploadReq;
    private DtoMerchantUploadResp uploadResp;
    private List<DefrCenterMch> centerMches;

    /**
     * Runs up to three database queries, so an Ebean server must be reachable when the context is
     * created.
     */
    public MerIncomingAddContext(String patchNo, String providerId, String type) {
        this.type = type;
        this.patchNo = patchNo;
        this.providerId = providerId;
        this.addBatchResp = new DtoMerchantAddBatchResp(patchNo, providerId);
        this.queryResp = new DtoMerchantQueryResp(patchNo, providerId);
        this.uploadResp = new DtoMerchantUploadResp(patchNo,providerId);
        // The channel must have chanCode equal to providerId and chanType 1.
        this.chanInfo = Ebean.find(ChanInfo.class).where().eq("chanCode", providerId).eq("chanType", "1")
                .setMaxRows(1).findUnique();
        // With no channel found, chanRateInfos and centerMches stay null rather than empty, so
        // callers must check for null.
        if (chanInfo != null) {
            //获取渠道费率信息
            this.chanRateInfos = Ebean.find(ChanRateInfo.class).where()
                    .eq("chanNo", providerId).eq("state", "1").findList();
            // Center merchants are matched by merchantId equal to the provider id, and only rows
            // with used set to 1 are kept.
            this.centerMches = Ebean.find(DefrCenterMch.class).where().eq("merchantId", providerId).eq("used", 1)
                    .findList();
        }
    }

    /**
     * The literal comes first in each check, so a null type gives false instead of throwing; any
     * type other than add or modify makes both checks false.
     */
    public Boolean isAdd() {
        return "add".equals(type);
    }

    public Boolean isModify() {
        return "modify".equals(type);
    }

    public String getProviderId() {
        return providerId;
    }

    /**
     * Does not rebuild the responses or reload the channel data, which keep the provider id given
     * at construction.
     */
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Falls back to an empty string when no channel was loaded or after setChanInfo(null).
     */
    public String getSignKey() {
        return null != chanInfo ? chanInfo.getSignkey() : "";
    }

    public String getPatchNo() {
        return patchNo;
    }

    public void setPatchNo(String patchNo) {
        this.patchNo = patchNo;
    }

    public DtoMerchantAddBatchResp getAddBatchResp() {
        return addBatchResp;
    }

    public void setAddBatchResp(DtoMerchantAddBatchResp addBatchResp) {
        this.addBatchResp = addBatchResp;
    }

    public ChanInfo getChanInfo() {
        return chanInfo;
    }

    /**
     * Replaces only the channel; the rate and center lists loaded for the earlier channel stay as
     * they were.
     */
    public void setChanInfo(ChanInfo chanInfo) {
        this.chanInfo = chanInfo;
    }

    public DtoMerchantAddBatchReq getAddBatchReq() {
        return addBatchReq;
    }

    public void setAddBatchReq(DtoMerchantAddBatchReq addBatchReq) {
        this.addBatchReq = addBatchReq;
    }

    public List<ChanRateInfo> getChanRateInfos() {
        return chanRateInfos;
    }

    public void setChanRateInfos(List<ChanRateInfo> chanRateInfos) {
        this.chanRateInfos = chanRateInfos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DtoMerchantQueryReq getQueryReq() {
        return queryReq;
    }

    public void setQueryReq(DtoMerchantQueryReq queryReq) {
        this.queryReq = queryReq;
    }

    public DtoMerchantQueryResp getQueryResp() {
        return queryResp;
    }

    public void setQueryResp(DtoMerchantQueryResp queryResp) {
        this.queryResp = queryResp;
    }

    public DtoMerchantUploadReq getUploadReq() {
        return uploadReq;
    }

    public void setUploadReq(DtoMerchantUploadReq uploadReq) {
        this.uploadReq = uploadReq;
    }

    public DtoMerchantUploadResp getUploadResp() {
        return uploadResp;
    }

    public void setUploadResp(DtoMerchantUploadResp uploadResp) {
        this.uploadResp = uploadResp;
    }

    public List<DefrCenterMch> getCenterMches() {
        return centerMches;
    }

    public void setCenterMches(List<DefrCenterMch> centerMches) {
        this.centerMches = centerMches;
    }
}
