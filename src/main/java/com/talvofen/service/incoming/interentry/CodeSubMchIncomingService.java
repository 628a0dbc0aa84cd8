/*
 * Registers or updates a provider's code sub-merchant and builds that merchant's query reply.
 * addMerchantInfo checks outer number and name rules, name characters, region codes and required
 * fields, and only then opens one Ebean transaction. In that transaction saveCodeSubMch writes the
 * merchant and saveMchUptask writes its pay-center tasks; a failure in either rolls everything
 * back. An InnerSingleContext carries the region rows, the merchant number and the category type
 * between these private steps. Every result is an F.Either, with the value on the left and an
 * InComingStatus error on the right. queryWithDealerInfo reads the tasks back and uses
 * transferPayCenters to mark each center's trade authority.
 */
package com.talvofen.service.incoming.interentry;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Transaction;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.talvofen.commons.Enums;
import com.talvofen.commons.FailCoding;
import com.talvofen.commons.MD5;
import com.talvofen.commons.ToolUtils;
import com.talvofen.commons.baseinfo.BaseOperation;
import com.talvofen.commons.conters.CounterTool;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.dealer.DealerCategory;
import com.talvofen.domain.dealer.DealerCodeMchUptask;
import com.talvofen.domain.dealer.DealerCodeSubMch;
import com.talvofen.domain.payment.DefrCenter;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.domain.payment.TransType;
import com.talvofen.domain.systems.SystemProvCity;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchant;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantBaseInfo;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantSingleQueryResp;
import com.talvofen.libs.incoming.interentry.InComingStatus;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class CodeSubMchIncomingService {

	private Logger logger = LoggerFactory.getLogger(CodeSubMchIncomingService.class);

	/**
	 * Loads every task row for the merchant number and pairs it with the given centers. The reply
	 * is built in two parts: the entity's same-named properties are copied, then the renamed ones
	 * are set by hand. For example, name becomes mchName, county becomes country and operator
	 * becomes operatorEmail. The examine message is looked up in config by the stored exam state.
	 */
	public DtoMerchantSingleQueryResp queryWithDealerInfo(DealerCodeSubMch subMch, List<DefrCenterMch> centerMches) {
		List<DealerCodeMchUptask> mchUptasks = Ebean.find(DealerCodeMchUptask.class).where()
				.eq("merchantNo", subMch.getMerchantNo()).findList();
		List<Map<String, Object>> payCenterMches = transferPayCenters(centerMches, mchUptasks);
		DtoMerchantSingleQueryResp dtoMerchant = new DtoMerchantSingleQueryResp();
		DtoMerchantBaseInfo dtoMerchantBaseInfo = new DtoMerchantBaseInfo();
		// Only properties whose names match on both sides are copied here, which is why each
		// renamed field needs its own setter below.
		BeanUtils.copyProperties(subMch, dtoMerchantBaseInfo);
		dtoMerchantBaseInfo.setMchName(subMch.getName());
		dtoMerchantBaseInfo.setMchShortName(subMch.getShortName());
		dtoMerchantBaseInfo.setCreator(subMch.getCreatedBy());
		dtoMerchantBaseInfo.setCountry(subMch.getCounty());
		dtoMerchantBaseInfo.setCertifcateType(subMch.getCertificateType());
		dtoMerchantBaseInfo.setOperatorEmail(subMch.getOperator());
		dtoMerchantBaseInfo.setOperatorPhone(subMch.getPhone());
		dtoMerchantBaseInfo.setOrgEmail(subMch.getEmail());
		dtoMerchant.setPlatMchNo(subMch.getMerchantNo());
		dtoMerchant.setOuterMchNo(subMch.getOuterMchNo());
		dtoMerchant.setExamineStatus(subMch.getExamState());
		// The JSON round trip turns the base-info bean into a plain map, so the reply carries it
		// as generic key/value data.
		Map<String, Object> mapBaseInfo = Json.fromJson(Json.toJson(dtoMerchantBaseInfo), Map.class);
		dtoMerchant.setBaseInfo(mapBaseInfo);
		dtoMerchant.setPayCenters(payCenterMches);
		dtoMerchant.setExamineMsg(BaseOperation.getCfg("EXAMINE_STATUS", subMch.getExamState()));
		dtoMerchant.withErr(InComingStatus.SUCCESS);
		return dtoMerchant;
	}

	/**
	 * Returns one map per center, in input order. Each center is matched to the first task whose
	 * centerId equals the center's ptCenterId. A center with no matching task still gets a map,
	 * marked without trade authority.
	 */
	public List<Map<String, Object>> transferPayCenters(List<DefrCenterMch> defrCenterMches,
			List<DealerCodeMchUptask> mchUptasks) {
		List<Map<String, Object>> lists = Lists.newArrayList();
		for (DefrCenterMch centerMch : defrCenterMches) {
			DealerCodeMchUptask mchUptask = mchUptasks.stream()
					.filter(x -> x.getCenterId().intValue() == centerMch.getPtCenterId()).findFirst().orElse(null);
			Map<String, Object> map = Maps.newHashMap();
			map.put("transId", centerMch.getTransId());
			map.put("used", centerMch.getUsed());
			// Both flags must equal 1. For example, a task with payState 1 on a center whose used
			// is 0 still falls to NOHAVE.
			if (null != mchUptask && null != mchUptask.getPayState() && 1 == mchUptask.getPayState()
					&& 1 == centerMch.getUsed()) {
				map.put("tradeAuth", mchUptask.getPayState());
				map.put("tradeAuthMsg", "有支付权限");
			} else {
				map.put("tradeAuth", Enums.MchTradeAuth.NOHAVE.val());
				map.put("tradeAuthMsg", "无支付权限");
			}
			lists.add(map);
		}
		return lists;
	}

	/**
	 * Left holds the merchant number on success. The database checks run before the transaction,
	 * so nothing is written when a check fails.
	 */
	public F.Either<String, InComingStatus> addMerchantInfo(DtoMerchant dtoMerchant, MerIncomingAddContext context) {
		DtoMerchantBaseInfo baseInfo = dtoMerchant.getBaseInfo();
		// On add, the outer merchant number must be new for this provider. The name is rejected
		// once five merchants already carry it: with four existing the count is 4 and passes,
		// while with five it is 5 and fails.
		if (context.isAdd()) {
			// 验证外部商户号，和商户名称
			if (Ebean.find(DealerCodeSubMch.class).where().eq("chanNo", context.getProviderId())
					.eq("outerMchNo", dtoMerchant.getOuterMchNo()).findCount() > 0) {
				logger.error("外部商户号已存在MerchantIncomingService;outerMchNo:{}", dtoMerchant.getOuterMchNo());
				return F.Either.Right(InComingStatus.MCH_NO_EXISTS);
			}

			if (Ebean.find(DealerCodeSubMch.class).where().eq("chanNo", context.getProviderId()).eq("name", baseInfo.getMchName())
					.findCount() >= 5) {
				logger.error("此服务商下已存在5个同名商户MerchantIncomingService;ChanCode:{}|mchName:{}", context.getProviderId(),
						baseInfo.getMchName());
				return F.Either.Right(InComingStatus.MCH_NAME_EXISTS);
			}
		} else if (context.isModify()) {
			// 验证外部商户号，和商户名称
			if (Ebean.find(DealerCodeSubMch.class).where().eq("chanNo", context.getProviderId())
					.eq("outerMchNo", dtoMerchant.getOuterMchNo()).findCount() <= 0) {
				logger.error("根据外部商户号未查询到对应商户MerchantIncomingService;outerMchNo:{}", dtoMerchant.getOuterMchNo());
				return F.Either.Right(InComingStatus.errorWithMsg("根据外部商户号未查询到对应商户"));
			}

			if (Ebean.find(DealerCodeSubMch.class).where().eq("chanNo", context.getProviderId()).eq("name", baseInfo.getMchName())
					.ne("outerMchNo", dtoMerchant.getOuterMchNo()).findCount() >= 5) {
				logger.error("此服务商下已存在5个同名商户MerchantIncomingService;ChanCode:{}|mchName:{}", context.getProviderId(),
						baseInfo.getMchName());
				return F.Either.Right(InComingStatus.MCH_NAME_EXISTS);
			}

		}
		if (ToolUtils.isExsitSpecialChar(baseInfo.getMchName())) {
			logger.error("商户名称不符合规则MerchantIncomingService;ChanCode:{}|mchName:{}", context.getProviderId(), baseInfo.getMchName());
			return F.Either.Right(InComingStatus.MCH_NAME_ERROR);
		}
		// All three area codes are looked up before any null check. setMaxRows(1) keeps findUnique
		// to at most one row. The "country" row is the county level; saveCodeSubMch stores it in
		// the county fields.
		SystemProvCity province = Ebean.find(SystemProvCity.class).where().eq("areaCode", baseInfo.getProvince()).setMaxRows(1)
				.findUnique();
		SystemProvCity city = Ebean.find(SystemProvCity.class).where().eq("areaCode", baseInfo.getCity()).setMaxRows(1).findUnique();
		SystemProvCity country = Ebean.find(SystemProvCity.class).where().eq("areaCode", baseInfo.getCountry())
				.setMaxRows(1).findUnique();
		if (province == null) {
			logger.error("没有找到对应的省份MerchantIncomingService|patchNo:{}|province:{}", context.getPatchNo(), baseInfo.getProvince());
			return F.Either.Right(InComingStatus.MCH_PROVINCE_NOTFOUND);
		}
		if (city == null) {
			logger.error("没有找到对应的城市MerchantIncomingService|patchNo:{}|city:{}", context.getPatchNo(), baseInfo.getCity());
			return F.Either.Right(InComingStatus.MCH_CITY_NOTFOUND);
		}
		if (country == null) {
			logger.error("没有找到对应的县区MerchantIncomingService|patchNo:{}|country:{}", context.getPatchNo(), baseInfo.getCountry());
			return F.Either.Right(InComingStatus.MCH_COUNTRY_NOTFOUND);
		}
		InnerSingleContext innerSingleContext = new InnerSingleContext();
		// 设置省市县对象到上下文
		innerSingleContext.setProvince(province);
		innerSingleContext.setCity(city);
		innerSingleContext.setCountry(country);

		// 生成商户ID
		if (context.isAdd()) {
			// Only an add gets a fresh number. On modify the number comes from the stored record
			// once it is loaded in saveCodeSubMch.
			innerSingleContext.setMchNo(createMerchantNo());
		}

		// 验证必填项
		F.Either<Boolean, InComingStatus> verifyBaseInfo = verifyBaseInfo(baseInfo, context, innerSingleContext);
		if (verifyBaseInfo.right.isDefined()) {
			return F.Either.Right(verifyBaseInfo.right.get());
		}

		// Both saves run inside this transaction. Each failure path calls rollback before
		// returning, and end() in finally closes the transaction whichever way the block exits.
		Transaction trans = Ebean.beginTransaction();
		try {
			// 保存子商户信息
			F.Either<DealerCodeSubMch, InComingStatus> subMch = saveCodeSubMch(dtoMerchant, context, innerSingleContext);
			if (subMch.right.isDefined()) {
				trans.rollback();
				return F.Either.Right(subMch.right.get());
			}
			// On modify the merchant number is the stored one; the tasks and the reply need it.
			innerSingleContext.setMchNo(subMch.left.get().getMerchantNo());

			// 保存商户队列
			F.Either<Boolean, InComingStatus> mchUptask = saveMchUptask(context, innerSingleContext, subMch.left.get());
			if (mchUptask.right.isDefined()) {
				trans.rollback();
				return F.Either.Right(mchUptask.right.get());
			}

			trans.commit();
			return F.Either.Left(innerSingleContext.getMchNo());
		} catch (Exception e) {
			trans.rollback();
			logger.error("进件商户信息失败MerchantIncomingService", e);
			return F.Either.Right(InComingStatus.errorWithMsg(e.getMessage()));
		} finally {
			trans.end();
		}
	}

	/**
	 * 保存子商户信息
	 */
	private F.Either<DealerCodeSubMch, InComingStatus> saveCodeSubMch(DtoMerchant dtoMerchant, MerIncomingAddContext context,
			InnerSingleContext innerSingleContext) {
		// On add, a new entity is filled in. On modify, the stored record is loaded by outer
		// number and provider, and it is refused if its state is already AUDIT_SUCCESS. Every save
		// below sets AUDIT_SUCCESS, so a record saved here only passes that check again if its
		// state has since changed. The caller owns the transaction; this method only saves or
		// updates the entity.
		DealerCodeSubMch subMch = new DealerCodeSubMch();
		try {
			DtoMerchantBaseInfo baseInfo = dtoMerchant.getBaseInfo();
			if (context.isModify()) {
				subMch = Ebean.find(DealerCodeSubMch.class).where().eq("outerMchNo", dtoMerchant.getOuterMchNo())
						.eq("chanNo", context.getProviderId()).setMaxRows(1).findUnique();
				if (subMch == null) {
					logger.error("根据outerMchNo{}未查询到对应的商户MerchantIncomingService", dtoMerchant.getOuterMchNo());
					return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.NOT_BY_OUTERMCHNO_ERROR.message));
				}
				if (Enums.ChanExamState.AUDIT_SUCCESS.val() == subMch.getExamState().intValue()) {
					logger.error("该商户已审核MerchantIncomingService|merchantNo:{}", subMch.getMerchantNo());
					return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.AUDITED_ERROR.message));
				}
			}
			SystemProvCity province = innerSingleContext.getProvince();
			SystemProvCity city = innerSingleContext.getCity();
			SystemProvCity country = innerSingleContext.getCountry();

			if (context.isAdd()) {
				subMch.setMerchantNo(innerSingleContext.getMchNo());
			}

			// The explicit setters run after the copy so that they override any same-named values
			// taken from baseInfo.
			BeanUtils.copyProperties(baseInfo, subMch);
			subMch.setName(baseInfo.getMchName());
			subMch.setShortName(baseInfo.getMchShortName());
			// Every save, modify included, gets a new sign key: an MD5 signature of a random UUID.
			subMch.setSignkey(MD5.sign(UUID.randomUUID().toString()));
			subMch.setAgentno(context.getChanInfo().getAgentno());
			subMch.setProvinceCode(province.getAdCode());
			subMch.setProvinceName(province.getName());
			subMch.setCityCode(city.getAdCode());
			subMch.setCityName(city.getName());
			// County keeps both the areaCode that the caller looked up and the adCode. Province
			// and city store only their adCode and name.
			subMch.setCounty(country.getAreaCode());
			subMch.setCountyCode(country.getAdCode());
			subMch.setCountyName(country.getName());
			subMch.setChanNo(context.getProviderId());
			subMch.setBankNo(context.getChanInfo().getBankCode());
			subMch.setCertificateType(baseInfo.getCertifcateType());
			// 设置审核状态为已审核
			subMch.setExamState(Enums.ChanExamState.AUDIT_SUCCESS.val());
			// 审核说明
			subMch.setExamIllu("审核通过");
			// 审核时间
			subMch.setExamTime(new Date());
			subMch.setOperationEmp(context.getChanInfo().getName());
			subMch.setWebsite(baseInfo.getOrgWebsite());

			if (context.isModify()) {
				subMch.update();
			} else {
				// outerMchNo, batch id, creation time and creator are written only on insert; a
				// modify keeps the stored values.
				subMch.setOuterMchNo(dtoMerchant.getOuterMchNo());
				subMch.setOuterBatchId(context.getPatchNo());
				subMch.setCreatedAt(new Date());
				subMch.setCreatedBy(context.getChanInfo().getName());
				subMch.save();
			}
		} catch (Exception e) {
			logger.error("保存子商户信息异常：", e);
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.SAVE_SUB_MERCHANT_ERROR.message));
		}
		return F.Either.Left(subMch);
	}

	/**
	 * 保存商户队列
	 */
	private F.Either<Boolean, InComingStatus> saveMchUptask(MerIncomingAddContext context,
			InnerSingleContext innerSingleContext, DealerCodeSubMch subMch) {
		// Writes one task row for each provider center that survives the transaction-prefix filter
		// below. An empty center list is rejected outright.
		try {
			List<DefrCenterMch> centerMches = context.getCenterMches();
			if (0 == centerMches.size()) {
				logger.error("该服务商没有设置支付类型，请先设置|chanNo:{}", context.getProviderId());
				return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.SERVICE_NO_SET_UP_PAYMENT_TYPE_ERROR.message));
			}

			// Collects the bank's trans types whose centerId matches one of the bank's centers
			// with isDeleted = 1. Each type's transId is cut at its last dot; for example,
			// "pay.wx.jsapi" gives the prefix "pay.wx". Provider centers whose transId starts with
			// any such prefix are dropped, so "pay.wx.native" would get no task. Blank transIds
			// are skipped, and duplicate prefixes are removed.
			List<TransType> transTypes = Ebean.find(TransType.class).where().eq("bankNo", subMch.getBankNo()).findList();
			List<DefrCenter> centers = Ebean.find(DefrCenter.class).where().eq("bankNo", subMch.getBankNo())
					.eq("isDeleted", 1).findList();
			List<TransType> types = transTypes.stream()
					.filter(x -> centers.stream().anyMatch(y -> x.getCenterId() == y.getId().intValue())).collect(Collectors.toList());
			List<String> transIds = types.stream().map(TransType::getTransId).filter(StringUtils::isNotBlank)
					.map(y -> y.substring(0, y.lastIndexOf("."))).distinct().collect(Collectors.toList());
			centerMches = centerMches.stream().filter(x -> transIds.stream().noneMatch(y -> x.getTransId().startsWith(y)))
					.collect(Collectors.toList());
			for (DefrCenterMch centerMch : centerMches) {
				// The center row supplies the bank number stored on the task.
				DefrCenter center = Ebean.find(DefrCenter.class).where().eq("id", centerMch.getPtCenterId()).setMaxRows(1)
						.findUnique();
				DealerCodeMchUptask mchUptask = new DealerCodeMchUptask();
				mchUptask.setMerchantNo(innerSingleContext.getMchNo());
				mchUptask.setChanNo(context.getProviderId());
				mchUptask.setBankNo(center.getOtherCenterBank());
				mchUptask.setCenterId(centerMch.getPtCenterId());
				// Only the first entry of a comma-separated provider number is kept. For example,
				// "P1,P2" stores "P1".
				if (centerMch.getProviderNo().contains(",")) {
					mchUptask.setChanNoPartner(centerMch.getProviderNo().split(",")[0]);
				} else {
					mchUptask.setChanNoPartner(centerMch.getProviderNo());
				}
				mchUptask.setUpdateDate(new Date());
				mchUptask.save();
			}
		} catch (Exception e) {
			logger.error("进件商户，保存子商户队列失败", e);
			return F.Either.Right(InComingStatus.errorWithMsg(e.getMessage()));
		}
		return F.Either.Left(true);
	}

	/**
	 * 校验必填项
	 */
	private F.Either<Boolean, InComingStatus> verifyBaseInfo(DtoMerchantBaseInfo baseInfo, MerIncomingAddContext context,
			InnerSingleContext innerSingleContext) {
		// Runs its checks in a fixed order and returns only the first failure. Left(true) means
		// every check passed. As a side effect, it records the merchant category type in the
		// context.
		if (StringUtils.isBlank(baseInfo.getMchName())) {
			logger.error("商户名不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_NAME_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getMchShortName())) {
			logger.error("商户简称不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_SHORT_NO_NULL_ERROR.message));
		}
		// The limit is 20 String characters. For example, a 21-character short name is rejected.
		if (baseInfo.getMchShortName().length() > 20) {
			logger.error("商户简称过长MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_SHORT_TOO_LONG_ERROR.message));
		}
		// 校验行业类别
		if (StringUtils.isBlank(baseInfo.getCategoryType())) {
			logger.error("行业类别不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.INDUSTRY_CATEGORY_NO_NULL_ERROR.message));
		}
		// 查询行业类别（排除编号100、200、300），按父类别确定商户类别类型
		List<DealerCategory> categoryList = Ebean.find(DealerCategory.class).where().eq("categoryNo", baseInfo.getCategoryType())
				.ne("categoryNo", "100").ne("categoryNo", "200").ne("categoryNo", "300").findList();
		if (categoryList.size() == 0) {
			logger.error("行业类别编号错误MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.INDUSTRY_CATEGORY_NUMBER_ERROR.message));

		}
		// Uses the first matching category. A parent starting with "1" gives type 1, and any other
		// gives 2; for example, parent "102" gives 1 and "205" gives 2.
		innerSingleContext.setMchCategoryType(categoryList.get(0).getParent().startsWith("1") ? 1 : 2);
		if (StringUtils.isBlank(baseInfo.getMchRole())) {
			logger.error("线上线下类型需配置MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.ONLINE_OFFLINE_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getAddress())) {
			logger.error("地址不能空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.ADDRESS_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getLinkman())) {
			logger.error("联系人不能空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.LINKMAN_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getPhone())) {
			logger.error("联系电话不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.LINKMAN_PHONE_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getEmail())) {
			logger.error("联系邮箱不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.LINKMAN_EMAIL_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getProvince())) {
			logger.error("省份不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.PROVINCE_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getCity())) {
			logger.error("市不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.CITY_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getCountry())) {
			logger.error("区不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.AREA_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getCustomerPhone())) {
			logger.error("客服电话不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.CUSTOMER_PHONE_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getLinenceNo())) {
			logger.error("商户证件编号不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_ID_NUMBER_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getCertifcateType())) {
			logger.error("商户证件类型MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_ID_TYPE_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getOperator())) {
			logger.error("负责人姓名不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.CONTACTS_NAME_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getOperatorIdno())) {
			logger.error("负责人证件号码不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.CONTACTS_ID_NUMBER_NO_NULL_ERROR.message));
		}
		if (StringUtils.isBlank(baseInfo.getContractsType())) {
			logger.error("联系人类型不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
			return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.LINKMAN_TYPE_NO_NULL_ERROR.message));
		}
		return F.Either.Left(true);
	}

	/**
	 * 创建商户号mchseq
	 */
	private String createMerchantNo() {
		// The number is the config prefix under "apply.sub.mchseq.no", or "9" when that is blank,
		// plus the counter value left-padded with zeros to nine digits. For example, prefix "9"
		// and value 42 give "9000000042".
		CounterTool counter = CounterTool.create("apply.sub.mchseq.no", 0);
		String mchnPrefix = StringUtils.isBlank(ConfigManager.getStr("apply.sub.mchseq.no")) ? "9"
				: ConfigManager.getStr("apply.sub.mchseq.no");
		int incNo = counter.incr(1);
		// leftPad only pads. A value longer than nine digits, such as 1234567890, is kept whole
		// and gives "91234567890".
		return mchnPrefix + StringUtils.leftPad(incNo + "", 9, "0");
	}
}
