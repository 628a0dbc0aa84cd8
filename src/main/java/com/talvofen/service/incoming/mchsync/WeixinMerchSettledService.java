/*
 * Enrols a dealer as a WeChat Pay sub-merchant and then adds or queries that sub-merchant's
 * payment configuration, using three separately configured endpoints. Every call follows one
 * pattern: fill a request DTO from the service-provider payment parameters, turn it into a sorted
 * map, sign it with MD5 under the sign key, write the uppercase signature back, serialize to XML
 * and post through a client built from a PaySetting that carries the certificate. syncSingle hands
 * DTO signing and serialization to buildData, while the other two methods sign inline. Each method
 * reports through F.Either, with Left holding the result and Right holding an Error.
 */
package com.talvofen.service.incoming.mchsync;

import com.avaje.ebean.Ebean;
import com.riversoft.weixin.common.util.JsonMapper;
import com.riversoft.weixin.common.util.XmlObjectMapper;
import com.talvofen.commons.SignUtils;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.dealer.DealerCategory;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.domain.payment.GatewayCert;
import com.talvofen.domain.payment.TransType;
import com.talvofen.dto.incoming.mchsync.DtoMerchantPayConfigAdd;
import com.talvofen.dto.incoming.mchsync.DtoMerchantPayConfigQuery;
import com.talvofen.dto.incoming.mchsync.DtoMerchantSync;
import com.talvofen.form.incoming.config.PayConfigForm;
import com.talvofen.libs.incoming.mchsync.PaySetting;
import com.talvofen.libs.incoming.mchsync.PayWxClientFactory;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.talvofen.commons.FailCoding.*;

/**
 * @Description 商户进件 同步商户部分 微信部分
 */
@Service
public class WeixinMerchSettledService {
    private Logger logger = LoggerFactory.getLogger(WeixinMerchSettledService.class);

    /**
     * The endpoint addresses are read from ConfigManager when each instance is built, not on every
     * call, so changing the configuration needs a new instance to take effect.
     */
    private final String INTERFACE_ADDR = ConfigManager.getStr("weixin.merchan.sync.address");

    private final String ADDSUBDEVCONFIG_URL = ConfigManager.getStr("weixin.merchan.addsubdevconfig");

    private final String QUERYSUBDEVCONFIG_URL = ConfigManager.getStr("weixin.merchan.querysubdevconfig");

