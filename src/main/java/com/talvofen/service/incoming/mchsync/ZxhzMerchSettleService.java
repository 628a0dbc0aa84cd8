/*
 * Registers a merchant with a bank's onboarding interface and queries the outcome of that
 * registration over HTTP. Both public methods build a parameter map and sign it with getSign using
 * a shared key. They then serialize the map to JSON, Base64-encode it with '+' swapped for '#',
 * and post it as one form field named sendData. The reply is unpacked by reversing those steps,
 * and its signature is recomputed and compared. The result comes back as an Either: the left side
 * carries the success value and the right side an error code.
 */
package com.talvofen.service.incoming.mchsync;

import com.talvofen.commons.FailCoding;
import com.talvofen.commons.MD5;
import com.talvofen.commons.SignUtils;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.chan.ChanProWxConfig;
import com.talvofen.domain.dealer.DealerCategory;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.BankAct;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ZxhzMerchSettleService {
    private Logger logger = LoggerFactory.getLogger(ZxhzMerchSettleService.class);
    //中信指派入驻申请接口地址
    private static final String ZXHZ_MERCHAN_SYNC_URL = ConfigManager.getStr("zxhz.merchan.sync.url");
    //中信指派入驻查询接口地址
    private static final String ZXHZ_MERCHAN_QUERY_URL = ConfigManager.getStr("zxhz.merchan.query.url");

    /**
     * 中信银行同步商户入驻
     */
    public F.Either<String, com.talvofen.supports.lib.Error> syncZxhzMerch(DealerInfo mch, EntityInfo entityInfo, DefrCenterMch defrCenterMch, BankAct act, DealerCategory dealerCategory, ChanProWxConfig wxConfig) {
        Map<String, String> params = new TreeMap<>();
        params.put("mchtNm", mch.getName());
        params.put("mchtCnAbbr", mch.getShortName());
        params.put("etpsAttr", "5"); //个体工商户
        params.put("etpsTp", "3");//个体工商户
        params.put("mchtTel", mch.getCustomerPhone());
        params.put("contact", entityInfo.getLinkman());
        params.put("commTel", entityInfo.getPhone());
        params.put("commEmail", entityInfo.getEmail());
        params.put("manager", entityInfo.getOperator());
        params.put("identityNo", entityInfo.getOperatorIdno());
        params.put("provCode", mch.getProvinceCode());
        params.put("cityCode", mch.getCityCode());
        params.put("areaCode", mch.getCountyCode());
        params.put("addr", mch.getAddress());
        params.put("WXActive", "Y");//必填
        params.put("mainMchtTp", "02");//必填主扫02
        // When transId is blank, no olCode1 or WeChat sub-app fields are sent.
        if (StringUtils.isNotBlank(defrCenterMch.getTransId())) {
            switch (defrCenterMch.getTransId()) {
                case "trade.weixin.native":
                    params.put("olCode1", "02");//Native url
                    break;
                case "trade.weixin.h5pay":
                    params.put("olCode1", "06");//H5
                    break;
                case "trade.weixin.micropay":
                    params.put("olCode1", "01");//微信被扫
                    break;
                // wxConfig is read only in the jspay and wappay cases, and both send olCode1 "03"
                // with the same three sub-app fields.
                case "trade.weixin.jspay":
                    params.put("olCode1", "03");//微信JSAPI、WAP
                    params.put("subAppid", wxConfig.getSubAppid());
                    params.put("jsapiPath", wxConfig.getJsapiPath());//支付回调地址
                    params.put("subscribeAppid", wxConfig.getSubscribeAppid());//绑定关注的公众号
                    break;
                case "trade.weixin.wappay":
                    params.put("olCode1", "03");//微信JSAPI、WAP
                    params.put("subAppid", wxConfig.getSubAppid());
                    params.put("jsapiPath", wxConfig.getJsapiPath());//支付回调地址
                    params.put("subscribeAppid", wxConfig.getSubscribeAppid());//绑定关注的公众号
                    break;
                default:
                    break;
            }
        }
        //业务类型（资质），参考中信OPEN2.0—行业门类文件获取
        //使用需要与营业执照、资料证件的经营范围/营业范围一致
        params.put("qGroupId", dealerCategory.getWxTypenoOne());
        //中信微信商户分类，参考中信OPEN2.0—行业门类文件获取
        params.put("categroryId", dealerCategory.getWxTypeno());
        // The stored settle rate is divided by ten and sent as a decimal string, so a rate of 6 is
        // sent as "0.6".
        params.put("feeRate", (defrCenterMch.getSettleRate().doubleValue() / 10.0) + "");//费率拟定的费率
        // Only a settle cycle of exactly 101 sends D1; every other value sends T1.
        if (101 == defrCenterMch.getSettleCycle()) {
            params.put("settleCycle", "D1");
        } else {
            params.put("settleCycle", "T1");
        }
        params.put("merId", defrCenterMch.getAlly());//下游系统商户号，必填
        // The third dot-separated segment of transId is appended to the merchant number, so
        // merchant "M001" with "trade.weixin.native" becomes "M001native". This keeps the number
        // distinct for each product of the same merchant.
        params.put("thirdMchtNo", mch.getMerchantNo() + defrCenterMch.getTransId().split("\\.")[2]);  //下游系统分配给商户的商户号，同一个商户的不同产品入驻必填
        // An account type of "0" is sent as "2", and any other non-blank type as "1". A blank type
        // leaves acctType out entirely.
        if (StringUtils.isNotBlank(act.getType()))
            params.put("acctType", "0".equals(act.getType()) ? "2" : "1");
        params.put("settleAcctNm", act.getName());
        params.put("settleAcct", act.getBankCardno());
        params.put("accIdeNo", entityInfo.getOperatorIdno());
        params.put("accPhone", entityInfo.getPhone());
        params.put("settleBankAllName", act.getBankName());
        // With no sub-branch code the flag is Y and settleBankCode is omitted. With a code the
        // flag is N and the code is sent.
        if (StringUtils.isBlank(act.getSubbanrchCode())) {
            params.put("isOrNotZxMchtNo", "Y");//无支行编码时填Y
        } else {
            params.put("isOrNotZxMchtNo", "N");
            params.put("settleBankCode", act.getSubbanrchCode());//settleBankCode结算银行卡组织机构号
        }
        params.put("apType", "1");//证件类型1身份证
        params.put("signMethod", "02");//签名方式01 rsa验签 02md5验签
        params.put("ZFBActive", "N");
        params.put("BDActive", "N");
        // The signature is computed before signAture is put into the map, so it never becomes part
        // of its own input.
        String sign = getSign(SignUtils.paraFilter(params), defrCenterMch.getPcmPartkey());
        params.put("signAture", sign);
        try {
            // The '#' substitution must match the reply handling below, which turns '#' back into
            // '+' before decoding.
            String data = new String(Base64.encodeBase64(Json.stringify(Json.toJson(params)).getBytes()), "utf-8").replace("+", "#");
            Map<String, String> reqParams = new TreeMap<>();
            reqParams.put("sendData", data);
            List<BasicNameValuePair> sendData = new ArrayList<>();
            // The request map holds a single entry, so the form body is exactly one pair,
            // sendData=<encoded JSON>.
            for (Iterator<String> iterator = reqParams.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                sendData.add(new BasicNameValuePair(key, reqParams.get(key)));
            }
            HttpPost post = new HttpPost(ZXHZ_MERCHAN_SYNC_URL);
            post.setEntity(new UrlEncodedFormEntity(sendData, "utf-8"));
            String str;
            // A new client is created for each call, and try-with-resources closes both the
            // response and the client before the reply is parsed.
            try (CloseableHttpClient client = HttpClients.createDefault();
                 CloseableHttpResponse response = client.execute(post)) {
                str = EntityUtils.toString(response.getEntity());
            }
            // The text after "sendData=" has '#' turned back into '+' before Base64 decoding. A
            // reply without that marker decodes to blank and is reported as a result error below.
            str = StringUtils.substringAfter(str, "sendData=").replace("#", "+");
            // The decoded bytes are turned into text with the platform default charset.
            String result = new String(Base64.decodeBase64(str));
            logger.info("中信银行独立商户入驻返回信息ZxhzMerchSettleService{}", result);
            if (StringUtils.isBlank(result)) {
                logger.error("中信银行独立商户入驻返回信息异常ZxhzMerchSettleService");
                return F.Either.Right(FailCoding.MCH_ZXHZ_SYNC_RESULT_ERROR);
            }
            Map<String, String> map = Json.fromJson(Json.parse(result), Map.class);
            //验签
            String respSign = map.get("signAture");
            Set<String> set = new HashSet<>();
            set.add("signAture");
            // The filter is given a set holding only signAture. The map it returns is the one used
            // by the respCode checks and by the local signature.
            Map<String, String> param = SignUtils.paraFilterByKeySet(map, set);
            // A 5002 reply is reported as a merchant-number error before any signature check, so
            // it is returned even when its signature would not match.
            if (StringUtils.isNotBlank(param.get("respCode")) && "5002".equals(param.get("respCode"))) {
                logger.error("入驻独立商户时，中信商户号错误ZxhzMerchSettleService");
                return F.Either.Right(FailCoding.MCH_ZXHZ_ZXMERID_ERROR);
            }
            String localSign = getSign(param, defrCenterMch.getPcmPartkey());
            // A missing signature on either side counts as a mismatch, and so does any difference
            // in value.
            if (StringUtils.isBlank(respSign) || StringUtils.isBlank(localSign) || !respSign.equals(localSign)) {
                logger.error("中信银行独立商户入驻验签异常ZxhzMerchSettleService,中信返回{},优络验证{}", respSign, localSign);
                return F.Either.Right(FailCoding.MCH_ZXHZ_SYNC_CHECK_SIGN_ERROR);
            }
            // Success needs both respCode "0000" and a non-blank secMerId. A "0000" reply without
            // secMerId falls into the error branch.
            if (StringUtils.isNotBlank(param.get("respCode")) && "0000".equals(param.get("respCode")) && StringUtils.isNotBlank(param.get("secMerId"))) {
                return F.Either.Left(param.get("secMerId"));
            } else {
                logger.error("中信银行独立商户入驻异常ZxhzMerchSettleService:" + result);
                String respMsg = param.get("respMsg");
                // The message is cut at its first '[', so "bad card[E12]" becomes "bad card"
                // before it is attached to the error code.
                if (StringUtils.isNotBlank(respMsg) && respMsg.contains("[")) respMsg = respMsg.split("\\[")[0];
                return F.Either.Right(FailCoding.MCH_ZXHZ_SYNC_ERROR.after(respMsg));
            }
        } catch (IOException e) {
            // Only IOException is caught here, from charset encoding, the HTTP exchange or reading
            // the reply body, and it is mapped to the generic sync error.
            logger.error("中信银行独立商户入驻异常ZxhzMerchSettleService", e);
            return F.Either.Right(FailCoding.MCH_ZXHZ_SYNC_ERROR);
        }
    }

    /**
     * 中信银行独立商户入驻查询
     */
    public F.Either<String, com.talvofen.supports.lib.Error> query(String merId, String secMerId, String signKey) {
        // The query signs only merId, secMerId and signMethod. It passes them to getSign directly,
        // without the paraFilter step used at onboarding, and uses the key the caller supplies.
        Map<String, String> params = new TreeMap<>();
        params.put("merId", merId);
        params.put("secMerId", secMerId);
        params.put("signMethod", "02");
        String sign = getSign(params, signKey);
        params.put("signAture", sign);
        try {
            // The request is encoded the same way as onboarding, so the reply must use the same
            // Base64-with-'#' convention.
            String data = new String(Base64.encodeBase64(Json.stringify(Json.toJson(params)).getBytes()), "utf-8").replace("+", "#");
            Map<String, String> reqParams = new TreeMap<>();
            reqParams.put("sendData", data);
            List<BasicNameValuePair> sendData = new ArrayList<>();
            for (Iterator<String> iterator = reqParams.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                sendData.add(new BasicNameValuePair(key, reqParams.get(key)));
            }
            HttpPost post = new HttpPost(ZXHZ_MERCHAN_QUERY_URL);
            post.setEntity(new UrlEncodedFormEntity(sendData, "utf-8"));
            String str;
            try (CloseableHttpClient client = HttpClients.createDefault();
                 CloseableHttpResponse response = client.execute(post)) {
                str = EntityUtils.toString(response.getEntity());
            }
            str = StringUtils.substringAfter(str, "sendData=").replace("#", "+");
            String result = new String(Base64.decodeBase64(str));
            if (StringUtils.isBlank(result)) {
                logger.error("中信银行独立商户查询返回信息异常ZxhzMerchSettleService");
                return F.Either.Right(FailCoding.MCH_ZXHZ_QUERY_RESULT_ERROR);
            }
            Map<String, String> map = Json.fromJson(Json.parse(result), Map.class);
            //验签
            String respSign = map.get("signAture");
            Set<String> set = new HashSet<>();
            set.add("signAture");
            Map<String, String> param = SignUtils.paraFilterByKeySet(map, set);
            // A 5002 reply during a query reuses the onboarding merchant-number error code and log
            // message.
            if (StringUtils.isNotBlank(param.get("respCode")) && "5002".equals(param.get("respCode"))) {
                logger.error("入驻独立商户时，中信商户号错误ZxhzMerchSettleService");
                return F.Either.Right(FailCoding.MCH_ZXHZ_ZXMERID_ERROR);
            }
            String localSign = getSign(param, signKey);
            if (StringUtils.isBlank(respSign) || StringUtils.isBlank(localSign) || !respSign.equals(localSign)) {
                logger.error("中信银行独立商户查询验签异常ZxhzMerchSettleService,中信返回{},优络验证{}", respSign, localSign);
                return F.Either.Right(FailCoding.MCH_ZXHZ_QUERY_CHECK_SIGN_ERROR);
            }
            // On success the whole decoded JSON text is returned rather than a single field, so
            // callers parse the status they need from it.
            if (StringUtils.isNotBlank(param.get("respCode")) && "0000".equals(param.get("respCode"))) {
                return F.Either.Left(result);
            } else {
                logger.error("中信银行独立商户查询异常ZxhzMerchSettleService{}", result);
                return F.Either.Right(FailCoding.MCH_ZXHZ_QUERY_ERROR);
            }
        } catch (IOException e) {
            logger.error("中信银行独立商户查询异常ZxhzMerchSettleService", e);
            return F.Either.Right(FailCoding.MCH_ZXHZ_QUERY_ERROR);
        }
    }

    /**
     * MD5签名
     */
    private String getSign(Map<String, String> params, String signKey) {
        // The entries are copied into a TreeMap so that keys are joined in ascending order
        // whatever the input map type; the values are still read from the original map. For {b=2,
        // a=1} and key K, the signed text is "a=1&b=2&key=K".
        Map<String, String> tree = new TreeMap<>();
        StringBuffer sb = new StringBuffer();
        for (String key : params.keySet()) {
            tree.put(key, params.get(key));
        }
        for (String key : tree.keySet()) {
            sb.append(key);
            sb.append("=");
            // A null value is appended as the text "null", so an absent field still affects the
            // signature.
            sb.append(params.get(key));
            sb.append("&");
        }
        sb.append("key=");
        sb.append(signKey);
        // The digest is uppercased, and the signature comparisons in both public methods are
        // exact, case-sensitive string matches against this form.
        return MD5.sign(sb.toString()).toUpperCase();
    }
}
