/*
 * Creates or modifies merchants submitted in a batch for one service provider. For each merchant
 * it writes the organization, dealer, settlement account, payment-center and product rows.
 * buildRespWithContext walks the batch and sends each merchant either to the sub-merchant service
 * or to addMerchantInfo, collecting one response per merchant. addMerchantInfo checks uniqueness
 * and region codes and runs the three verify methods, then performs the saves inside one Ebean
 * transaction. Those saves pass the organ id, merchant id, merchant number and account id to each
 * other through an InnerSingleContext, while the MerIncomingAddContext supplies the add or modify
 * mode, provider id, provider settings and the provider's rate and payment-center lists.
 */
package com.talvofen.service.incoming.interentry;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Expr;
import com.avaje.ebean.Transaction;
import com.google.common.collect.Lists;
import com.talvofen.commons.ChineseCharToEn;
import com.talvofen.commons.DateTools;
import com.talvofen.commons.Enums;
import com.talvofen.commons.FailCoding;
import com.talvofen.commons.Libs;
import com.talvofen.commons.ToolUtils;
import com.talvofen.commons.baseinfo.BaseOperation;
import com.talvofen.commons.conters.CounterTool;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.chan.ChanRateInfo;
import com.talvofen.domain.deal.BankLinkno;
import com.talvofen.domain.dealer.DealerCategory;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.BankAct;
import com.talvofen.domain.org.BankActTemp;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.payment.CustomCombindTemp;
import com.talvofen.domain.payment.CustomTradetypeTemp;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.domain.payment.TransType;
import com.talvofen.domain.systems.SystemGlobalConfig;
import com.talvofen.domain.systems.SystemProvCity;
import com.talvofen.dto.incoming.interentry.DtoMerchantAddBatchReq;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchant;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantBalanceAct;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantBaseInfo;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantPayCenterMch;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantResp;
import com.talvofen.libs.incoming.interentry.InComingStatus;
import com.talvofen.supports.lib.F;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 类名：商户进件入库类
 *
 */
@Service
public class MerchantIncomingService {
    /**
     * Shared by all methods; most error logs carry the batch patch number or the provider id so a
     * failed merchant can be traced back to its request.
     */
    private Logger logger = LoggerFactory.getLogger(MerchantIncomingService.class);

    /**
     * Handles every merchant whose provider has settle style 1; this class calls it nowhere else.
     */
    @Autowired
    private CodeSubMchIncomingService subMchIncomingService;

    /**
     * Produces one DtoMerchantResp per submitted merchant, in request order. Each carries the
     * outer merchant number and either the platform merchant number with SUCCESS or that
     * merchant's error status. Merchants are processed one at a time, and a returned error for one
     * does not stop the rest of the batch.
     */
    public F.Either<List<DtoMerchantResp>, InComingStatus> buildRespWithContext(MerIncomingAddContext context) {
        DtoMerchantAddBatchReq addBatchReq = context.getAddBatchReq();
        List<DtoMerchant> contents = addBatchReq.getContents();
        List<DtoMerchantResp> resp = Lists.newArrayList();
        for (DtoMerchant single : contents) {
            DtoMerchantResp respSingle = new DtoMerchantResp();
            respSingle.setOuterMchNo(single.getOuterMchNo());
            // Assigned by one of the two branches below; a Right holds the error status, a Left
            // holds the platform merchant number.
            F.Either<String,InComingStatus> addMerchantInfoResp = null;
            // Providers with settle style 1 are handled by the sub-merchant service; all others go
            // through this class, where a provider without a settle style is refused per merchant.
            if (Integer.valueOf(1).equals(context.getChanInfo().getSettleStyle())){
                addMerchantInfoResp = subMchIncomingService.addMerchantInfo(single, context);
            }else{
                addMerchantInfoResp = addMerchantInfo(single, context);
            }
            if (addMerchantInfoResp.right.isDefined()) {
                respSingle.withErr(addMerchantInfoResp.right.get());
            } else {
                // The Left value is the merchant number generated on add, or the one read from the
                // stored dealer record on modify.
                respSingle.setPlatMchNo(addMerchantInfoResp.left.get());
                respSingle.withErr(InComingStatus.SUCCESS);
            }
            resp.add(respSingle);
        }
        // The outer result is always a Left; per-merchant failures appear only inside the list, so
        // callers never get the Right side from this method.
        return F.Either.Left(resp);
    }


