/*
 * Spring REST endpoints let a provider add, modify or query its merchants and upload merchant
 * files, all through signed JSON. Each handler reads the unsigned "businessContext" to get
 * providerId and patchNo, then builds a MerIncomingAddContext from them. It rejects the call if
 * the provider is missing, is not in the required state or has a bank code that does not match. It
 * then verifies the signature with the provider's signkey and stores the verified request in the
 * context. Finally it hands the context to a service that returns F.Either, whose left holds the
 * payload and whose right holds an error status, and every outcome is returned as a signed string.
 */
package com.talvofen.action.incoming.interentry;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Expr;
import com.talvofen.auth.anatation.Cross;
import com.talvofen.commons.Enums;
import com.talvofen.commons.baseinfo.BaseOperation;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.systems.SystemGlobalConfig;
import com.talvofen.dto.incoming.interentry.DtoMerchantAddBatchReq;
import com.talvofen.dto.incoming.interentry.DtoMerchantAddBatchResp;
import com.talvofen.dto.incoming.interentry.DtoMerchantQueryReq;
import com.talvofen.dto.incoming.interentry.DtoMerchantQueryResp;
import com.talvofen.dto.incoming.interentry.DtoMerchantUploadReq;
import com.talvofen.dto.incoming.interentry.DtoMerchantUploadResp;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantResp;
import com.talvofen.libs.incoming.interentry.InComingStatus;
import com.talvofen.libs.incoming.interentry.SignUtils;
import com.talvofen.service.incoming.interentry.MerIncomingAddContext;
import com.talvofen.service.incoming.interentry.MerchantIncomingService;
import com.talvofen.service.incoming.interentry.MerchantQueryService;
import com.talvofen.service.incoming.interentry.MerchantUploadService;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
public class MerchantIncomingAction {

	private Logger logger = LoggerFactory.getLogger(MerchantIncomingAction.class);
	/**
	 * Each endpoint uses one of these three services: add and modify use incomingService, query
	 * uses queryService, uploadFile uses uploadService.
	 */
	@Autowired
	private MerchantIncomingService incomingService;
	@Autowired
	private MerchantQueryService queryService;
	@Autowired
	private MerchantUploadService uploadService;
	/**
	 * 服务商进件商户添加方法
	 */
	@Cross
	@RequestMapping("/incoming/merchant/add")
	public String add(@RequestBody String reqBody) {
		logger.info("incoming add receive : {}",reqBody);
		Map<String,Object> parseResp = Json.fromJson(Json.parse(reqBody), Map.class);
		Object businessContext = parseResp.get("businessContext");
		DtoMerchantAddBatchReq req = Json.fromJson(Json.toJson(businessContext), DtoMerchantAddBatchReq.class);
		String providerId = req.getProviderId();
		String patchNo = req.getPatchNo();

		// The third argument names the operation the context is built for. A null getChanInfo() is
		// treated as provider not found.
		MerIncomingAddContext context = new MerIncomingAddContext(patchNo,providerId,"add");
		// Each early rejection builds an error response from the context's add-batch response and
		// signs it with context.getSignKey(), so callers always get the same signed envelope.
		if (context.getChanInfo() == null ) {
			logger.error("无法找到对应的服务商MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PROVIDER_NOTFOUND), context.getSignKey());
		}
		// Only a provider whose exam state equals AUDIT_SUCCESS may continue; every other state
		// gets PROVIDER_NOT_AUDIT_SUCCESS.
		if (context.getChanInfo().getExamState() != Enums.ChanExamState.AUDIT_SUCCESS.val() ) {
			logger.error("服务商未审核，不能进行该操作MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PROVIDER_NOT_AUDIT_SUCCESS), context.getSignKey());
		}

		// The provider's bank code must equal the cloud organ number; otherwise the call fails
		// with PROVIDER_APPLY_FAIL.
		String uloBankNo = BaseOperation.getCloudOrganNo();
		if (!uloBankNo.equals(context.getChanInfo().getBankCode())) {
			logger.error("银行的服务商不能进行该操作MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PROVIDER_APPLY_FAIL), context.getSignKey());
		}

		// Counts DealerInfo rows whose outerBatchId equals patchNo and whose chanNo or chanProNo
		// equals providerId. Any positive count rejects the batch, so a batch number can repeat
		// only across providers. For example, if P1 already sent B7, P1 sending B7 again counts 1
		// and fails, while P2 sending B7 counts 0 and passes.
		int count = Ebean.find(DealerInfo.class).where().eq("outerBatchId",context.getPatchNo())
				.or(Expr.eq("chanNo",context.getProviderId()),Expr.eq("chanProNo",context.getProviderId())).findCount();
		if (count > 0) {
			logger.error("服务商进件商户批次号重复MerchantIncomingService;outerBatchId:{}",context.getPatchNo());
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.MCH_PATHNO_EXIT), context.getSignKey());
		}

		// The batch size limit applies only when the PROVIDER_PATCH_MAX_MCH_SIZE config exists and
		// its value is not blank. With a value of "50", a batch of 51 contents gets MCH_SIZE_ERROR
		// and a batch of exactly 50 passes.
		SystemGlobalConfig config = BaseOperation.findSysGlobalcfg("PROVIDER_PATCH_MAX_MCH_SIZE",0);
		if (null != config && StringUtils.isNotBlank(config.getValue()) && req.getContents().size() > Integer.valueOf(config.getValue())) {
			logger.error("接口提交商户数量已超目前规定单批次最大数量MerchantIncomingService|patchNo：{}|size:{}",patchNo,req.getContents().size());
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.MCH_SIZE_ERROR), context.getSignKey());
		}

