/*
 * Handles two calls for a merchant's official-account payment setup, a lookup and an update, and
 * for each first validates the merchant locally and then forwards the form as JSON to the bank
 * platform over HTTP. Both methods resolve the merchant the same way. A DealerInfo matched by
 * channel and merchant number must belong to the caller's cloud organisation and be audited.
 * Otherwise a DealerCodeSubMch must exist, be audited and have at least one upload task whose
 * center supports a WeChat micropay or jspay transaction; those tasks' partner and bank merchant
 * numbers are written into the form before sending. Results use Either with the payload on Left
 * and an Error code on Right.
 */
package com.talvofen.service.incoming.config;

import com.airb.http.core.Http;
import com.avaje.ebean.Ebean;
import com.avaje.ebean.Expr;
import com.fasterxml.jackson.databind.JsonNode;
import com.talvofen.commons.Enums;
import com.talvofen.commons.FailCoding;
import com.talvofen.commons.baseinfo.BaseOperation;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.dealer.DealerCodeMchUptask;
import com.talvofen.domain.dealer.DealerCodeSubMch;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.payment.TransType;
import com.talvofen.form.incoming.config.PayConfigForm;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F.Either;
import com.talvofen.supports.lib.Json;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PayConfigService {

    private static final Logger logger = LoggerFactory.getLogger(PayConfigService.class);

    /**
     * 功能描述:接入公众号查询(为ulo提供查询服务器配置公众号)
     *
     * @param form 公众号查询:{
     *             "providerNo": "chanCode", 渠道简称id
     *             "merchantNo": "100232000008320" 商户号|ulo商户号
     *             }
     */
    @SuppressWarnings("unchecked")
	public Either<JsonNode, Error> searchPaymentConfig(PayConfigForm form) {

        //根据渠道号和商户号查找分发商户
        DealerInfo dealerInfo = Ebean.find(DealerInfo.class).where().eq("chanNo", form.getProviderNo())
                .eq("merchantNo", form.getMerchantNo())
                .setMaxRows(1).findUnique();

        //判断分发商户是否为空
        DealerCodeSubMch dealerCodeSubMch = null;
        // Only the DealerInfo branch compares against this organisation number; the sub-merchant
        // path does not use it.
        String uloOrgNo = BaseOperation.getCloudOrganNo();
        if (null == dealerInfo) {

            //该merchantNo不是分发商户号,根据商户号和渠道号查询分发子商户
            dealerCodeSubMch = Ebean.find(DealerCodeSubMch.class).where().eq("merchantNo", form.getMerchantNo())
                    .eq("chanNo", form.getProviderNo()).setMaxRows(1).findUnique();
            //如果子商户不存在
            if (null == dealerCodeSubMch) {
                logger.error("商户不存在!merchantNo:" + form.getMerchantNo());
                // Returning here skips the HTTP call, as does every rejection below.
                return Either.Right(FailCoding.MCH_PAYMENT_MCH_NOTFIND);
            } else {
                //判断商户是否进件成功
                if (Enums.ChanExamState.AUDIT_SUCCESS.val() != dealerCodeSubMch.getExamState().intValue()) {
                    logger.error("商户未审核通过!merchantNo:" + form.getMerchantNo());
                    return Either.Right(FailCoding.MCH_EXAMINE_EXAME_NOT_USCCESS);
                }
            }

            //查询进件商户号对应的商户支持jspay的分发商户号
            List<DealerCodeMchUptask> uptasks = Ebean.find(DealerCodeMchUptask.class)
                    .where().eq("merchantNo", form.getMerchantNo()).eq("chanNo", form.getProviderNo())
                    .findList();
            // Both lists are appended together, so index i in each comes from the same upload
            // task, in the order findList returned them.
            List<String> chanNoPartner = new ArrayList<>();
            List<String> bankMchNo = new ArrayList<>();

            // One TransType query runs per upload task, so a merchant with n tasks costs n extra
            // database round trips.
            for (DealerCodeMchUptask uptask : uptasks) {

                //判断该商户号是否支持jspay
                TransType transType = Ebean.find(TransType.class).where().eq("centerId", uptask.getCenterId())
                        .or(Expr.eq("transId", "trade.weixin.micropay"), Expr.eq("transId", "trade.weixin.jspay"))
                        .setMaxRows(1).findUnique();
                // A task counts only if its center has one of the two WeChat transaction types and
                // it has a non-blank bank merchant number. For example, of three tasks where one
                // lacks a bank number and one has no matching TransType, only one pair is added.
                if (null != transType && StringUtils.isNotBlank(uptask.getBankMerchantNo())) {
                    chanNoPartner.add(uptask.getChanNoPartner());
                    bankMchNo.add(uptask.getBankMerchantNo());
                }
            }
            //支持jspay的付款方编号未空,该商户未进件微信支持jspay的类型
            if (chanNoPartner.size() == 0) {
                // This is also reached when the merchant has no upload tasks at all.
                logger.error("商户未进件微信公众号或微信刷卡支付类型!merchantNo:" + form.getMerchantNo());
                return Either.Right(FailCoding.PAY_CONFIG_MCH_NO_JSPAY);
            }
            // The caller's form is changed in place, so these lists go into the JSON sent below
            // and stay set on that object afterwards.
            form.setChanNoPartner(chanNoPartner);
            form.setBankMchNo(bankMchNo);

        } else {

            //判断是否是银行商户
            if (!uloOrgNo.equals(dealerInfo.getBankNo())) {
                // A dealer whose bank number differs from the caller's organisation is refused
                // before its audit state is looked at.
                logger.error("银行商户没有权限调用此接口!merchantNo:" + form.getMerchantNo());
                return Either.Right(FailCoding.PAY_CONFIG_BANK_NO_AUTH);
            } else {
                //判断商户是否进件成功
                if (Enums.ChanExamState.AUDIT_SUCCESS.val() != dealerInfo.getExamState().intValue()) {
                    // The exam state is unboxed to int and compared with the AUDIT_SUCCESS value.
                    logger.error("商户未审核通过!merchantNo:" + form.getMerchantNo());
                    return Either.Right(FailCoding.MCH_EXAMINE_EXAME_NOT_USCCESS);
                }
            }
        }

        try {
            // Converting to JSON and back yields a JsonNode tree of the whole form, including any
            // lists set above, for the POST body.
            JsonNode params = Json.fromJson(Json.toJson(form), JsonNode.class);
            // The base URL is read from the key http.service.url on every call, and a new client
            // is built each time.
            Either<JsonNode, Error> either = Http.custom().url(ConfigManager
                    .getStr("http.service.url"))
                    .build()
                    .post("/bank/incoming/officialAccount/ulosearch", params, JsonNode.class);
            // The remote result is relayed unchanged: Right stays Right, Left stays Left.
            if (either.right.isDefined()) {
                return Either.Right(either.right.get());
            } else {
                return Either.Left(either.left.get());
            }
        } catch (Exception e) {
            // Any exception from serialising or posting is logged and turned into a send-error
            // code instead of being thrown.
            logger.error("调用银行平台查询公众号接口异常PayConfigService", e);
            return Either.Right(FailCoding.PAY_CONFIG_SEND_POST_ERROR);
        }
    }

    /**
     * 功能描述:接入公众号配置(为ulo提供配置微信公众号或者更新公众号,公众号路径)
     *
     * @param form 公众号配置:{
     *             "providerNo": "contractshop", 渠道简称id
     *             "merchantNo": "100232000008320", ulo商户号
     *             "jsapiPath": "10023200000832/alipay"
     *             }
     */
    public Either<Boolean, Error> paymentConfig(PayConfigForm form) {

        //判断公众号配置是否需要一个不为空
        if (StringUtils.isBlank(form.getJsapiPath()) && StringUtils.isBlank(form.getSubAppid()) &&
                StringUtils.isBlank(form.getSubscribeAppid())) {
            // At least one of jsapiPath, subAppid or subscribeAppid must be non-blank; if all
            // three are null, empty or whitespace, the call fails before any database access.
            logger.error(FailCoding.PAY_CONFIG_PARAM_IS_NULL.message);
            return Either.Right(FailCoding.PAY_CONFIG_PARAM_IS_NULL);
        }
        String uloOrgNo = BaseOperation.getCloudOrganNo();
        //根据渠道号和商户号查找分发商户
        DealerInfo dealerInfo = Ebean.find(DealerInfo.class).where().eq("chanNo", form.getProviderNo())
                .eq("merchantNo", form.getMerchantNo())
                .setMaxRows(1).findUnique();

        //判断分发商户是否为空
        if (null == dealerInfo) {

            //该merchantNo不是分发商户号,根据商户号和渠道号查询分发子商户
            DealerCodeSubMch dealerCodeSubMch = Ebean.find(DealerCodeSubMch.class).where().eq("merchantNo", form.getMerchantNo())
                    .eq("chanNo", form.getProviderNo()).setMaxRows(1).findUnique();
            //如果子商户不存在
            if (null == dealerCodeSubMch) {
                logger.error("商户不存在!merchantNo:" + form.getMerchantNo());
                return Either.Right(FailCoding.MCH_PAYMENT_MCH_NOTFIND);
            } else {
                //判断商户是否进件成功
                if (Enums.ChanExamState.AUDIT_SUCCESS.val() != dealerCodeSubMch.getExamState().intValue()) {
                    logger.error("商户未审核通过!merchantNo:" + form.getMerchantNo());
                    return Either.Right(FailCoding.MCH_EXAMINE_EXAME_NOT_USCCESS);
                }
            }

            //查询进件商户号对应的商户支持jspay的分发商户号
            List<DealerCodeMchUptask> uptasks = Ebean.find(DealerCodeMchUptask.class)
                    .where().eq("merchantNo", form.getMerchantNo()).eq("chanNo", form.getProviderNo())
                    .findList();
            List<String> chanNoPartner = new ArrayList<>();
            List<String> bankMchNo = new ArrayList<>();
            // Same qualification rule as the lookup: a matching WeChat TransType plus a non-blank
            // bank merchant number.
            for (DealerCodeMchUptask uptask : uptasks) {

                //判断该商户号是否支持jspay
                TransType transType = Ebean.find(TransType.class).where().eq("centerId", uptask.getCenterId())
                        .or(Expr.eq("transId", "trade.weixin.micropay"), Expr.eq("transId", "trade.weixin.jspay"))
                        .setMaxRows(1).findUnique();
                if (null != transType && StringUtils.isNotBlank(uptask.getBankMerchantNo())) {
                    bankMchNo.add(uptask.getBankMerchantNo());
                    chanNoPartner.add(uptask.getChanNoPartner());
                }
            }

            //支持jspay的付款方编号未空,该商户未进件微信支持jspay的类型
            if (chanNoPartner.size() == 0) {
                logger.error("商户未进件微信公众号或微信刷卡支付类型!merchantNo:" + form.getMerchantNo());
                return Either.Right(FailCoding.PAY_CONFIG_MCH_NO_JSPAY);
            }
            form.setChanNoPartner(chanNoPartner);
            form.setBankMchNo(bankMchNo);
        } else {
            //判断是否是银行商户
            if (!uloOrgNo.equals(dealerInfo.getBankNo())) {
                logger.error("银行商户没有权限调用此接口!merchantNo:" + form.getMerchantNo());
                return Either.Right(FailCoding.PAY_CONFIG_BANK_NO_AUTH);
            } else {
                //判断商户是否进件成功
                if (Enums.ChanExamState.AUDIT_SUCCESS.val() != dealerInfo.getExamState().intValue()) {
                    logger.error("商户未审核通过!merchantNo:" + form.getMerchantNo());
                    return Either.Right(FailCoding.MCH_EXAMINE_EXAME_NOT_USCCESS);
                }
            }
        }

        try {

            JsonNode params = Json.fromJson(Json.toJson(form), JsonNode.class);
            Either<JsonNode, Error> either = Http.custom().url(ConfigManager
                    .getStr("http.service.url"))
                    .build()
                    .post("/bank/incoming/officialAccount/uloconfig", params, JsonNode.class);
            // An Error from the HTTP layer is passed on as is.
            if (either.right.isDefined()) {
                return Either.Right(either.right.get());
            } else {
                // The Left payload itself is not returned; its JSON text is searched for SUCCESS,
                // so a response containing that word anywhere gives true and anything else gives
                // false.
                if (either.left.get().toString().contains("SUCCESS")) {
                    return Either.Left(true);
                } else {
                    return Either.Left(false);
                }
            }
        } catch (Exception e) {
            logger.error("调用银行平台配置公众号接口异常PayConfigService", e);
            // As in the lookup, failures during the POST become a send-error code rather than an
            // exception.
            return Either.Right(FailCoding.PAY_CONFIG_SEND_POST_ERROR);
        }
    }

}