    /**
     * Validates and persists one merchant, returning its platform merchant number or the first
     * error found. All checks run before any write: provider-scoped duplicates, name characters,
     * region codes, then base, account and payment-center fields. Only after all of them pass does
     * it open a transaction, so a rejected merchant leaves no rows behind. Any Right from a save
     * step, or any exception, rolls back everything written for this merchant.
     */
    public F.Either<String, InComingStatus> addMerchantInfo(DtoMerchant dtoMerchant, final MerIncomingAddContext context) {
        DtoMerchantBaseInfo baseInfo = dtoMerchant.getBaseInfo();
        //添加商户号唯一性查询，添加商户同一服务商下商户名称重名校验
        if (context.isAdd()) {
            // Counts dealers owned by this provider through either the channel number or the
            // channel-pro number; a new merchant's outer number must not already exist there.
            if (Ebean.find(DealerInfo.class).where().or(Expr.eq("chanNo",context.getProviderId()),Expr.eq("chanProNo",context.getProviderId())).eq("outerMchNo", dtoMerchant.getOuterMchNo()).findCount() > 0) {
                logger.error("外部商户号已存在MerchantIncomingService;outerMchNo:{}", dtoMerchant.getOuterMchNo());
                return F.Either.Right(InComingStatus.MCH_NO_EXISTS);
            }
            // Up to four dealers may already share the name. With four existing, the count is 4
            // and the new merchant is accepted as the fifth; a sixth attempt sees 5 and gets
            // MCH_NAME_EXISTS.
            if (Ebean.find(DealerInfo.class).where().or(Expr.eq("chanNo",context.getProviderId()),Expr.eq("chanProNo",context.getProviderId())).eq("name", baseInfo.getMchName()).findCount() >= 5) {
                logger.error("此服务商下已存在5个同名商户MerchantIncomingService;ChanCode:{}|mchName:{}", context.getProviderId(), baseInfo.getMchName());
                return F.Either.Right(InComingStatus.MCH_NAME_EXISTS);
            }
        } else if (context.isModify()) {
            // Modify needs the outer number to exist under this provider; saveDealerInfo repeats
            // the lookup to load the record itself.
            if (Ebean.find(DealerInfo.class).where().or(Expr.eq("chanNo",context.getProviderId()),Expr.eq("chanProNo",context.getProviderId())).eq("outerMchNo", dtoMerchant.getOuterMchNo()).findCount() <= 0) {
                logger.error("根据外部商户号未查询到对应商户MerchantIncomingService;outerMchNo:{}", dtoMerchant.getOuterMchNo());
                return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.NOT_BY_OUTERMCHNO_ERROR.message));
            }
            // The same five-name limit applies, but the merchant being modified is excluded by its
            // outer number, so keeping its current name does not count against it.
            if (Ebean.find(DealerInfo.class).where().or(Expr.eq("chanNo",context.getProviderId()),Expr.eq("chanProNo",context.getProviderId())).eq("name", baseInfo.getMchName()).ne("outerMchNo", dtoMerchant.getOuterMchNo()).findCount() >= 5) {
                logger.error("此服务商下已存在5个同名商户MerchantIncomingService;ChanCode:{}|mchName:{}", context.getProviderId(), baseInfo.getMchName());
                return F.Either.Right(InComingStatus.MCH_NAME_EXISTS);
            }

        }
        //校验商户名称是否含有特殊字符
        if (ToolUtils.isExsitSpecialChar(baseInfo.getMchName())){
            logger.error("商户名称不符合规则MerchantIncomingService;ChanCode:{}|mchName:{}", context.getProviderId(), baseInfo.getMchName());
            return F.Either.Right(InComingStatus.MCH_NAME_ERROR);
        }

        // Province, city and county codes must each resolve to a SystemProvCity row, and the first
        // row is taken if several share a code. The three rows are kept in the inner context so
        // saveDealerInfo and saveOrganInfo reuse their names and adCodes without querying again.
        SystemProvCity province = Ebean.find(SystemProvCity.class).where().eq("areaCode", baseInfo.getProvince()).setMaxRows(1).findUnique();
        SystemProvCity city = Ebean.find(SystemProvCity.class).where().eq("areaCode", baseInfo.getCity()).setMaxRows(1).findUnique();
        SystemProvCity country = Ebean.find(SystemProvCity.class).where().eq("areaCode", baseInfo.getCountry()).setMaxRows(1).findUnique();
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
        // Carries ids and lookups between the steps for this single merchant; it is created fresh
        // per merchant, so no values carry across the batch.
        InnerSingleContext innerSingleContext = new InnerSingleContext();
        innerSingleContext.setProvince(province);
        innerSingleContext.setCity(city);
        innerSingleContext.setCountry(country);
        // On add the merchant number is generated before verification, so the counter's incr has
        // already been called even if a later check rejects the merchant. On modify the number is
        // taken from the stored dealer after saveDealerInfo.
        if (context.isAdd()) {
            innerSingleContext.setMchNo(createMerchantNo());
        }
        // Besides checking fields, verifyBaseInfo sets the merchant category type in the inner
        // context; saveDefrCenterMchs needs it to pick the provider rate.
        F.Either<Boolean, InComingStatus> verifyBaseInfo = verifyBaseInfo(dtoMerchant, context, innerSingleContext);
        if (verifyBaseInfo.right.isDefined()) {
            return F.Either.Right(verifyBaseInfo.right.get());
        }
        F.Either<Boolean, InComingStatus> verifyActInfo = verifyActInfo(dtoMerchant, context, innerSingleContext);
        if (verifyActInfo.right.isDefined()) {
            return F.Either.Right(verifyActInfo.right.get());
        }
        // Only field presence and duplicate trade ids are checked here. Rate rules and
        // payment-center matching are enforced during the save, where a failure still rolls back.
        F.Either<Boolean, InComingStatus> verifyDefrCenterMchs = verifyDefrCenterMchs(dtoMerchant, context, innerSingleContext);
        if (verifyDefrCenterMchs.right.isDefined()) {
            return F.Either.Right(verifyDefrCenterMchs.right.get());
        }
        // Entity save and update calls below run in this transaction, so every return path after
        // this line rolls back or commits, and the finally block ends the transaction in all
        // cases.
        Transaction transaction = Ebean.beginTransaction();
        try {
            // On add the organization is saved first, because its generated id goes into the inner
            // context and from there into the dealer's orgId.
            if (context.isAdd()) {
                F.Either<EntityInfo, InComingStatus> saveOrganInfoResp = saveOrganInfo(dtoMerchant, context, innerSingleContext);
                if (saveOrganInfoResp.right.isDefined()) {
                    transaction.rollback();
                    return F.Either.Right(saveOrganInfoResp.right.get());
                }
                F.Either<DealerInfo, InComingStatus> saveDealerInfoResp = saveDealerInfo(dtoMerchant, context, innerSingleContext);
                if (saveDealerInfoResp.right.isDefined()) {
                    transaction.rollback();
                    return F.Either.Right(saveDealerInfoResp.right.get());
                }
            } else {
                // On modify the dealer is loaded first. It supplies the organ id that
                // saveOrganInfo looks up, plus the merchant id and number used by the account and
                // payment-center steps.
                F.Either<DealerInfo, InComingStatus> saveDealerInfoResp = saveDealerInfo(dtoMerchant, context, innerSingleContext);
                if (saveDealerInfoResp.right.isDefined()) {
                    transaction.rollback();
                    return F.Either.Right(saveDealerInfoResp.right.get());
                }
                // Modify keeps the existing merchant number; this is the value returned to the
                // caller on success.
                innerSingleContext.setMchNo(saveDealerInfoResp.left.get().getMerchantNo());
                F.Either<EntityInfo, InComingStatus> saveOrganInfoResp = saveOrganInfo(dtoMerchant, context, innerSingleContext);
                if (saveOrganInfoResp.right.isDefined()) {
                    transaction.rollback();
                    return F.Either.Right(saveOrganInfoResp.right.get());
                }
            }

            // Needs the organ id from the earlier steps, and stores the account id in the inner
            // context for the payment-center rows.
            F.Either<BankAct, InComingStatus> saveBankActResp = saveActInfo(dtoMerchant, context, innerSingleContext);
            if (saveBankActResp.right.isDefined()) {
                transaction.rollback();
                return F.Either.Right(saveBankActResp.right.get());
            }
            F.Either<List<DefrCenterMch>, InComingStatus> saveDefrCenterMchsResp = saveDefrCenterMchs(dtoMerchant, context, innerSingleContext);
            if (saveDefrCenterMchsResp.right.isDefined()) {
                transaction.rollback();
                return F.Either.Right(saveDefrCenterMchsResp.right.get());
            }
            transaction.commit();
            return F.Either.Left(innerSingleContext.getMchNo());
        } catch (Exception e) {
            logger.error("进件商户信息失败MerchantIncomingService", e);
            transaction.rollback();
            return F.Either.Right(InComingStatus.errorWithMsg(e.getMessage()));
        } finally {
            transaction.end();
        }
    }


    /**
     * Collects every problem across all payment centers into one message instead of stopping at
     * the first, so the caller sees all missing fields at once. Example: centers with trade ids A,
     * A and B give a set of size 2 against a list of 3, which appends the duplicate-trade-id
     * message. An empty list passes here and is rejected later by saveDefrCenterMchs.
     */
    public F.Either<Boolean, InComingStatus> verifyDefrCenterMchs(DtoMerchant dtoMerchant, MerIncomingAddContext context, InnerSingleContext innerSingleContext) {
        List<DtoMerchantPayCenterMch> payCenters = dtoMerchant.getPayCenters();
        StringBuilder errMsg = new StringBuilder("");
        Set<String> set = new HashSet<>();
        for (DtoMerchantPayCenterMch payCenter : payCenters) {
            if (StringUtils.isBlank(payCenter.getTransId())) {
                errMsg.append(FailCoding.TRANSID_NO_NULL_ERROR.message);
            }
            if (StringUtils.isBlank(payCenter.getSettleRate())) {
                errMsg.append(FailCoding.SETTLE_RATE_NO_NULL_ERROR.message);
            }
            if (null == payCenter.getUsed()) {
                errMsg.append(FailCoding.USED_NO_NULL_ERROR.message);
            }
            // Blank ids are added too, so two null or two identical blank trade ids also count as
            // a duplicate.
            set.add(payCenter.getTransId());
        }
        if (payCenters.size() != set.size()) {
            errMsg.append(FailCoding.TRANSID_EXISTS_ERROR.message);
        }
        // The message stays empty only when no check appended anything.
        if (StringUtils.isBlank(errMsg.toString())) {
            return F.Either.Left(true);
        } else {
            logger.error(errMsg.toString() + "MerchantIncomingService|服务商号为{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(errMsg.toString()));
        }
    }


    /**
     * Writes one payment-center row per requested trade id, together with the merchant's product
     * (CustomCombindTemp) and one product trade-type row per center. Each request must match a
     * provider payment center in the context and a configured provider rate for the merchant's
     * category type, and the merchant rate may not be lower than that rate. It reads the merchant
     * id, number and account id that the earlier save steps put into the inner context. A Right
     * returned mid-loop leaves earlier rows from this transaction, which the caller then rolls
     * back.
     */
    public F.Either<List<DefrCenterMch>, InComingStatus> saveDefrCenterMchs(DtoMerchant dtoMerchant, MerIncomingAddContext context, InnerSingleContext innerSingleContext) {
        DtoMerchantBalanceAct balanceAccount = dtoMerchant.getBalanceAccount();
        List<DtoMerchantPayCenterMch> payCenters = dtoMerchant.getPayCenters();
        List<DefrCenterMch> centerMchs = Lists.newArrayList();
        if (payCenters.size() <= 0) {
            logger.error("服务商支付中心不存在MerchantIncomingService|服务商编号为{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.PAY_CENTER_NO_EXISTS_ERROR.message));
        }

        // On modify the merchant's existing product is reused, found by merchant number; on add,
        // or when none exists, a new one is created.
        CustomCombindTemp combindTemp = null;
        if (context.isModify()) {
            combindTemp = Ebean.find(CustomCombindTemp.class).where().eq("userNo", innerSingleContext.getMchNo()).findUnique();
        }
        if (null == combindTemp) {
            combindTemp = new CustomCombindTemp();
            combindTemp.setUserNo(innerSingleContext.getMchNo());
            combindTemp.setUserName(dtoMerchant.getBaseInfo().mchName);
            combindTemp.setBankNo(context.getChanInfo().getBankCode());
            combindTemp.setCreateTime(new Date());
            combindTemp.setState(Enums.ProductState.EXAMINEADOPT.val());
            combindTemp.setUserType(Enums.ProductUserType.MERCHANT.val());
            combindTemp.setApplyType(String.valueOf(Enums.ProductUserType.MERCHANT.val()));
            combindTemp.setProductType(0);
            combindTemp.setCombName(dtoMerchant.getBaseInfo().mchName + "默认产品");
            // The product is saved first because its combination number is built from the
            // generated id; the number is then written with a second update.
            combindTemp.save();
            if (null != combindTemp.getId()) {
                combindTemp.setCombNo(creatCombNo(Enums.ProductUserType.MERCHANT.val(), combindTemp.getId()));
                combindTemp.update();
            }
        }
        // Becomes true when any requested center has used = 1, and decides the product state after
        // the loop.
        Boolean productState = false;

        for (DtoMerchantPayCenterMch single : payCenters) {
            DefrCenterMch centerMch = new DefrCenterMch();
            //商户状态为修改状态
            if (context.isModify()) {
                // Existing rows are matched by merchant id and trade id, so a modify updates each
                // channel in place and an unmatched trade id becomes a new row.
                centerMch = Ebean.find(DefrCenterMch.class).where().eq("merchantId", innerSingleContext.getMchId()).eq("transId", single.getTransId()).setMaxRows(1).findUnique();
                if (centerMch == null) {
                    centerMch = new DefrCenterMch();
                }
            }

            centerMch.setMerchantId(innerSingleContext.getMchId());
            centerMch.setMerchantCode(innerSingleContext.getMchNo());

            // The provider rate is matched on trade id plus the category type (1 or 2) derived in
            // verifyBaseInfo; the provider payment center is matched on trade id only.
            F.Option<ChanRateInfo> oChanProCenter = findChanProCenter(context, single.getTransId(), innerSingleContext.getMchCategoryType());
            F.Option<DefrCenterMch> centerMches = findCenterMch(context, single.getTransId());
            if (centerMches.isDefined()) {
                DefrCenterMch defrCenterMch = centerMches.get();
                ChanRateInfo rateInfo = oChanProCenter.isDefined() ? oChanProCenter.get() : null;


                // Found through the provider center's platform center id, it supplies the trade
                // type and agency bank number copied onto the merchant row.
                TransType transType = Ebean.find(TransType.class).where()
                        .eq("centerId", defrCenterMch.getPtCenterId())
                        .setMaxRows(1).findUnique();
                if(null == transType){
                    logger.error("服务商的支付中心Id未找到对应的支付中心MerchantIncomingService|服务商编号为{}",context.getProviderId());
                    return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.TRANS_TYPE_NO_EXISTS_ERROR.message));
                }
                centerMch.setTransId(single.getTransId());
                centerMch.setPtCenterId(defrCenterMch.getPtCenterId());
                centerMch.setUsed(single.getUsed());
                // getUsed was checked for null in verifyDefrCenterMchs, so this comparison has a
                // value to unbox.
                if (1 == single.getUsed()) {
                    productState = true;
                }
                // No rate for this trade id and category type counts as an empty rate.
                if (null == rateInfo || null == rateInfo.getChanRate()) {
                    logger.error("服务商支付渠道对应支付类型的费率为空，请联系运维人员配置MerchantIncomingService|服务商编号为{}", context.getProviderId());
                    return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.SETTLE_RATE_NULL_ERROR.message));
                }
                // Parsed from the request string; a value that is not a number throws and is
                // handled by the catch in addMerchantInfo.
                BigDecimal mchRate = new BigDecimal(single.getSettleRate());

                // Equal rates are accepted. Example: with a provider rate of 0.0030, a merchant
                // rate of 0.0025 compares as -1 and is rejected, while 0.0030 or 0.0035 pass;
                // compareTo ignores scale, so 0.003 equals 0.0030.
                if (mchRate.compareTo(rateInfo.getChanRate()) == -1) {
                    logger.error("商户的支付类型费率不能小于服务商对应的支付类型费率MerchantIncomingService|服务商编号为{}|transId:{}", context.getProviderId(), defrCenterMch.getTransId());
                    return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.SETTLE_RATE_LESS_THAN_ERROR.message + "【" + defrCenterMch.getTransId() + "】"));
                }
                // The requested rate is stored as both the settle rate and the implemented rate.
                centerMch.setSettleRate(mchRate);
                centerMch.setSettleReteImpl(mchRate);
                centerMch.setLimitDay(single.getLimitDay());
                centerMch.setLimitSingle(single.getLimitSingle());
                centerMch.setLimitSingleMin(single.getLimitSingleMin());
                centerMch.setTransType(transType.getTransType());
                // Bank details come from the merchant's balance account in the request; the saved
                // bank account row is linked only through pcmAccountId.
                centerMch.setBankBranchName(balanceAccount.getSubBranchName());
                centerMch.setBankCardNo(balanceAccount.getBankCardNo());
                centerMch.setBankName(balanceAccount.getBankName());
                centerMch.setSettleActType(0);
                centerMch.setSettleCycle(1);
                centerMch.setFeeRuleType(0);
                centerMch.setPcmAccountId(innerSingleContext.getActId());
                centerMch.setAgencyCode(transType.getBankNo());
                centerMch.setThirdAppid(single.getThirdAppid());
                centerMch.setCombindId(combindTemp.getId());
                // How the provider number is chosen when the provider center holds "P1,P2": a
                // request for P2 gets P2, and a request for P9 or no request gets P1. A provider
                // center with a single number gives that number in every case. A blank one leaves
                // the field unset, so a modified row keeps its old value.
                if (StringUtils.isNotBlank(single.getProviderNo())) {
                    if (StringUtils.isNotBlank(defrCenterMch.getProviderNo()) && defrCenterMch.getProviderNo().contains(",")) {
                        String[] providerNos = defrCenterMch.getProviderNo().split(",");
                        Optional<String> optional = Arrays.asList(providerNos).stream().filter(no -> no.equals(single.getProviderNo())).findFirst();
                        if (optional.isPresent()) {
                            centerMch.setProviderNo(optional.get());
                        } else {
                            centerMch.setProviderNo(providerNos[0]);
                        }
                    } else if (StringUtils.isNotBlank(defrCenterMch.getProviderNo()) && !defrCenterMch.getProviderNo().contains(",")) {
                        centerMch.setProviderNo(defrCenterMch.getProviderNo());
                    }
                } else {
                    if (StringUtils.isNotBlank(defrCenterMch.getProviderNo())) {
                        if (defrCenterMch.getProviderNo().contains(",")) {
                            centerMch.setProviderNo(defrCenterMch.getProviderNo().split(",")[0]);
                        } else {
                            centerMch.setProviderNo(defrCenterMch.getProviderNo());
                        }
                    }
                }
                // A row loaded during modify has an id and is updated. New rows get their initial
                // apply state and share rule only at creation, so a modify does not reset them.
                if (centerMch.getId() != null) {
                    centerMch.update();
                } else {
                    //商户申请状态0待申请
                    centerMch.setApplyState(0);
                    //分润规则1 默认不分
                    centerMch.setMchShareRule(1);
                    centerMch.setCreateTime(new Date());
                    centerMch.save();
                }
                // Rows are collected only for the success result; the loop returns an error as
                // soon as any trade id fails.
                centerMchs.add(centerMch);
                //操作产品tradetype表
                CustomTradetypeTemp tradetypeTemp = null;
                // The product trade-type row mirrors the payment-center row: all same-named
                // properties except id are copied, then it is linked to the product with the
                // merchant sell type and share rule 1.
                if (context.isModify()) {
                    tradetypeTemp = Ebean.find(CustomTradetypeTemp.class).where()
                            .eq("combId", combindTemp.getId())
                            .eq("transId", centerMch.getTransId())
                            .findUnique();
                    if (null != tradetypeTemp) {
                        //拷贝属性，排除id
                        BeanUtils.copyProperties(centerMch, tradetypeTemp, new String[]{"id"});
                        tradetypeTemp.setCombId(combindTemp.getId());
                        tradetypeTemp.setSellType(Enums.ProductUserType.MERCHANT.val());
                        tradetypeTemp.setShareRule(1);
                        tradetypeTemp.update();
                    }
                }
                // Reached on add, or on modify when no product row exists yet for this trade id.
                if (null == tradetypeTemp) {
                    tradetypeTemp = new CustomTradetypeTemp();
                    BeanUtils.copyProperties(centerMch, tradetypeTemp, new String[]{"id"});
                    tradetypeTemp.setCombId(combindTemp.getId());
                    tradetypeTemp.setSellType(Enums.ProductUserType.MERCHANT.val());
                    tradetypeTemp.setShareRule(1);
                    tradetypeTemp.save();
                }


            } else {
                // A trade id for which the provider has no payment center fails the whole
                // merchant.
                logger.error("支付中心未获取到MerchantIncomingService|chanCode:{}|tradeType:{}|outMchNo:{}|mchCategoryType:{}", context.getProviderId(), single.getTransId(), dtoMerchant.getOuterMchNo(), innerSingleContext.getMchCategoryType());
                return F.Either.Right(InComingStatus.payCenterNotFoundWithMsg("tradeType: " + single.getTransId()));
            }
        }

        // The state given when the product was created is always replaced here. Example: centers
        // with used values 0 and 1 give the approved state, while all 0 give state 2.
        if (productState) {
            //产品通道表有状态值为1的，说明有开通的通道，产品状态为审核通过
            combindTemp.setState(Enums.ProductState.EXAMINEADOPT.val());
        } else {
            //所有通道通道值均为0，或者没有开通的通道，状态为未审核通过
            combindTemp.setState(2);
        }
        combindTemp.update();
        return F.Either.Left(centerMchs);


    }


    /**
     * Checks the settlement account fields in a fixed order and returns the first one that is
     * missing. The account's province and city are not required here, because saveActInfo accepts
     * unknown codes.
     */
    public F.Either<Boolean, InComingStatus> verifyActInfo(DtoMerchant dtoMerchant, MerIncomingAddContext context, InnerSingleContext innerSingleContext) {
        DtoMerchantBalanceAct balanceAccount = dtoMerchant.getBalanceAccount();
        if (StringUtils.isBlank(balanceAccount.getName())) {
            logger.error("结算账户账户名不能为空MerchantIncomingService|chanCode:{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.ACCOUNT_NAME_NO_NULL_ERROR.message));
        }
        if (StringUtils.isBlank(balanceAccount.getType())) {
            logger.error("结算账户账户类型不能为空MerchantIncomingService|chanCode:{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.ACCOUNT_TYPE_NO_NULL_ERROR.message));
        }
        if (null == balanceAccount.getCardType()) {
            logger.error("结算账户行内账户不能为空MerchantIncomingService|chanCode:{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.CARD_TYPE_NO_NULL_ERROR.message));
        }

        if (StringUtils.isBlank(balanceAccount.getBankCardNo())) {
            logger.error("结算账户银行卡号不能为空MerchantIncomingService|chanCode:{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.BANK_CARD_NO_NULL_ERROR.message));
        }
        if (StringUtils.isBlank(balanceAccount.getSubBranchName())) {
            logger.error("结算账户支行名称不能为空MerchantIncomingService|chanCode:{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.SUB_BRANCH_NAME_NO_NULL_ERROR.message));
        }
        if (StringUtils.isBlank(balanceAccount.getBankCode())) {
            logger.error("结算账户银行代号不能为空MerchantIncomingService|chanCode:{}", context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.BANK_CODE_NO_NULL_ERROR.message));
        }
        return F.Either.Left(true);
    }


    /**
     * Scans the provider rate list in the context linearly; the first entry matching both trade id
     * and category type wins, and None means no rate is configured for that pair.
     */
    private F.Option<ChanRateInfo> findChanProCenter(MerIncomingAddContext context, String key, Integer categoryType) {
        List<ChanRateInfo> chanRateInfos = context.getChanRateInfos();
        for (ChanRateInfo single : chanRateInfos) {
            if (key.equals(single.getTransId()) && categoryType.intValue() == single.getCategoryType()) {
                return F.Option.Some(single);
            }
        }
        return F.Option.None();
    }

    /**
     * Returns the first provider payment center with the given trade id, or None when the provider
     * has none for it.
     */
    private F.Option<DefrCenterMch> findCenterMch(MerIncomingAddContext context, String key) {
        List<DefrCenterMch> centerMches = context.getCenterMches();
        for (DefrCenterMch single : centerMches) {
            if (key.equals(single.getTransId())) {
                return F.Option.Some(single);
            }
        }
        return F.Option.None();
    }


    /**
     * Creates the merchant's settlement bank account on add, or overwrites the one linked to the
     * organ id on modify, and keeps a BankActTemp copy in step with it. The account id is stored
     * in the inner context for the payment-center rows.
     */
    public F.Either<BankAct, InComingStatus> saveActInfo(DtoMerchant dtoMerchant, MerIncomingAddContext context, InnerSingleContext innerSingleContext) {
        DtoMerchantBalanceAct balanceAccount = dtoMerchant.getBalanceAccount();
        // An unknown province or city code falls back to a new SystemProvCity, so only the stored
        // name is affected and the merchant does not fail.
        SystemProvCity province = Ebean.find(SystemProvCity.class).where().eq("areaCode", balanceAccount.getProvince()).setMaxRows(1).findUnique();
        if (province == null) province = new SystemProvCity();

        SystemProvCity city = Ebean.find(SystemProvCity.class).where().eq("areaCode", balanceAccount.getCity()).setMaxRows(1).findUnique();
        if (city == null) city = new SystemProvCity();

        BankAct bankAct = new BankAct();
        if (context.isModify()) {
            // Modify requires an existing account for the organ id taken from the dealer; without
            // one the merchant fails with BANK_ACT_NO_NULL_ERROR.
            bankAct = Ebean.find(BankAct.class).where().eq("orgId", innerSingleContext.getOrganId()).setMaxRows(1).findUnique();
            if (bankAct == null) {
                logger.error("服务商未找到对应的结算账户MerchantIncomingService;orgId:{}", innerSingleContext.getOrganId());
                return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.BANK_ACT_NO_NULL_ERROR.message));
            }
        }
        bankAct.setOrgId(innerSingleContext.getOrganId());
        bankAct.setType(balanceAccount.getType());
        bankAct.setName(balanceAccount.getName());
        // The holder identity type is fixed to the ID-card value whatever the request contains.
        bankAct.setAcntIden("身份证");
        bankAct.setAcntIdentity(balanceAccount.getAcntIdentity());
        bankAct.setBankCode(balanceAccount.getBankCode());
        bankAct.setBankCardno(balanceAccount.getBankCardNo());
        bankAct.setProvince(balanceAccount.getProvince());
        bankAct.setProvinceName(province.getName());
        bankAct.setCity(balanceAccount.getCity());
        bankAct.setCityName(city.getName());
        bankAct.setSubbranchName(balanceAccount.getSubBranchName());
        //查询联行号
        BankLinkno bankLinkno = Ebean.find(BankLinkno.class)
                .where()
                .like("subBankName", balanceAccount.getSubBranchName() + "%")
                .setMaxRows(1)
                .findUnique();
        // The link number comes from the first row whose sub-bank name starts with the given
        // branch name; with no match the field keeps what it held, which on modify is the previous
        // value.
        if (bankLinkno != null) {
            bankAct.setSubbanrchCode(bankLinkno.getLinkNo());
        }
        bankAct.setBankName(balanceAccount.getBankName());
        bankAct.setStatus(1);
        bankAct.setCardType(balanceAccount.getCardType());
        bankAct.setSettleType("1");
        // The account's trade ids come from the global config entry BANK_ACT_TRADE_TYPE;
        // getTranIdsFromSystemConfig extracts the id values from its text.
        SystemGlobalConfig contentSystemGlobalConfig = BaseOperation.findSysGlobalcfg("BANK_ACT_TRADE_TYPE", 0);
        String value = contentSystemGlobalConfig.getValue();

        bankAct.setTransId(getTranIdsFromSystemConfig(value));
        BankActTemp bankActTemp = new BankActTemp();
        if (context.isModify()) {
            bankAct.update();
            // On modify the temp row is matched by account id. updateVersion is excluded from the
            // copy, so the temp keeps its own version field for its update.
            BankActTemp temp = Ebean.find(BankActTemp.class).where().eq("bankActId", bankAct.getAcntId()).findUnique();
            if (null != temp) {
                //拷贝属性，排除id
                BeanUtils.copyProperties(bankAct, temp, new String[]{"acntId", "updateVersion"});
                temp.update();
            } else {
                BeanUtils.copyProperties(bankAct, bankActTemp, new String[]{"acntId"});
                bankActTemp.setBankActId(bankAct.getAcntId());
                bankActTemp.save();
            }

        } else {
            // On add the account is saved before the temp copy so the generated account id exists
            // to link it.
            bankAct.save();
            BeanUtils.copyProperties(bankAct, bankActTemp, new String[]{"acntId"});
            bankActTemp.setBankActId(bankAct.getAcntId());
            bankActTemp.save();
        }

        // Used as pcmAccountId on each payment-center row.
        innerSingleContext.setActId(bankAct.getAcntId());
        return F.Either.Left(bankAct);
    }


    /**
     * Builds the dealer record from base info and provider settings, loading the stored record on
     * modify; a merchant already audited successfully cannot be modified. On add it relies on the
     * merchant number and organ id already in the inner context, and on modify it puts the stored
     * organ id into the context. In both modes it sets the merchant id for later steps.
     */
    public F.Either<DealerInfo, InComingStatus> saveDealerInfo(DtoMerchant dtoMerchant, MerIncomingAddContext context, InnerSingleContext innerSingleContext) {
        DealerInfo dealerInfo = new DealerInfo();
        DtoMerchantBaseInfo baseInfo = dtoMerchant.getBaseInfo();

        if (context.isModify()) {
            // Looked up by outer number within the provider, matching either of the two channel
            // number fields.
            dealerInfo = Ebean.find(DealerInfo.class).where().eq("outerMchNo", dtoMerchant.getOuterMchNo())
                    .or(Expr.eq("chanNo",context.getProviderId()),Expr.eq("chanProNo",context.getProviderId()))
                    .setMaxRows(1).findUnique();
            if (dealerInfo == null) {
                logger.error("根据outerMchNo{}未查询到对应的商户MerchantIncomingService", dtoMerchant.getOuterMchNo());
                return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.NOT_BY_OUTERMCHNO_ERROR.message));
            }
            if (dealerInfo.getExamState() == Enums.ChanExamState.AUDIT_SUCCESS.val()) {
                logger.error("该商户已审核MerchantIncomingService|merchantNo", dealerInfo.getMerchantNo());
                return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.AUDITED_ERROR.message));
            }
        }

        SystemProvCity province = innerSingleContext.getProvince();
        SystemProvCity city = innerSingleContext.getCity();
        SystemProvCity country = innerSingleContext.getCountry();
        // Merchant and org numbers are set only on add; a modify keeps the stored ones.
        if (context.isAdd()) {
            dealerInfo.setMerchantNo(innerSingleContext.getMchNo());
            dealerInfo.setOrgNo(innerSingleContext.getMchNo());
        }
        dealerInfo.setName(baseInfo.getMchName());
        dealerInfo.setShortName(baseInfo.getMchShortName());
        dealerInfo.setCategoryType(baseInfo.getCategoryType());
        dealerInfo.setAreaCode("755");
        dealerInfo.setActiveState(0);
        dealerInfo.setAgentGroup(context.getChanInfo().getAgentGroup());
        dealerInfo.setThridAppid("pay_mch");
        // Expiry and created time are set on every call, so a modify also resets them; expiry is
        // twenty years from now.
        dealerInfo.setExpireTime(DateUtils.addYears(new Date(), 20));
        dealerInfo.setCreatedTime(new Date());
        dealerInfo.setIsRemove(0);
        dealerInfo.setIssync(0);
        dealerInfo.setIsSubmit(1);
        dealerInfo.setGroupNo(baseInfo.getParentMch());
        //默认人民币
        dealerInfo.setCurrency("CNY");
        //是否发送邮件(1,发送 0,不发送)
        dealerInfo.setSendEmail(0);
        if (context.isAdd()) {
            dealerInfo.setOrgId(innerSingleContext.getOrganId());
        }
        dealerInfo.setAgentno(context.getChanInfo().getAgentno());
        // Every save, add or modify, puts the dealer back to unaudited.
        dealerInfo.setExamState(Enums.ChanExamState.UNAUDITED.val());
        dealerInfo.setCreator(baseInfo.getCreator());
        dealerInfo.setBankNo(context.getChanInfo().getBankCode());
        // 0 is passed to Libs.toInt as the default role.
        dealerInfo.setMchRole(Libs.toInt(baseInfo.getMchRole(), 0));
        //运营平台版本默认1.0
        dealerInfo.setPlatVersion("V1.0");
        dealerInfo.setParentMchName(baseInfo.getParentMchName());
        dealerInfo.setGoodsName(baseInfo.getGoodsName());
        dealerInfo.setProvince(baseInfo.getProvince());
        dealerInfo.setCity(baseInfo.getCity());
        dealerInfo.setCounty(baseInfo.getCountry());
        dealerInfo.setAddress(baseInfo.getAddress());
        dealerInfo.setProvinceName(province.getName());
        dealerInfo.setCityName(city.getName());
        dealerInfo.setCountyName(country.getName());
        dealerInfo.setProvinceCode(province.getAdCode());
        dealerInfo.setCityCode(city.getAdCode());
        dealerInfo.setCountyCode(country.getAdCode());
        dealerInfo.setRemark(baseInfo.getRemark());
        dealerInfo.setCustomerPhone(baseInfo.getCustomerPhone());
        dealerInfo.setChanNo(context.getProviderId());
        dealerInfo.setOuterMchNo(dtoMerchant.getOuterMchNo());
        // This check comes after the fields are filled but before any save, so a provider without
        // a settle style writes nothing for the dealer.
        if (null == context.getChanInfo().getSettleStyle() ){
            logger.error("服务商未配置结算方式，请先配置服务商结算方式MerchantIncomingService|chanCode",context.getProviderId());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.SETTLE_STYLE_NULL_ERROR.message));
        }
        // Style 1 also records the provider as the channel-pro number, one of the two fields the
        // duplicate queries match on.
        if (1 == context.getChanInfo().getSettleStyle()){
            dealerInfo.setChanProNo(context.getProviderId());
        }
        dealerInfo.setSettleStyle(context.getChanInfo().getSettleStyle());
        // Modify copies the stored orgId into the inner context, which saveOrganInfo needs to find
        // the organization.
        if (context.isModify()) {
            //修改申请一级进件
            dealerInfo.update();
            innerSingleContext.setOrganId(dealerInfo.getOrgId());
        } else {
            // Trade authority and the outer batch id are set only when the dealer is created.
            dealerInfo.setTradeAuth(Enums.MchTradeAuth.NOHAVE.val());
            dealerInfo.setOuterBatchId(context.getPatchNo());
            //新增申请一级进件
            dealerInfo.save();
        }
        // On add the id is the one generated by save; on modify it is the stored id.
        // Payment-center rows use it as merchantId.
        innerSingleContext.setMchId(dealerInfo.getId());
        return F.Either.Left(dealerInfo);
    }

    /**
     * 保存商户信息
     *
     * @param dtoMerchant
     * @param context
     * @param singleContext
     * @return
     */
    public F.Either<EntityInfo, InComingStatus> saveOrganInfo(DtoMerchant dtoMerchant, MerIncomingAddContext context, InnerSingleContext singleContext) {
        DtoMerchantBaseInfo baseInfo = dtoMerchant.getBaseInfo();
        EntityInfo entityInfo = new EntityInfo();
        //商户状态为修改状态
        if (context.isModify()) {
            // On modify the organization is found by the organ id that saveDealerInfo copied from
            // the dealer, which is why the dealer is saved first in that mode.
            entityInfo = Ebean.find(EntityInfo.class).where().eq("id", singleContext.getOrganId()).setMaxRows(1).findUnique();
            if (entityInfo == null) {
                logger.error("未找到对应的组织机构MerchantIncomingService|orgId", singleContext.getOrganId());
                return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.ENTITY_INFO_NULL_ERROR.message));
            }
        }

        SystemProvCity province = singleContext.getProvince();
        SystemProvCity city = singleContext.getCity();
        SystemProvCity country = singleContext.getCountry();
        // The org number equals the generated merchant number and is set only on add.
        if (context.isAdd()) {
            entityInfo.setOrgNo(singleContext.getMchNo());
        }
        entityInfo.setOrgName(baseInfo.getMchName());
        entityInfo.setOrgType("2");
        entityInfo.setOrgWebsite(baseInfo.getOrgWebsite());
        entityInfo.setLinkman(baseInfo.getLinkman());
        entityInfo.setPhone(baseInfo.getPhone());
        entityInfo.setEmail(baseInfo.getEmail());
        entityInfo.setOperator(baseInfo.getOperator());
        entityInfo.setOperatorIdno(baseInfo.getOperatorIdno());
        entityInfo.setProvince(baseInfo.getProvince());
        entityInfo.setProvinceName(province.getName());
        entityInfo.setCity(baseInfo.getCity());
        entityInfo.setCityName(city.getName());
        entityInfo.setCounty(baseInfo.getCountry());
        entityInfo.setCountyName(country.getName());
        entityInfo.setAddress(baseInfo.getAddress());
        entityInfo.setCategoryType(baseInfo.getCategoryType());
        entityInfo.setRemark(baseInfo.getRemark());
        entityInfo.setAppCode("pay_mch");
        entityInfo.setAddrCode("755");
        entityInfo.setIsRemove(0);
        entityInfo.setLinenceNo(baseInfo.getLinenceNo());
        entityInfo.setCertificateType(baseInfo.getCertifcateType());
        entityInfo.setContactsType(baseInfo.getContractsType());
        entityInfo.setComAddress(baseInfo.getAddress());
        entityInfo.setOperatorEmail(baseInfo.getOperatorEmail());
        entityInfo.setOrgEmail(baseInfo.getOrgEmail());
        entityInfo.setOperatorPhone(baseInfo.getOperatorPhone());
        // Term dates are stored only when a start is given; verifyBaseInfo has already required
        // the end as well, with both in yyyy-MM-dd.
        if (StringUtils.isNotBlank(baseInfo.getLinenceTermStart())) {
            entityInfo.setLinenceTermStart(DateTools.toDate(baseInfo.getLinenceTermStart()));
            entityInfo.setLinenceTermEnd(DateTools.toDate(baseInfo.getLinenceTermEnd()));
        }

        // On add the generated id becomes the organ id used by saveDealerInfo and saveActInfo.
        if (context.isModify()) {
            entityInfo.update();
        } else {
            entityInfo.save();
            singleContext.setOrganId(entityInfo.getId());
        }

        return F.Either.Left(entityInfo);
    }

    /**
     * 商户字段校验
     * 商户名称，商户简称，行业类别，地址，联系人，联系电话，联系邮箱，省，市，区
     *
     * @param dtoMerchant
     * @param context
     * @return
     */
    public F.Either<Boolean, InComingStatus> verifyBaseInfo(DtoMerchant dtoMerchant, MerIncomingAddContext context, InnerSingleContext innerSingleContext) {
        // Checks run in a fixed order and the first failure is returned, so a request missing
        // several fields reports only one of them.
        DtoMerchantBaseInfo baseInfo = dtoMerchant.getBaseInfo();
        if (StringUtils.isBlank(baseInfo.getMchName())) {
            logger.error("商户名不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_NAME_NO_NULL_ERROR.message));
        }
        if (StringUtils.isBlank(baseInfo.getMchShortName())) {
            logger.error("商户简称不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_SHORT_NO_NULL_ERROR.message));

        }
        // The limit counts Java chars (UTF-16 units), so twenty Chinese characters still pass.
        if (baseInfo.getMchShortName().length() > 20) {
            logger.error("商户简称过长MerchantIncomingService|patchNo:{}", context.getPatchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_SHORT_TOO_LONG_ERROR.message));

        }
        if (StringUtils.isBlank(baseInfo.getCategoryType())) {
            logger.error("行业类别不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.INDUSTRY_CATEGORY_NO_NULL_ERROR.message));

        }

        // The category must exist and must not be one of the codes 100, 200 or 300, which are
        // excluded explicitly.
        List<DealerCategory> categoryList = Ebean.find(DealerCategory.class).where().eq("categoryNo", baseInfo.getCategoryType())
                .ne("categoryNo", "100")
                .ne("categoryNo", "200")
                .ne("categoryNo", "300").findList();
        if (categoryList.size() == 0) {
            logger.error("行业类别编号错误MerchantIncomingService|patchNo:{}", context.getPatchNo());

            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.INDUSTRY_CATEGORY_NUMBER_ERROR.message));

        }
        // The type is 1 when the first matching category's parent code starts with 1, and 2
        // otherwise; for example, parent 101 gives 1 and parent 203 gives 2. saveDefrCenterMchs
        // uses it to pick the provider rate.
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
            logger.error("省不能为空MerchantIncomingService|patchNo:{}", context.getPatchNo());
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
        // Either both license term dates are given or neither; a start without an end, or an end
        // without a start, fails.
        if (StringUtils.isNotBlank(baseInfo.getLinenceTermStart()) && StringUtils.isBlank(baseInfo.getLinenceTermEnd()) || StringUtils.isNotBlank(baseInfo.getLinenceTermEnd()) && StringUtils.isBlank(baseInfo.getLinenceTermStart())) {
            logger.error("证件有效期时间不完整MerchantIncomingService|patchNo:{}", context.getPatchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.LINENCE_TERM_START_NO_COMPLETE_ERROR.message));
        }
        // Each date must match yyyy-MM-dd; the order of start and end is not compared.
        if (StringUtils.isNotBlank(baseInfo.getLinenceTermStart()) && !DateTools.isRightDateStr(baseInfo.getLinenceTermStart(), "yyyy-MM-dd")) {
            logger.error("证件有效期开始时间格式有误MerchantIncomingService|patchNo:{}", context.getPatchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.LINENCE_TERM_START_FORMAT_ERROR.message));
        }
        if (StringUtils.isNotBlank(baseInfo.getLinenceTermEnd()) && !DateTools.isRightDateStr(baseInfo.getLinenceTermEnd(), "yyyy-MM-dd")) {
            logger.error("证件有效期结束时间格式有误MerchantIncomingService|patchNo:{}", context.getPatchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.LINENCE_TERM_END_FORMAT_ERROR.message));
        }
        return F.Either.Left(true);
    }

    /**
     * Builds a product combination number from a prefix chosen by user type and the product id.
     */
    private String creatCombNo(Integer userType, Integer id) {
        String bno;
        if (userType.equals(Enums.ProductUserType.MERCHANT.val())) {
            bno = "MCH";
        } else if (userType.equals(Enums.ProductUserType.SERVICEPROVIDER.val())) {
            bno = "SER";
        } else {
            bno = "CHAN";
        }
        bno = ChineseCharToEn.getAllFirstLetter(bno).toUpperCase();
        // pad the id to at least three digits
        String ano = "";
        // Example: id 7 gives the prefix plus 007, 42 gives the prefix plus 042, and 123 or higher
        // is appended unchanged; a negative id gets no padding.
        if (id >= 0 && id < 10) {
            ano = "00";
        } else if (id >= 10 && id < 100) {
            ano = "0";
        } else if (id >= 100) {
            ano = "";
        }

        return bno + ano + id;
    }

    /**
     * Pulls every "id" value out of the config text by string splitting rather than JSON parsing.
     * Example: [{"id":1,"n":"a"},{"id":2,"n":"b"}] splits into tokens such as "id":1 and "n":"a"},
     * and the id tokens give 1 and 2, returned as 1,2. Returns null when no id token is found.
     */
    private String getTranIdsFromSystemConfig(String value) {
        // Only opening braces and brackets are removed, so a token keeps any closing ones that
        // follow its value.
        String[] strs = value.replace("{", "").replace("[", "").split(",");
        if (strs.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (String str : strs) {
                if (str.startsWith("\"id\"")) {
                    sb.append(str.replace("\"", "").split(":")[1] + ",");
                }
            }
            // Drops the comma added after the last id.
            if (sb.length() > 0) {
                return sb.substring(0, sb.length() - 1);
            }
        }
        return null;
    }

    /**
     * Returns the next merchant number: the base from config key apply.mchseq.no, or 351010000
     * when that key is blank, plus what the counter of the same name returns for incr(1). Example:
     * base 351010000 and a counter result of 5 give 351010005.
     */
    public String createMerchantNo() {
        CounterTool counter = CounterTool.create("apply.mchseq.no", 0);
        int initMchno = StringUtils.isBlank(ConfigManager.getStr("apply.mchseq.no")) ? 351010000 : ConfigManager.getInt("apply.mchseq.no");
        int incNo = initMchno + counter.incr(1);
        // Left padding to six digits changes only sums shorter than six digits; for example, 42
        // becomes 000042.
        return StringUtils.leftPad(incNo + "", 6, '0');
    }
}