    /**
     * 同步单一子商户信息
     * @param mch 商户信息
     * @param transType 微信的支付参数
     * @param gatewayCert 证书信息
     * @param providerNo 服务商号码
     * @return 返回值sub_mch_id
     */
    public F.Either<String, Error> syncSingle(DealerInfo mch,
                                              TransType transType,
                                              GatewayCert gatewayCert,
                                              String providerNo) {
        // The PaySetting carries the provider's app id, merchant id, key and certificate with its
        // password, and is handed to the client factory only if the request is actually sent.
        PaySetting paySetting = new PaySetting();
        paySetting.setAppId(transType.getAppid());
        paySetting.setMchId(transType.getCompanion());
        paySetting.setKey(transType.getSignkey());
        paySetting.setCert(gatewayCert.getCertContent());
        paySetting.setCertPassword(gatewayCert.getCertPwd());

        //构建dto
        DtoMerchantSync dtoMerchantSync = new DtoMerchantSync();
        dtoMerchantSync.setAppid(transType.getAppid());
        dtoMerchantSync.setMchId(transType.getCompanion());
        dtoMerchantSync.setMerchantName(mch.getName());
        // Short names longer than 20 characters are refused before the database lookup or any
        // remote call. For example, a 21-character short name returns
        // MERCHANT_SHORT_TOO_LONG_FAIL_ERROR at once.
        if (mch.getShortName().length() > 20) {
            logger.info("进件失败，商户简称过长，请修改后重试：" + mch.getMerchantNo());
            return F.Either.Right(MERCHANT_SHORT_TOO_LONG_FAIL_ERROR);
        }
        dtoMerchantSync.setMerchantShortname(mch.getShortName());
        dtoMerchantSync.setServicePhone(mch.getCustomerPhone());
        dtoMerchantSync.setChannelId(providerNo);
        //根据商户行业类型，去查询出来行业码，若查询不到，则不能进行微信渠道支付
        DealerCategory mchType = Ebean.find(DealerCategory.class).where().eq("categoryNo", mch.getCategoryType()).findUnique();
        if (null == mchType || StringUtils.isBlank(mchType.getWxTypeno())) {
            logger.info("{}: {} 商户所属的行业类别未与微信行业类别进行映射，请到运维平台进行配置！", mch.getMerchantNo(), mch.getCategoryType());
            return F.Either.Right(WEIXIN_INDUSTRY_CATEGORY_NO_EXISTS_ERROR);
        }
        dtoMerchantSync.setBusiness(mchType.getWxTypeno());
        // The remark is the merchant number with the provider number appended, with no separator:
        // merchant "M001" and provider "P9" give "M001P9".
        dtoMerchantSync.setMerchantRemark(mch.getMerchantNo() + providerNo);    //置备注为商户号
        // Signing and XML building happen only after every field is set, because the signature
        // covers the whole DTO.
        F.Either<String, Error> respData = buildData(dtoMerchantSync, transType.getSignkey());
        logger.info("mchNo:{},respData: {}", mch.getMerchantNo(), respData);
        // A Right from buildData (signing or serialization failed) skips the network call and is
        // passed on unchanged.
        if (respData.left.isDefined()) {
            String userAgent = "(Wechat/upload-" + transType.getCompanion() + ")";
            String resp = PayWxClientFactory.getInstance().with(paySetting).post(INTERFACE_ADDR, respData.left.get(), userAgent);
            logger.info("mchNo:{},resp: {}", mch.getMerchantNo(), resp);
            HashMap<String, String> map;
            try {
                map = XmlObjectMapper.nonEmptyMapper().fromXml(resp, HashMap.class);
                // Both return_code and result_code must equal "SUCCESS" before sub_mch_id is taken
                // from the reply. A failed result_code and a failed return_code map to two
                // different error constants, each with a message from the reply appended.
                if ("SUCCESS".equals(map.get("return_code"))) {
                    if ("SUCCESS".equals(map.get("result_code"))) {
                        String mchId = map.get("sub_mch_id");
                        logger.info("{},{}: 微信商户号同步成功", mch.getMerchantNo(), mch.getName());
                        return F.Either.Left(mchId);
                    } else {
                        logger.info("{}, {} 微信商户号同步失败: return: {}, result: {}", mch.getMerchantNo(), mch.getName(), map.get("result_code"), map.get("result_msg"));
                        return F.Either.Right(WEIXIN_MERCHANT_SYN_FAIL_ERROR.after(map.get("result_msg")));
                    }
                } else {
                    logger.info("{}, {} 微信商户号同步请求失败: return: {}, result: {}", mch.getMerchantNo(), mch.getName(), map.get("return_code"), map.get("result_msg"));
                    return F.Either.Right(WEIXIN_MERCHANT_SYN_REQUEST_FAIL_ERROR.after(map.get("return_msg")));
                }
            } catch (Exception e) {
                logger.error("{},{}: 微信商户号同步失败", mch.getMerchantNo(), mch.getName(), e);
                // Any exception while posting or parsing, including malformed XML, is wrapped as
                // Error 555 carrying the exception message.
                return F.Either.Right(new Error(555, e.getMessage()));
            }
        } else {
            return F.Either.Right(respData.right.get());
        }

    }

    /**
     * 签名后封装数据
     */
    public F.Either<String, Error> buildData(DtoMerchantSync dtoMerchantSync, String signKey) {

        // Converting to a SortedMap puts the fields into key order before SignUtils computes the
        // digest. The sign field has not been set at this point, so the new signature is computed
        // from the other fields.
        SortedMap<String, String> reqMap = JsonMapper.nonEmptyMapper().getMapper().convertValue(dtoMerchantSync, SortedMap.class);

        F.Option<String> md5 = SignUtils.sign("MD5", "UTF-8", signKey, reqMap);
        if (!md5.isDefined()) {
            logger.info("微信报备签名失败！");
            return F.Either.Right(ERCHANT_AUTOGRAPH_FAIL_ERROR);
        }
        //转为大写
        String sign = md5.get().toUpperCase();
        dtoMerchantSync.setSign(sign);
        try {
            // Serialization problems are logged and returned as DTO_INSTALL_FAIL_ERROR, not
            // thrown.
            return F.Either.Left(XmlObjectMapper.nonEmptyMapper().toXml(dtoMerchantSync));
        } catch (Exception e) {
            logger.error("微信进件组装数据失败", e);
            return F.Either.Right(DTO_INSTALL_FAIL_ERROR);
        }
    }

