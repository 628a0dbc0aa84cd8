/*
 * Request to upload one merchant's documents. patchNo and providerId identify the call, outerMchNo
 * names the merchant, and each remaining String field carries one document under its own name. The
 * class only holds values and does no validation, so a field left unset stays null. Each document
 * field has a same-named ImageUploadResp field in DtoMerchantUploadResp, and that field reports
 * the result for the document.
 */
package com.talvofen.dto.incoming.interentry;

public class DtoMerchantUploadReq {

    public String patchNo;
    public String providerId;
    /**
     * Identifies the merchant the documents belong to; the reply copies it back into its own
     * outerMchNo.
     */
    public String outerMchNo;
    /**
     * The document fields run from here through sotckMerSplemt, and their spelling must stay as it
     * is. Renaming one changes the property its accessors expose and breaks the name match with
     * DtoMerchantUploadResp.
     */
    public String linenceImg;
    public String orgAccountImg;
    public String indentityImg;
    public String indentityBackImg;
    public String bankCardImg;
    public String peopleIdentityImg;
    public String protocolPhoto;
    public String requisition;
    public String taxregCert;
    public String mchPromise;
    public String doorAccord;
    public String authorizeCert;
    /**
     * This is the last document field. A new document needs a field here, a getter and setter, and
     * a same-named ImageUploadResp field in the reply.
     */
    public String sotckMerSplemt;

    /**
     * The getters and setters below only read and write the public fields, which callers can also
     * assign directly.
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

    public String getLinenceImg() {
        return linenceImg;
    }

    public void setLinenceImg(String linenceImg) {
        this.linenceImg = linenceImg;
    }

    public String getOrgAccountImg() {
        return orgAccountImg;
    }

    public void setOrgAccountImg(String orgAccountImg) {
        this.orgAccountImg = orgAccountImg;
    }

    public String getIndentityImg() {
        return indentityImg;
    }

    public void setIndentityImg(String indentityImg) {
        this.indentityImg = indentityImg;
    }

    public String getIndentityBackImg() {
        return indentityBackImg;
    }

    public void setIndentityBackImg(String indentityBackImg) {
        this.indentityBackImg = indentityBackImg;
    }

    public String getBankCardImg() {
        return bankCardImg;
    }

    public void setBankCardImg(String bankCardImg) {
        this.bankCardImg = bankCardImg;
    }

    public String getPeopleIdentityImg() {
        return peopleIdentityImg;
    }

    public void setPeopleIdentityImg(String peopleIdentityImg) {
        this.peopleIdentityImg = peopleIdentityImg;
    }

    public String getProtocolPhoto() {
        return protocolPhoto;
    }

    public void setProtocolPhoto(String protocolPhoto) {
        this.protocolPhoto = protocolPhoto;
    }

    public String getRequisition() {
        return requisition;
    }

    public void setRequisition(String requisition) {
        this.requisition = requisition;
    }

    public String getTaxregCert() {
        return taxregCert;
    }

    public void setTaxregCert(String taxregCert) {
        this.taxregCert = taxregCert;
    }

    public String getMchPromise() {
        return mchPromise;
    }

    public void setMchPromise(String mchPromise) {
        this.mchPromise = mchPromise;
    }

    public String getDoorAccord() {
        return doorAccord;
    }

    public void setDoorAccord(String doorAccord) {
        this.doorAccord = doorAccord;
    }

    public String getAuthorizeCert() {
        return authorizeCert;
    }

    public void setAuthorizeCert(String authorizeCert) {
        this.authorizeCert = authorizeCert;
    }

    public String getSotckMerSplemt() {
        return sotckMerSplemt;
    }

    public void setSotckMerSplemt(String sotckMerSplemt) {
        this.sotckMerSplemt = sotckMerSplemt;
    }
}
