/*
 * Answers merchant lookup requests by a list of outer merchant numbers, or by a batch number when
 * the list is empty or null, and returns one map per merchant found. When the channel's settle
 * style is 1, sub-merchant records are tried first through CodeSubMchIncomingService. Otherwise,
 * or when that path does not end with result code "200", dealer records are looked up by channel
 * number and then by channel product number. queryWithDealerInfo builds each dealer answer from
 * its entity, bank account and pay-center rows using the transfer methods. The examine-status
 * label list and the cloud organisation number are read once per request and shared by every
 * merchant in it.
 */
package com.talvofen.service.incoming.interentry;

import com.avaje.ebean.Ebean;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.talvofen.commons.Enums;
import com.talvofen.commons.FailCoding;
import com.talvofen.commons.baseinfo.BaseOperation;
import com.talvofen.domain.dealer.DealerCodeSubMch;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.BankAct;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.domain.systems.SystemGlobalConfig;
import com.talvofen.dto.incoming.interentry.DtoMerchantQueryReq;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantBalanceAct;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantBaseInfo;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantPayCenterMch;
import com.talvofen.dto.incoming.interentry.inner.DtoMerchantSingleQueryResp;
import com.talvofen.libs.incoming.interentry.InComingStatus;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MerchantQueryService {
    private Logger logger = LoggerFactory.getLogger(MerchantQueryService.class);
    @Autowired
    private CodeSubMchIncomingService subMchIncomingService;

    /**
     * Builds the full answer for one dealer. Entity and bank account rows are keyed by the
     * dealer's orgId and pay centers by the dealer's id. Base info and balance account are turned
     * into plain maps through a JSON round trip. examineMsg is the label whose id matches
     * examState, or "" when none does, and the result is marked SUCCESS.
     */
    public DtoMerchantSingleQueryResp queryWithDealerInfo(DealerInfo single, List<Map<String, Object>> examineStatusMapList,String uloOrgNo) {
        DtoMerchantSingleQueryResp dtoMerchant = new DtoMerchantSingleQueryResp();
        // setMaxRows(1) limits each lookup to a single row. The transfer methods read entityInfo
        // and bankAct without null checks, so both rows must exist for the dealer's org.
        EntityInfo entityInfo = Ebean.find(EntityInfo.class).where().eq("id", single.getOrgId()).setMaxRows(1).findUnique();
        BankAct bankAct = Ebean.find(BankAct.class).where().eq("orgId", single.getOrgId()).setMaxRows(1).findUnique();
        List<DefrCenterMch> defrCenterMches = Ebean.find(DefrCenterMch.class).where().eq("merchantId", single.getId()).findList();
        //普通商户
        //基本信息
        DtoMerchantBaseInfo dtoMerchantBaseInfo = transferBaseInfo(single, entityInfo);
        DtoMerchantBalanceAct balanceAct = transferBalanceAct(bankAct);
        List<Map<String, Object>> payCenterMches = transferPayCenters(defrCenterMches, single,uloOrgNo);

        dtoMerchant.setOuterMchNo(single.getOuterMchNo());
        // Serialising to JSON and back yields a Map with the DTO's JSON property names as keys.
        Map<String, Object> mapBaseInfo = Json.fromJson(Json.toJson(dtoMerchantBaseInfo), Map.class);
        Map<String, Object> mapAct = Json.fromJson(Json.toJson(balanceAct), Map.class);
        dtoMerchant.setBaseInfo(mapBaseInfo);
        dtoMerchant.setBalanceAccount(mapAct);
        dtoMerchant.setPayCenters(payCenterMches);
        dtoMerchant.setExamineStatus(single.getExamState());
//        业务审核码
        dtoMerchant.setExamineMsg(getCfg(examineStatusMapList, single.getExamState() + ""));
        dtoMerchant.setPlatMchNo(single.getOrgNo());
        dtoMerchant.withErr(InComingStatus.SUCCESS);

        return dtoMerchant;
    }


    /**
     * Returns Left in every case. A merchant that is not found appears as an error entry inside
     * the list instead of as a Right value.
     */
    public F.Either<List<LinkedHashMap<String, Object>>, InComingStatus> buildRespWithContext(MerIncomingAddContext context) {
        DtoMerchantQueryReq queryReq = context.getQueryReq();
        List<String> mchNos = queryReq.mchNos;

        List<LinkedHashMap<String, Object>> queryResps = Lists.newArrayList();
        // Loaded once and reused for every merchant in the request. This is the id/name list that
        // getCfg searches.
        List<Map<String, Object>> examineStatusMapList = getMapList("EXAMINE_STATUS");
        // setTradeAuth compares this value with each dealer's bankNo to decide whether subAlly is
        // also required.
        String uloOrgNo = BaseOperation.getCloudOrganNo();
        // Pay-center rows are keyed by the request's provider id, not by each sub-merchant. The
        // same list is handed to every sub-merchant lookup.
        List<DefrCenterMch> centerMchs = Ebean.find(DefrCenterMch.class).where().eq("merchantId", context.getProviderId()).findList();

//        根据商户号查询
        if (null != mchNos && mchNos.size() > 0) {
            for (String mchNo : mchNos) {
                DtoMerchantSingleQueryResp resp = new DtoMerchantSingleQueryResp();
                resp.setOuterMchNo(mchNo);
//                先判断子商户,如果查到子商户直接返回，如果查不到，再判断普通商户
                if (Integer.valueOf(1).equals(context.getChanInfo().getSettleStyle())) {
                    DealerCodeSubMch subMch = Ebean.find(DealerCodeSubMch.class).where().eq("chanNo", queryReq.getProviderId()).eq("outerMchNo", mchNo).setMaxRows(1).findUnique();
                    if (null == subMch) {
                        logger.error("未查询到对应子商户incoming.interentry.MerchantQueryService|chanNo:{}|outerMchNo:{}", context.getProviderId(), mchNo);
                        resp.withErr(InComingStatus.errorWithMsg(FailCoding.SUB_MERCHANT_NO_EXISTS_ERROR.message));
                    } else {
                        resp = subMchIncomingService.queryWithDealerInfo(subMch, centerMchs);
                        //返回约定格式
                        LinkedHashMap<String, Object> map = Maps.newLinkedHashMap();
                        map.put("platMchNo", resp.getPlatMchNo());
                        map.put("examineStatus", resp.getExamineStatus());
                        map.put("examineMsg", resp.getExamineMsg());
                        map.put("outerMchNo", resp.getOuterMchNo());
                        map.put("baseInfo", resp.getBaseInfo());
                        map.put("payCenters", resp.getPayCenters());
                        queryResps.add(map);
                    }
                }
                // Falls back to dealer records unless the sub-merchant path above produced result
                // code "200". Each requested number therefore adds exactly one entry: either the
                // sub-merchant map or the dealer/error map below.
                if (!"200".equals(resp.getResultCode())) {
                    DealerInfo dealerInfo = Ebean.find(DealerInfo.class).where().eq("outerMchNo",mchNo).eq("chanNo", queryReq.getProviderId()).setMaxRows(1).findUnique();
                    if (null == dealerInfo) {
                        // A dealer may be registered under the provider id as its channel product
                        // number instead of its channel number.
                        dealerInfo = Ebean.find(DealerInfo.class).where().eq("outerMchNo",mchNo).eq("chanProNo", queryReq.getProviderId()).setMaxRows(1).findUnique();
                    }
                    if (null == dealerInfo) {
                        logger.error("未查询到对应商户incoming.interentry.MerchantQueryService|chanNo:{}|outerMchNo:{}", context.getProviderId(), mchNo);
                        // The error response is still added to the list below, so the caller sees
                        // an entry for every requested number.
                        resp.withErr(InComingStatus.errorWithMsg(FailCoding.MERCHANT_NO_EXISTS_ERROR.message));
                    } else {
                        resp = queryWithDealerInfo(dealerInfo,examineStatusMapList,uloOrgNo);
                    }
                    // The whole response is serialised, including result fields and the balance
                    // account.
                    LinkedHashMap<String, Object> map = Json.fromJson(Json.toJson(resp), LinkedHashMap.class);
                    queryResps.add(map);
                }
            }
        } else {
//            按照批量号查询处理
            DtoMerchantSingleQueryResp resp = new DtoMerchantSingleQueryResp();
            if (Integer.valueOf(1).equals(context.getChanInfo().getSettleStyle())) {
                List<DealerCodeSubMch> subMchs = Ebean.find(DealerCodeSubMch.class).where().eq("chanNo", queryReq.getProviderId()).eq("outerBatchId", context.getPatchNo()).findList();
                if (null != subMchs && 0 < subMchs.size()) {
                    for (DealerCodeSubMch subMch : subMchs) {
                        // resp is overwritten for each sub-merchant. After the loop, only the last
                        // response's result code is checked at the dealer step.
                        resp = subMchIncomingService.queryWithDealerInfo(subMch, centerMchs);
                        LinkedHashMap<String, Object> map = Maps.newLinkedHashMap();
                        map.put("platMchNo", resp.getPlatMchNo());
                        map.put("examineStatus", resp.getExamineStatus());
                        map.put("examineMsg", resp.getExamineMsg());
                        map.put("outerMchNo", resp.getOuterMchNo());
                        map.put("baseInfo", resp.getBaseInfo());
                        map.put("payCenters", resp.getPayCenters());
                        queryResps.add(map);
                    }
                } else {
                    logger.error("未查询到子商户incoming.interentry.MerchantQueryService|chanNo:{}|patchNo:{}", context.getProviderId(), context.getPatchNo());
                    // No entry is added for the missing sub-merchants. The dealer lookup below
                    // supplies either dealer entries or a single error entry.
                    resp.withErr(InComingStatus.errorWithMsg(FailCoding.SUB_MERCHANT_NO_EXISTS_ERROR.message));
                }

            }
            // Dealer entries are appended after any sub-merchant entries. This happens when no
            // sub-merchant was found, or when the last sub-merchant answer was not "200".
            if (!"200".equals(resp.getResultCode())) {
                List<DealerInfo> dealerInfos = Ebean.find(DealerInfo.class).where().eq("outerBatchId", context.getPatchNo()).eq("chanNo", queryReq.getProviderId()).findList();
                if (null == dealerInfos || 0 >= dealerInfos.size()) {
                     // Same chanNo-then-chanProNo fallback as the single-number path, applied to
                     // the whole batch.
                     dealerInfos = Ebean.find(DealerInfo.class).where().eq("outerBatchId", context.getPatchNo()).eq("chanProNo", queryReq.getProviderId()).findList();
                }
                if (null != dealerInfos && 0 < dealerInfos.size()) {
                    for (DealerInfo single : dealerInfos) {
                        resp = queryWithDealerInfo(single,examineStatusMapList,uloOrgNo);
                        LinkedHashMap<String, Object> map = Json.fromJson(Json.toJson(resp), LinkedHashMap.class);
                        queryResps.add(map);
                    }
                } else {
                    logger.error("未查询到商户incoming.interentry.MerchantQueryService|chanNo:{}|patchNo:{}", context.getProviderId(), context.getPatchNo());
                    // The whole batch reports just one error entry, which carries no outerMchNo.
                    resp.withErr(InComingStatus.errorWithMsg(FailCoding.MERCHANT_NO_EXISTS_ERROR.message));
                    LinkedHashMap<String, Object> map = Json.fromJson(Json.toJson(resp), LinkedHashMap.class);
                    queryResps.add(map);
                }

            }
        }

        return F.Either.Left(queryResps);
    }
    /**
     * Reads the global config row with this key_code and parses its value as a JSON array of
     * objects, for example [{"id":1,"name":"..."}]. Exactly one row is expected.
     */
    private List<Map<String, Object>> getMapList(String keyCode) {
        SystemGlobalConfig cfg = Ebean.find(SystemGlobalConfig.class).where().eq("key_code", keyCode).findUnique();
        return Json.fromJson(Json.parse(cfg.getValue()), ArrayList.class);
    }

    /**
     * Returns the name of the first entry whose id and name are both non-null and whose id text
     * equals the given id. Returns "" if no entry matches, including for an empty list.
     */
    private String getCfg(List<Map<String, Object>> mapList, String id) {
        for (Map map : mapList) {
            if (null != map.get("id") && null != map.get("name") && String.valueOf(id).equals(String.valueOf(map.get("id")))) {
                return String.valueOf(map.get("name"));
            }
        }
        return "";
    }

    /**
     * Dealer fields come first, then organisation fields from the entity row. mchRole is the only
     * field converted to text, through String.valueOf.
     */
    public DtoMerchantBaseInfo transferBaseInfo(DealerInfo dealerInfo, EntityInfo entityInfo) {
        DtoMerchantBaseInfo baseInfo = new DtoMerchantBaseInfo();
        baseInfo.setMchName(dealerInfo.getName());
        baseInfo.setMchShortName(dealerInfo.getShortName());
        baseInfo.setCategoryType(dealerInfo.getCategoryType());
        baseInfo.setParentMch(dealerInfo.getGroupNo());
        baseInfo.setParentMchName(dealerInfo.getParentMchName());
        baseInfo.setCreator(dealerInfo.getCreator());
        baseInfo.setGoodsName(dealerInfo.getGoodsName());
        baseInfo.setProvince(dealerInfo.getProvince());
        baseInfo.setCity(dealerInfo.getCity());
        baseInfo.setCountry(dealerInfo.getCounty());
        baseInfo.setAddress(dealerInfo.getAddress());
        baseInfo.setCustomerPhone(dealerInfo.getCustomerPhone());
        //机构信息
        baseInfo.setOrgWebsite(entityInfo.getOrgWebsite());
        baseInfo.setLinkman(entityInfo.getLinkman());
        baseInfo.setPhone(entityInfo.getPhone());
        baseInfo.setEmail(entityInfo.getEmail());
        baseInfo.setOperator(entityInfo.getOperator());
        baseInfo.setMchRole(String.valueOf(dealerInfo.getMchRole()));
        baseInfo.setOperatorIdno(entityInfo.getOperatorIdno());
        baseInfo.setLinenceNo(entityInfo.getLinenceNo());
        baseInfo.setCertifcateType(entityInfo.getCertificateType());
        baseInfo.setContractsType(entityInfo.getContactsType());
        baseInfo.setRemark(entityInfo.getRemark());
        return baseInfo;
    }

    /**
     * Field-by-field copy of the bank account into the balance DTO. No value is transformed.
     */
    public DtoMerchantBalanceAct transferBalanceAct(BankAct bankAct) {
        DtoMerchantBalanceAct balanceAct = new DtoMerchantBalanceAct();
        balanceAct.type = bankAct.getType();
        balanceAct.name = bankAct.getName();
        balanceAct.acntIdentity = bankAct.getAcntIdentity();
        balanceAct.bankCode = bankAct.getBankCode();
        balanceAct.bankName = bankAct.getBankName();
        balanceAct.bankCardNo = bankAct.getBankCardno();
        balanceAct.province = bankAct.getProvince();
        balanceAct.city = bankAct.getCity();
        balanceAct.subBranchName = bankAct.getSubbranchName();
        balanceAct.cardType = bankAct.getCardType();
        return balanceAct;
    }

    /**
     * Each pay-center row starts with provider number "" and NOHAVE trade authority. Authority is
     * only reconsidered when the dealer's examState is AUDIT_SUCCESS and the row's used flag is 1.
     * Example: an audited dealer with tradeAuth not HAVE keeps NOHAVE on "trade.weixin.jspay", but
     * still goes through setTradeAuth for any other transId.
     */
    public List<Map<String, Object>> transferPayCenters(List<DefrCenterMch> defrCenterMches, DealerInfo single,String uloOrgNo) {
        List<Map<String, Object>> lists = Lists.newArrayList();
        for (DefrCenterMch defrCenterMch : defrCenterMches) {
            DtoMerchantPayCenterMch payCenterMch = new DtoMerchantPayCenterMch();
            payCenterMch.transId = defrCenterMch.getTransId();
            payCenterMch.settleRate = defrCenterMch.getSettleRate();
            payCenterMch.limitSingle = defrCenterMch.getLimitSingle();
            payCenterMch.limitDay = defrCenterMch.getLimitDay();
            payCenterMch.limitSingleMin = defrCenterMch.getLimitSingleMin();
            payCenterMch.thirdAppid = defrCenterMch.getThirdAppid();
            payCenterMch.setUsed(defrCenterMch.getUsed());
            payCenterMch.setProviderNo("");
            payCenterMch.setTradeAuth(Enums.MchTradeAuth.NOHAVE.val());
            payCenterMch.setTradeAuthMsg("无支付权限");
//            审核通过后
            if (Enums.ChanExamState.AUDIT_SUCCESS.val() == single.getExamState() && 1 == defrCenterMch.getUsed()) {
                // These four weixin transaction ids also require the dealer itself to have trade
                // authority HAVE.
                if ("trade.weixin.native".equals(defrCenterMch.getTransId()) || "trade.weixin.micropay".equals(defrCenterMch.getTransId())
                        || "trade.weixin.jspay".equals(defrCenterMch.getTransId()) || "trade.weixin.wappay".equals(defrCenterMch.getTransId())) {
                    if (null != single.getTradeAuth() && Enums.MchTradeAuth.HAVE.val() == single.getTradeAuth()) {
                        setTradeAuth(payCenterMch, defrCenterMch, single,uloOrgNo);
                    }
                } else {
                    setTradeAuth(payCenterMch, defrCenterMch, single,uloOrgNo);
                }
            }
            // Each pay center is returned as a JSON-shaped map rather than as the DTO.
            Map<String, Object> map = Json.fromJson(Json.toJson(payCenterMch), Map.class);
            lists.add(map);
        }
        return lists;
    }

    /**
     * Either grants HAVE or leaves the NOHAVE default set by the caller. Example: a dealer whose
     * bankNo equals uloOrgNo, with ally "A" and a blank subAlly, stays NOHAVE. The same row for a
     * dealer of another bank is granted HAVE.
     */
    private void setTradeAuth(DtoMerchantPayCenterMch payCenterMch, DefrCenterMch defrCenterMch, DealerInfo single,String uloOrgNo) {
        // uloOrgNo is the receiver here, so a null cloud organisation number would fail. A null
        // bankNo simply falls into the else branch.
        if (uloOrgNo.equals(single.getBankNo())) {
            if (StringUtils.isNotBlank(defrCenterMch.getAlly()) && StringUtils.isNotBlank(defrCenterMch.getSubAlly())) {
                payCenterMch.setTradeAuth(Enums.MchTradeAuth.HAVE.val());
                payCenterMch.setTradeAuthMsg("有支付权限");
            }
        } else {
            if (StringUtils.isNotBlank(defrCenterMch.getAlly())) {
                payCenterMch.setTradeAuth(Enums.MchTradeAuth.HAVE.val());
                payCenterMch.setTradeAuthMsg("有支付权限");
            }
        }
    }
}