    /**
     * 添加子商户支付交易配置信息(公众号)
     */
    public F.Either<Boolean, Error> addSubDevConfig(DefrCenterMch centerMch,
                                                    TransType transType,
                                                    GatewayCert gatewayCert,
                                                    String type,
                                                    PayConfigForm form) {
        DtoMerchantPayConfigAdd payConfigAdd = new DtoMerchantPayConfigAdd();
        payConfigAdd.setAppid(transType.getAppid());
        payConfigAdd.setMchId(transType.getCompanion());
        // The sub-merchant id comes from the DefrCenterMch ally value, which is the id syncSingle
        // returns on success once it has been stored.
        payConfigAdd.setSubMchId(centerMch.getAlly());

        // The type string decides which form fields enter the request. "jsapiPath" sets only the
        // path, "subAppid" sets only the sub appid, and "subscribeAppid" sets both the sub appid
        // and the subscribe appid. Any other value returns SEALED_ADD_TYPE_ERROR before signing or
        // sending.
        if ("jsapiPath".equals(type)) {
            payConfigAdd.setJsapiPath(form.getJsapiPath());
        } else if ("subAppid".equals(type)) {
            payConfigAdd.setSubAppid(form.getSubAppid());
        } else if ("subscribeAppid".equals(type)) {
            payConfigAdd.setSubAppid(form.getSubAppid());
            payConfigAdd.setSubscribeAppid(form.getSubscribeAppid());
        } else {
            return F.Either.Right(SEALED_ADD_TYPE_ERROR);
        }
        //签名
        SortedMap<String, String> reqMap = JsonMapper.nonEmptyMapper().getMapper().convertValue(payConfigAdd, SortedMap.class);
        // The signature is computed only after the type branch, so it covers exactly the fields
        // that branch set.
        F.Option<String> sign = SignUtils.sign("MD5", "UTF-8", transType.getSignkey(), reqMap);
        if (!sign.isDefined()) {
            logger.info("微信报备签名失败！");
            return F.Either.Right(ERCHANT_AUTOGRAPH_FAIL_ERROR);
        }
        payConfigAdd.setSign(sign.get().toUpperCase());
        PaySetting paySetting = new PaySetting();
        paySetting.setAppId(transType.getAppid());
        paySetting.setMchId(transType.getCompanion());
        paySetting.setKey(transType.getSignkey());
        paySetting.setCert(gatewayCert.getCertContent());
        paySetting.setCertPassword(gatewayCert.getCertPwd());
        try {
            String xml = XmlObjectMapper.nonEmptyMapper().toXml(payConfigAdd);
            String userAgent = "(Wechat/upload-" + transType.getCompanion() + ")";
            String resp = PayWxClientFactory.getInstance().with(paySetting).post(ADDSUBDEVCONFIG_URL, xml, userAgent);
            // An empty or null reply returns INVOKING_INTERFACE_FAIL_ERROR, so the XML parser is
            // never given an empty string.
            if (StringUtils.isEmpty(resp)) {
                return F.Either.Right(INVOKING_INTERFACE_FAIL_ERROR);
            }
            HashMap<String, String> map = XmlObjectMapper.nonEmptyMapper().fromXml(resp, HashMap.class);
            // Success needs "SUCCESS" in both codes. A business failure reports err_code followed
            // by err_code_des, and a request failure reports return_code followed by return_msg,
            // both under code 555.
            if ("SUCCESS".equals(map.get("return_code"))) {
                if ("SUCCESS".equals(map.get("result_code"))) {
                    return F.Either.Left(true);
                } else {
                    logger.info("WeixinMerchSettledService微信公众帐号配置失败：" + map.get("err_code") + map.get("err_code_des"));
                    return F.Either.Right(new Error(555, map.get("err_code") + map.get("err_code_des")));
                }
            } else {
                logger.info("WeixinMerchSettledService微信公众帐号配置失败：" + map.get("return_code") + map.get("return_msg"));
                return F.Either.Right(new Error(555, map.get("return_code") + map.get("return_msg")));
            }
        } catch (Exception e) {
            logger.error("微信公众帐号配置失败", e);
            // Exceptions from serializing, posting or parsing all become Error 555 with the
            // exception message.
            return F.Either.Right(new Error(555, e.getMessage()));
        }
    }

