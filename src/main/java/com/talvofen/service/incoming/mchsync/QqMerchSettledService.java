/*
 * Looks up the TransType tied to a collection bank, then registers or updates a merchant with the
 * remote sync interface. qqMchSync fills a DtoQqMerchantSync from the dealer and gateway
 * certificate and signs its non-empty fields with MD5 under the TransType sign key. It then
 * serializes the DTO to XML and posts it over an SSL client built from a PaySetting carrying the
 * certificate. Success returns sub_mch_id on Left; every failure becomes an Error on Right.
 */
package com.talvofen.service.incoming.mchsync;

import com.avaje.ebean.Ebean;
import com.riversoft.weixin.common.util.JsonMapper;
import com.riversoft.weixin.common.util.XmlObjectMapper;
import com.talvofen.commons.SignUtils;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.payment.BankOrg;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.domain.payment.GatewayCert;
import com.talvofen.domain.payment.TransType;
import com.talvofen.dto.incoming.mchsync.DtoQqMerchantSync;
import com.talvofen.libs.incoming.mchsync.PaySetting;
import com.talvofen.libs.incoming.mchsync.PayWxClientFactory;
import com.talvofen.libs.incoming.mchsync.WxSslClient;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;

import java.util.HashMap;
import java.util.SortedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.talvofen.commons.FailCoding.MD5_AUTOGRAPH_FAIL_ERROR;
import static com.talvofen.commons.FailCoding.MERCHANT_NO_EXISTS_ERROR;
import static com.talvofen.commons.FailCoding.PARAMETER_NO_TRANSMIT_ERROR;
import static com.talvofen.commons.FailCoding.WX_MCH_SYNC_FOUND;
import static com.talvofen.commons.FailCoding.XML_ASSEMBLING_FAIL_ERROR;

@Service
public class QqMerchSettledService {
    private Logger logger = LoggerFactory.getLogger(QqMerchSettledService.class);


    /**
     * Read once when the bean is created, so every sync call posts to this configured address.
     */
    private final String INTERFACE_ADDR = ConfigManager.getStr("qq.merchan.sync.address");


    /**
     * get bank transtype
     *
     * @param bankNo bank no 集中收款银行 bankNo
     */
    public F.Either<TransType,Error> getBankOrganCofing(String bankNo) {
        // Two lookups: the bank by orgNo, then the TransType by the bank's qqMchSync id. A missing
        // bank, a null id or a missing TransType all return WX_MCH_SYNC_FOUND.
        BankOrg bank = Ebean.find(BankOrg.class).where().eq("orgNo",bankNo).findUnique();
        if(null != bank && bank.getQqMchSync()!=null) {
            TransType configs = Ebean.find(TransType.class,bank.getQqMchSync());
            if(null != configs) {
                return F.Either.Left(configs);
            }
        }
        return F.Either.Right(WX_MCH_SYNC_FOUND);
    }

    /**
     * 通知财付通
     *
     * @Return 平台财付通allys
     */
    public F.Either<String,Error> qqMchSync(String handlerType, DefrCenterMch centerMch, DealerInfo dealerInfo,
                                            TransType transType, GatewayCert gatewayCert,
                                            String companion) {

        // companion serves as the merchant id in both the client settings and the request body,
        // and it also appears in the user agent below.
        PaySetting paySetting = new PaySetting();
        paySetting.setAppId(transType.getAppid());
        paySetting.setMchId(companion);
        paySetting.setKey(transType.getSignkey());
        paySetting.setCert(gatewayCert.getCertContent());
        paySetting.setCertPassword(gatewayCert.getCertPwd());


        if (dealerInfo == null) {
            return F.Either.Right(MERCHANT_NO_EXISTS_ERROR);
        }
        if(dealerInfo.getId() == null || centerMch.getTransId() == null) {
            return F.Either.Right(PARAMETER_NO_TRANSMIT_ERROR);
        }
        DtoQqMerchantSync sync = new DtoQqMerchantSync();
        sync.setAction(handlerType);
        sync.setMchId(companion);
        sync.setMerchantName(dealerInfo.getName());
        sync.setMerchantShortName(dealerInfo.getShortName());
        // Dashes are removed from the customer phone, so 0755-1234 is sent as 07551234.
        sync.setServicePhone(dealerInfo.getCustomerPhone().replaceAll("-",""));
        sync.setBusiness(gatewayCert.getCertName());
        sync.setMerchantRemark(dealerInfo.getOrgNo()); // 商户平台id
        // The non-empty mapper leaves out null and empty fields, so they are neither signed nor
        // sent, and the sorted map gives the key order used for signing. The sign is set only
        // after this map is built, so it is not part of its own input.
        SortedMap<String,String> reqMap = JsonMapper.nonEmptyMapper().getMapper().convertValue(sync,SortedMap.class);
        F.Option<String> md5 = SignUtils.sign("MD5","UTF-8",transType.getSignkey(),reqMap);
        if(!md5.isDefined()) {
            return F.Either.Right(MD5_AUTOGRAPH_FAIL_ERROR);
        }
        String sign = md5.get().toUpperCase();
        sync.setSign(sign);
        try {
            String xml = XmlObjectMapper.nonEmptyMapper().toXml(sync);
            logger.info("req: {}",xml);
            WxSslClient client = PayWxClientFactory.getInstance().with(paySetting);
            String userAgent = "(Wechat/upload-" + companion + ")";
            String resp = client.post(INTERFACE_ADDR,xml,userAgent);
            HashMap<String,String> respMap = XmlObjectMapper.nonEmptyMapper().fromXml(resp,HashMap.class);
            // A retcode of "0" is the only success case; any other value returns retmsg in an
            // Error with code 555.
            if("0".equals(respMap.get("retcode"))) {
                String subMchId = respMap.get("sub_mch_id");
                return F.Either.Left(subMchId);
            } else {
                logger.info(""+ respMap.get("retmsg"));
                return F.Either.Right(new Error(555, respMap.get("retmsg")));
            }
        } catch (Exception e) {
            logger.error("Xml 拼装失败",e);
            return F.Either.Right(XML_ASSEMBLING_FAIL_ERROR);
        }
    }
}
