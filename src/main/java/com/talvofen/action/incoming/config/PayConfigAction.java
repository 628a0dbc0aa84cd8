/*
 * Exposes two signed JSON endpoints that look up or change official-account payment parameters for
 * a merchant. Each request passes the same steps in order: initForm parses and checks
 * businessContext, getSignKey fetches the key of the ChanInfo row whose chanCode equals
 * providerNo, verifySign checks that provider's audit state and the request signature, and only
 * then is PayConfigService called. Every reply, success or error, is built by
 * SignUtils.buildWithSign with that key, and errors are flattened by getErrorMap into resultCode
 * and resultMsg. Failures travel as the right side of F.Either rather than as exceptions.
 */
package com.talvofen.action.incoming.config;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;
import com.talvofen.action.incoming.RouteInterfaceIncoming;
import com.talvofen.auth.anatation.Cross;
import com.talvofen.commons.Enums;
import com.talvofen.commons.FailCoding;
import com.talvofen.core.mvc.Control;
import com.talvofen.domain.chan.ChanInfo;
import com.talvofen.dto.incoming.config.DtoPayConfigAddResp;
import com.talvofen.dto.incoming.config.DtoPayConfigQueryResp;
import com.talvofen.form.incoming.config.PayConfigForm;
import com.talvofen.libs.incoming.interentry.SignUtils;
import com.talvofen.service.incoming.config.PayConfigService;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PayConfigAction extends Control {

	private Logger logger = LoggerFactory.getLogger(PayConfigAction.class);

	@Autowired
	private PayConfigService payConfigService;

	/**
	 * 官方公众号支付配置查询
	 * @param reqBody
	 * @return
	 */
	@Cross
	@RequestMapping(RouteInterfaceIncoming.payConfigSearch)
	public String search(@RequestBody String reqBody) {
		PayConfigForm form = null;
		F.Either<PayConfigForm, Error> formRest = initForm(reqBody);
		// Until the form parses there is no providerNo, so this error reply is signed with the
		// empty string getSignKey(null) returns.
		if (formRest.right.isDefined()) {
			String signKey = this.getSignKey(null);
			return SignUtils.buildWithSign(getErrorMap(formRest), signKey);
		}
		form = formRest.left.get();
		// An unknown providerNo also yields an empty key here; verifySign then rejects the request
		// and its error reply is signed with that empty key.
		String signKey = this.getSignKey(form);
		F.Either<PayConfigForm, Error> verifyRest = verifySign(reqBody, form);
		if (verifyRest.right.isDefined()) {
			return SignUtils.buildWithSign(getErrorMap(verifyRest), signKey);
		}
		// Reached only after parsing and signature checks both pass; the returned JsonNode becomes
		// the contents of a 200 reply.
		F.Either<JsonNode, Error> rest = payConfigService.searchPaymentConfig(form);

		if (rest.right.isDefined()) {
			return SignUtils.buildWithSign(getErrorMap(rest), signKey);
		}
		DtoPayConfigQueryResp resp = new DtoPayConfigQueryResp();
		resp.setResultCode("200");
		resp.setResultMsg("成功");
		resp.setContents(rest.left.get());
		return SignUtils.buildWithSign(resp, signKey);
	}

	/**
	 * 官方公众号支付参数配置
	 * @param reqBody
	 * @return
	 */
	@Cross
	@RequestMapping(RouteInterfaceIncoming.payConfigModified)
	public String config(@RequestBody String reqBody) {
		PayConfigForm form = null;
		F.Either<PayConfigForm, Error> formRest = initForm(reqBody);
		if (formRest.right.isDefined()) {
			String signKey = this.getSignKey(null);
			return SignUtils.buildWithSign(getErrorMap(formRest), signKey);
		}
		form = formRest.left.get();
		String signKey = this.getSignKey(form);

		F.Either<PayConfigForm, Error> verifyRest = verifySign(reqBody, form);
		if (verifyRest.right.isDefined()) {
			return SignUtils.buildWithSign(getErrorMap(verifyRest), signKey);
		}

		// Same gatekeeping as search; only the service call and the shape of the success contents
		// differ.
		F.Either<Boolean, Error> rest = payConfigService.paymentConfig(form);
		if (rest.right.isDefined()) {
			return SignUtils.buildWithSign(getErrorMap(rest), signKey);
		}
		DtoPayConfigAddResp resp = new DtoPayConfigAddResp();
		resp.setResultCode("200");
		resp.setResultMsg("成功");
		// The success contents mirror the top-level resultCode and resultMsg.
		Map<String, String> map = new HashMap<>();
		map.put("resultCode", "200");
		map.put("resultMsg", "成功");
		resp.setContents(map);
		return SignUtils.buildWithSign(resp, signKey);

	}

	/*
	 * 系统错误的返回值
	 */
	private <T> Map<String, String> getErrorMap(F.Either<T, Error> rest) {
		// Must be called only when the Either's right side is defined, as every caller in this
		// class does.
		int code = rest.right.get().code;
		String msg = rest.right.get().message;
		Map<String, String> map = new HashMap<>();
		map.put("resultCode", Integer.toString(code));
		map.put("resultMsg", msg);
		return map;
	}

	/*
	 * form格式化验证
	 */
	private F.Either<PayConfigForm, Error> initForm(String reqBody) {
		logger.info("{}", reqBody);
		PayConfigForm form = null;
		try {
			// Any failure here, including malformed JSON or a businessContext that is missing or
			// does not map onto the form, is reported as a parameter format error.
			Map<String, Object> parseReq = Json.fromJson(Json.parse(reqBody), Map.class);
			form = Objects.requireNonNull(Json.fromJson(Json.toJson(parseReq.get("businessContext")), PayConfigForm.class));
		} catch (Exception e) {
			logger.error("PayConfigAction" + FailCoding.PAY_CONFIG_PARAM_FORMAT_ERROR.message, e);
			return F.Either.Right(FailCoding.PAY_CONFIG_PARAM_FORMAT_ERROR);
		}
		// merchantNo is checked before providerNo, so a request missing both reports the merchant
		// error.
		String merchantNo = form.getMerchantNo();
		if (StringUtils.isBlank(merchantNo)) {
			logger.error("PayConfigAction" + FailCoding.PAY_CONFIG_MERCHANT_NO_ISNULL.message, reqBody);
			return F.Either.Right(FailCoding.PAY_CONFIG_MERCHANT_NO_ISNULL);
		}
		if (StringUtils.isBlank(form.getProviderNo())) {
			logger.error("PayConfigAction" + FailCoding.PAY_CONFIG_PROVIDER_NO_ISNULL.message, reqBody);
			return F.Either.Right(FailCoding.PAY_CONFIG_PROVIDER_NO_ISNULL);
		}

		return F.Either.Left(form);
	}

	/*
	 * 服务商渠道及签名验证
	 */

	private F.Either<PayConfigForm, Error> verifySign(String reqBody, PayConfigForm form) {

		try {
			JsonNode parseReq = Json.parse(reqBody);
			// toString on a JSON text node returns it with its quotes, e.g. "abc" with quotes, and
			// the substring strips the first and last character to leave abc.
			String reqSignKey = parseReq.get("signKey").toString();
			reqSignKey = reqSignKey.substring(1, reqSignKey.length() - 1);
			// The signature is checked over the compact JSON that Jackson writes back out for this
			// node, not over the raw request text.
			String businessContext = parseReq.get("businessContext").toString();
			// findUnique returns null when no row matches, which is reported as an unknown
			// provider.
			ChanInfo chanInfo = Ebean.find(ChanInfo.class).where().eq("chanCode", form.getProviderNo()).findUnique();
			if (null == chanInfo) {
				logger.error("PayConfigAction" + FailCoding.SERVICE_PROVIDER_NOT_EXIST.message, businessContext);
				return F.Either.Right(FailCoding.SERVICE_PROVIDER_NOT_EXIST);
			}
			// 服务商渠道审核结果
			if (Enums.ChanExamState.AUDIT_SUCCESS.val() != chanInfo.getExamState().intValue()) {
				logger.error("PayConfigAction" + FailCoding.PAY_CONFIG_PROVIDER_EXAM_NOT_SUCCESS, businessContext);
				return F.Either.Right(FailCoding.PAY_CONFIG_PROVIDER_EXAM_NOT_SUCCESS);
			}
			String signKey = chanInfo.getSignkey();
			if (!SignUtils.verifySign(businessContext, signKey, reqSignKey)) {
				logger.error("PayConfigAction" + FailCoding.PAY_CONFIG_SIGN_ERROR, businessContext);
				return F.Either.Right(FailCoding.PAY_CONFIG_SIGN_ERROR);
			}
		} catch (Exception e) {
			logger.error("PayConfigAction" + FailCoding.PAY_CONFIG_SIGN_ERROR.message, e);
			return F.Either.Right(FailCoding.PAY_CONFIG_SIGN_ERROR);
		}
		return F.Either.Left(form);
	}

	/**
	 * Returns the provider's stored key, or an empty string when the form is null or no ChanInfo
	 * matches, so failed requests can still be signed.
	 */
	private <T> String getSignKey(PayConfigForm form) {
		String signKey = "";
		if (null == form) {
			signKey = "";
		} else {
			ChanInfo chanInfo = Ebean.find(ChanInfo.class).where().eq("chanCode", form.getProviderNo()).findUnique();
			if (null == chanInfo) {
				signKey = "";
			} else {
				signKey = chanInfo.getSignkey();
			}
		}
		return signKey;
	}

}