    /**
     * 查询子商户支付交易配置信息(公众号)
     */
    public F.Either<Map<String, String>, Error> querySubDevConfig(
            DefrCenterMch centerMch,
            TransType transType,
            GatewayCert gatewayCert) {
        // The query carries only the provider app id, provider merchant id and sub-merchant id
        // before it is signed.
        DtoMerchantPayConfigQuery query = new DtoMerchantPayConfigQuery();
        query.setAppid(transType.getAppid());
        query.setMchId(transType.getCompanion());
        query.setSubMchId(centerMch.getAlly());

        //签名
        SortedMap<String, String> reqMap = JsonMapper.nonEmptyMapper().getMapper().convertValue(query, SortedMap.class);
        // Signing works as in addSubDevConfig: sorted fields, MD5 under the transType sign key,
        // result uppercased into the sign field.
        F.Option<String> sign = SignUtils.sign("MD5", "UTF-8", transType.getSignkey(), reqMap);
        if (!sign.isDefined()) {
            logger.info("微信报备签名失败！");
            return F.Either.Right(ERCHANT_AUTOGRAPH_FAIL_ERROR);
        }
        query.setSign(sign.get().toUpperCase());

        PaySetting paySetting = new PaySetting();
        paySetting.setAppId(transType.getAppid());
        paySetting.setMchId(transType.getCompanion());
        paySetting.setKey(transType.getSignkey());
        paySetting.setCert(gatewayCert.getCertContent());
        paySetting.setCertPassword(gatewayCert.getCertPwd());

        try {
            String xml = XmlObjectMapper.nonEmptyMapper().toXml(query);
            // The user-agent string is built from the provider merchant id, the same way as in the
            // other two methods.
            String userAgent = "(Wechat/update-" + transType.getCompanion() + ")";
            String resp = PayWxClientFactory.getInstance().with(paySetting).post(QUERYSUBDEVCONFIG_URL, xml, userAgent);
            // An empty reply is turned into an error before parsing, as in addSubDevConfig.
            if (StringUtils.isEmpty(resp)) {
                return F.Either.Right(INVOKING_INTERFACE_FAIL_ERROR);
            }
            HashMap<String, String> map = XmlObjectMapper.nonEmptyMapper().fromXml(resp, HashMap.class);
            if ("SUCCESS".equals(map.get("return_code"))) {
                if ("SUCCESS".equals(map.get("result_code"))) {
                    // On success the whole parsed reply map is returned, including the return_code
                    // and result_code entries, so callers read the configuration keys they need
                    // from it.
                    return F.Either.Left(map);
                } else {
                    logger.info("WeixinMerchSettledService查询微信公众帐号配置失败：" + map.get("err_code") + map.get("err_code_des"));
                    return F.Either.Right(new Error(555, map.get("err_code") + map.get("err_code_des")));
                }
            } else {
                logger.info("WeixinMerchSettledService查询微信公众帐号配置失败：" + map.get("return_code") + map.get("return_msg"));
                return F.Either.Right(new Error(555, map.get("return_code") + map.get("return_msg")));
            }
        } catch (Exception e) {
            logger.error("查询微信公众号配置失败！", e);
            // Parsing or transport exceptions become Error 555 with the exception message, so
            // callers always receive an Either and never an exception from this block.
            return F.Either.Right(new Error(555, e.getMessage()));
        }
    }
}
