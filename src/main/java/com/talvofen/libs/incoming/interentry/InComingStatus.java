/*
 * Defines the result codes and messages returned to onboarding callers, each pairing a string code
 * with the message of the matching FailCoding entry. Codes fall in bands: 200 for success, 201 to
 * 203 for provider problems, 220 to 227 for merchant data, 241 for a missing payment center, 300
 * and 301 for protocol failures, and 302 for a free-text error. Fixed outcomes are shared static
 * instances. The two factory methods build a new object per call so the message can carry details.
 */
package com.talvofen.libs.incoming.interentry;

import com.talvofen.commons.FailCoding;

public class InComingStatus {

    private String resultCode;
    private String resultMsg;

    public InComingStatus(String resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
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

    /**
     * These instances are shared by every caller and have setters, so changing one alters the
     * result seen everywhere it is used.
     */
    public static InComingStatus SUCCESS = new InComingStatus("200", FailCoding.SUCCESS.message);
    /**
     * 支付机构异常
     */
    public static InComingStatus PROVIDER_NOTFOUND = new InComingStatus("201", FailCoding.PROVIDER_NOTFOUND.message);
    public static InComingStatus PROVIDER_NOT_AUDIT_SUCCESS = new InComingStatus("202", FailCoding.PROVIDER_NOT_AUDIT_SUCCESS.message);
    public static InComingStatus PROVIDER_APPLY_FAIL = new InComingStatus("203", FailCoding.PROVIDER_APPLY_FAIL.message);

    /**
     * 商户异常
     */
    public static InComingStatus MCH_NO_EXISTS = new InComingStatus("220", FailCoding.MCH_NO_EXISTS.message);
    public static InComingStatus MCH_NAME_EXISTS = new InComingStatus("221", FailCoding.MCH_NAME_EXISTS.message);
    public static InComingStatus MCH_NAME_ERROR = new InComingStatus("222", FailCoding.MCH_NAME_ERROR.message);
    public static InComingStatus MCH_PROVINCE_NOTFOUND = new InComingStatus("223", FailCoding.MCH_PROVINCE_NOTFOUND.message);
    public static InComingStatus MCH_CITY_NOTFOUND = new InComingStatus("224", FailCoding.MCH_CITY_NOTFOUND.message);
    public static InComingStatus MCH_COUNTRY_NOTFOUND = new InComingStatus("225", FailCoding.MCH_COUNTRY_NOTFOUND.message);
    public static InComingStatus MCH_PATHNO_EXIT = new InComingStatus("226", FailCoding.MCH_PATHNO_EXIT.message);
    public static InComingStatus MCH_SIZE_ERROR = new InComingStatus("227", FailCoding.MCH_SIZE_ERROR.message);
    /**
     * Appends msg directly after the FailCoding text with no separator, so the caller supplies any
     * spacing. A null msg adds the text "null".
     */
    public static InComingStatus payCenterNotFoundWithMsg(String msg) {
        return new InComingStatus("241", FailCoding.PAYMENT_CENTER_NO_EXISTS_ERROR.message + msg);
    }

    /**
     * 协议err
     */

    public static InComingStatus SIGNKEY_ERROR = new InComingStatus("300", FailCoding.SIGNKEY_ERROR.message);
    public static InComingStatus PARSE_ERROR = new InComingStatus("301", FailCoding.PARSE_ERROR.message);

    /**
     * Uses the caller's text as the whole message under the single code 302, so different errors
     * share one code.
     */
    public static InComingStatus errorWithMsg(String msg) {
        return new InComingStatus("302", msg);
    }

}