		String signKey = context.getChanInfo().getSignkey();
		DtoMerchantAddBatchReq addBatchReq = null;

		try {
			// Verifies the signature over the whole reqBody with the provider's signkey and
			// returns the businessContext as the typed request. Any exception maps to
			// SIGNKEY_ERROR, and a null result maps to PARSE_ERROR.
			addBatchReq = SignUtils.getBusinessContextWithVerifySign(reqBody,signKey,DtoMerchantAddBatchReq.class);
		} catch (Exception e) {
			logger.error("签名错误",e);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.SIGNKEY_ERROR), context.getSignKey());
		}
		if (addBatchReq == null) {
			logger.error("未正常解析数据");
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PARSE_ERROR), context.getSignKey());
		}

		// The service reads the request from the context, so this must be set before
		// buildRespWithContext is called.
		context.setAddBatchReq(addBatchReq);

		// A defined right is an error status and becomes a signed error response. Otherwise the
		// left list of per-merchant results is wrapped with SUCCESS.
		F.Either<List<DtoMerchantResp>, InComingStatus> eiMerchantResp = incomingService.buildRespWithContext(context);
		if (eiMerchantResp.right.isDefined()) {
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(eiMerchantResp.right.get()), context.getSignKey());
		}
		DtoMerchantAddBatchResp resp = context.getAddBatchResp().success(eiMerchantResp.left.get(), InComingStatus.SUCCESS);
		return SignUtils.buildWithSign(resp, context.getSignKey());
	}

	/**
	 * 服务商商户修改接口
	 */
	@Cross
	@RequestMapping("/incoming/merchant/modify")
	public String modify(@RequestBody String reqBody) {
		// modify repeats add's checks and flow with the operation "modify", but it has no
		// duplicate-batch check and no batch-size limit.
		logger.info("incoming modify receive {}",reqBody);
		Map<String,Object> parseResp = Json.fromJson(Json.parse(reqBody), Map.class);
		DtoMerchantAddBatchReq req = Json.fromJson(Json.toJson(parseResp.get("businessContext")), DtoMerchantAddBatchReq.class);
		String providerId = req.getProviderId();
		String patchNo = req.getPatchNo();
		// It uses the same context type and the same incomingService as add; only the operation
		// string passed here differs.
		MerIncomingAddContext context = new MerIncomingAddContext(patchNo,providerId,"modify");
		if (context.getChanInfo() == null ) {
			logger.error("无法找到对应的服务商MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PROVIDER_NOTFOUND), context.getSignKey());
		}
		if (context.getChanInfo().getExamState() != Enums.ChanExamState.AUDIT_SUCCESS.val() ) {
			logger.error("服务商未审核，不能进行该操作MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PROVIDER_NOT_AUDIT_SUCCESS), context.getSignKey());
		}

		String uloBankNo = BaseOperation.getCloudOrganNo();
		if (!uloBankNo.equals(context.getChanInfo().getBankCode())) {
			logger.error("银行的服务商不能进行该操作MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PROVIDER_APPLY_FAIL), context.getSignKey());
		}

		String signKey = context.getChanInfo().getSignkey();
		DtoMerchantAddBatchReq addBatchReq = null;

		try {
			addBatchReq = SignUtils.getBusinessContextWithVerifySign(reqBody,signKey,DtoMerchantAddBatchReq.class);
		} catch (Exception e) {
			logger.error("签名错误",e);
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.SIGNKEY_ERROR), context.getSignKey());
		}
		if (addBatchReq == null) {
			logger.error("未正常解析数据");
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(InComingStatus.PARSE_ERROR), context.getSignKey());
		}
		context.setAddBatchReq(addBatchReq);

		F.Either<List<DtoMerchantResp>, InComingStatus> eiMerchantResp = incomingService.buildRespWithContext(context);
		if (eiMerchantResp.right.isDefined()) {
			return SignUtils.buildWithSign(context.getAddBatchResp().withErr(eiMerchantResp.right.get()), context.getSignKey());
		}
		DtoMerchantAddBatchResp resp = context.getAddBatchResp().success(eiMerchantResp.left.get(), InComingStatus.SUCCESS);
		return SignUtils.buildWithSign(resp, context.getSignKey());
	}

	/**
	 * 服务商商户查询接口
	 */
	@Cross
	@RequestMapping("/incoming/merchant/query")
	public String query(@RequestBody String reqBody) {
		// query checks only that the provider exists and that its bank code matches; it does not
		// check the audit state. All of its responses come from context.getQueryResp().
		logger.info("incoming query receive {}",reqBody);
		Map<String,Object> parseResp = Json.fromJson(Json.parse(reqBody), Map.class);
		DtoMerchantQueryReq req = Json.fromJson(Json.toJson(parseResp.get("businessContext")), DtoMerchantQueryReq.class);
		String providerId = req.getProviderId();
		String patchNo = req.getPatchNo();

		MerIncomingAddContext context = new MerIncomingAddContext(patchNo,providerId,"query");
		if (context.getChanInfo() == null ) {
			logger.error("无法找到对应的服务商MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getQueryResp().withErr(InComingStatus.PROVIDER_NOTFOUND), context.getSignKey());
		}

		String uloBankNo = BaseOperation.getCloudOrganNo();
		if (!uloBankNo.equals(context.getChanInfo().getBankCode())) {
			logger.error("银行的服务商不能进行该操作MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getQueryResp().withErr(InComingStatus.PROVIDER_APPLY_FAIL), context.getSignKey());
		}

		String signKey = context.getChanInfo().getSignkey();
		DtoMerchantQueryReq queryReq = null;

		try {
			// The signature is verified against the same raw body the provider and batch were read
			// from, this time binding to DtoMerchantQueryReq.
			queryReq = SignUtils.getBusinessContextWithVerifySign(reqBody,signKey,DtoMerchantQueryReq.class);
		} catch (Exception e) {
			logger.error("签名错误",e);
			return SignUtils.buildWithSign(context.getQueryResp().withErr(InComingStatus.SIGNKEY_ERROR), context.getSignKey());
		}
		if (queryReq == null) {
			logger.error("未正常解析数据");
			return SignUtils.buildWithSign(context.getQueryResp().withErr(InComingStatus.PARSE_ERROR), context.getSignKey());
		}

		// queryService reads the verified query request from the context, so it is stored before
		// the call.
		context.setQueryReq(queryReq);

		// Each result row is a LinkedHashMap, which keeps its keys in insertion order.
		F.Either<List<LinkedHashMap<String,Object>>, InComingStatus> eiResp = queryService.buildRespWithContext(context);
		if (eiResp.right.isDefined()) {
			return SignUtils.buildWithSign(context.getQueryResp().withErr(eiResp.right.get()), context.getSignKey());
		}
		DtoMerchantQueryResp resp = context.getQueryResp().success(eiResp.left.get(), InComingStatus.SUCCESS);
		return SignUtils.buildWithSign(resp, context.getSignKey());
	}

	/**
	 * 服务商进件文件上传接口
	 */
	@Cross
	@RequestMapping("/incoming/merchant/uploadfile")
	public String uploadFile(HttpServletRequest request) {
		MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest)request;
		String content = multiRequest.getParameter("content");
		Map<String,Object> parseResp = Json.fromJson(Json.parse(content), Map.class);
		DtoMerchantUploadReq req = Json.fromJson(Json.toJson(parseResp.get("businessContext")), DtoMerchantUploadReq.class);
		String providerId = req.getProviderId();
		String patchNo = req.getPatchNo();

		// The context is built with the operation "upload", and its error responses come from
		// context.getUploadResp().
		MerIncomingAddContext context = new MerIncomingAddContext(patchNo,providerId,"upload");
		if (context.getChanInfo() == null ) {
			logger.error("无法找到对应的服务商MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getUploadResp().withErr(InComingStatus.PROVIDER_NOTFOUND), context.getSignKey());
		}
		if (context.getChanInfo().getExamState() != Enums.ChanExamState.AUDIT_SUCCESS.val() ) {
			logger.error("服务商未审核，不能进行该操作MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getUploadResp().withErr(InComingStatus.PROVIDER_NOT_AUDIT_SUCCESS), context.getSignKey());
		}

		String uloBankNo = BaseOperation.getCloudOrganNo();
		if (!uloBankNo.equals(context.getChanInfo().getBankCode())) {
			logger.error("银行的服务商不能进行该操作MerchantIncomingService|chanCode:{}",providerId);
			return SignUtils.buildWithSign(context.getUploadResp().withErr(InComingStatus.PROVIDER_APPLY_FAIL), context.getSignKey());
		}

		String signKey = context.getChanInfo().getSignkey();
		DtoMerchantUploadReq uploadReq = null;

		try {
			// Verification covers only the content field, not the uploaded file parts.
			uploadReq = SignUtils.getBusinessContextWithVerifySign(content,signKey,DtoMerchantUploadReq.class);
		} catch (Exception e) {
			logger.error("签名错误",e);
			return SignUtils.buildWithSign(context.getUploadResp().withErr(InComingStatus.SIGNKEY_ERROR), context.getSignKey());
		}
		if (uploadReq == null) {
			logger.error("未正常解析数据");
			return SignUtils.buildWithSign(context.getUploadResp().withErr(InComingStatus.PARSE_ERROR), context.getSignKey());
		}

		context.setUploadReq(uploadReq);

		F.Either<DtoMerchantUploadResp, InComingStatus> eiResp = uploadService.buildRespWithContext(multiRequest,context);
		if (eiResp.right.isDefined()) {
			return SignUtils.buildWithSign(context.getUploadResp().withErr(eiResp.right.get()), context.getSignKey());
		}
		// Unlike the other endpoints, the success response is built from the DTO the service
		// returned rather than from the context's response object. It is still signed with the
		// context's key.
		DtoMerchantUploadResp resp = eiResp.left.get().success();
		return SignUtils.buildWithSign(resp, context.getSignKey());
	}
}
