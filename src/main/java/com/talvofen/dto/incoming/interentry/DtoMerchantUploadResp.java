/*
 * Reply to a document upload. It echoes patchNo, providerId and outerMchNo, and holds one
 * ImageUploadResp per document, each with its own status and address. The constructor sets only
 * patchNo and providerId; outerMchNo and the document results are assigned afterwards, and any
 * document not filled in stays null. success marks the overall reply through the inherited withErr
 * without looking at the per-document results. The reply can therefore report success while single
 * ImageUploadResp entries carry other statuses.
 */
package com.talvofen.dto.incoming.interentry;

import com.talvofen.libs.incoming.interentry.InComingStatus;

public class DtoMerchantUploadResp extends BaseResp {

    public String patchNo;
    public String providerId;
    public String outerMchNo;
    /**
     * Each field from here through sotckMerSplemt mirrors the same-named String field in
     * DtoMerchantUploadReq. Each holds the outcome for that one document, or null if it was not
     * set.
     */
    public ImageUploadResp linenceImg;
    public ImageUploadResp orgAccountImg;
    public ImageUploadResp indentityImg;
    public ImageUploadResp indentityBackImg;
    public ImageUploadResp bankCardImg;
    public ImageUploadResp peopleIdentityImg;
    public ImageUploadResp protocolPhoto;
    public ImageUploadResp requisition;
    public ImageUploadResp taxregCert;
    public ImageUploadResp mchPromise;
    public ImageUploadResp doorAccord;
    public ImageUploadResp authorizeCert;
    public ImageUploadResp sotckMerSplemt;


    /**
     * Sets the status to InComingStatus.SUCCESS and casts the value withErr returns back to this
     * type. The cast holds only while withErr returns a DtoMerchantUploadResp, such as the
     * instance it was called on; otherwise it throws ClassCastException.
     */
    public DtoMerchantUploadResp success() {
       return (DtoMerchantUploadResp)withErr(InComingStatus.SUCCESS);
    }

    /**
     * This is the only declared constructor, so every instance starts with both identifiers given.
     * The document results and outerMchNo start out null.
     */
    public DtoMerchantUploadResp(String patchNo, String providerId) {
        this.patchNo = patchNo;
        this.providerId = providerId;
    }

    /**
     * The accessors below only read and write the public fields and add no checks.
     */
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

    public String getOuterMchNo() {
        return outerMchNo;
    }

    public void setOuterMchNo(String outerMchNo) {
        this.outerMchNo = outerMchNo;
    }

    public ImageUploadResp getLinenceImg() {
        return linenceImg;
    }

    public void setLinenceImg(ImageUploadResp linenceImg) {
        this.linenceImg = linenceImg;
    }

    public ImageUploadResp getOrgAccountImg() {
        return orgAccountImg;
    }

    public void setOrgAccountImg(ImageUploadResp orgAccountImg) {
        this.orgAccountImg = orgAccountImg;
    }

    public ImageUploadResp getIndentityImg() {
        return indentityImg;
    }

    public void setIndentityImg(ImageUploadResp indentityImg) {
        this.indentityImg = indentityImg;
    }

    public ImageUploadResp getIndentityBackImg() {
        return indentityBackImg;
    }

    public void setIndentityBackImg(ImageUploadResp indentityBackImg) {
        this.indentityBackImg = indentityBackImg;
    }

    public ImageUploadResp getBankCardImg() {
        return bankCardImg;
    }

    public void setBankCardImg(ImageUploadResp bankCardImg) {
        this.bankCardImg = bankCardImg;
    }

    public ImageUploadResp getPeopleIdentityImg() {
        return peopleIdentityImg;
    }

    public void setPeopleIdentityImg(ImageUploadResp peopleIdentityImg) {
        this.peopleIdentityImg = peopleIdentityImg;
    }

    public ImageUploadResp getProtocolPhoto() {
        return protocolPhoto;
    }

    public void setProtocolPhoto(ImageUploadResp protocolPhoto) {
        this.protocolPhoto = protocolPhoto;
    }

    public ImageUploadResp getRequisition() {
        return requisition;
    }

    public void setRequisition(ImageUploadResp requisition) {
        this.requisition = requisition;
    }

    public ImageUploadResp getTaxregCert() {
        return taxregCert;
    }

    public void setTaxregCert(ImageUploadResp taxregCert) {
        this.taxregCert = taxregCert;
    }

    public ImageUploadResp getMchPromise() {
        return mchPromise;
    }

    public void setMchPromise(ImageUploadResp mchPromise) {
        this.mchPromise = mchPromise;
    }

    public ImageUploadResp getDoorAccord() {
        return doorAccord;
    }

    public void setDoorAccord(ImageUploadResp doorAccord) {
        this.doorAccord = doorAccord;
    }

    public ImageUploadResp getAuthorizeCert() {
        return authorizeCert;
    }

    public void setAuthorizeCert(ImageUploadResp authorizeCert) {
        this.authorizeCert = authorizeCert;
    }

    public ImageUploadResp getSotckMerSplemt() {
        return sotckMerSplemt;
    }

    public void setSotckMerSplemt(ImageUploadResp sotckMerSplemt) {
        this.sotckMerSplemt = sotckMerSplemt;
    }
}
