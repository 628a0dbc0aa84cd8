/*
 * Builds Alipay indirect-merchant create, modify and query requests from a dealer, its entity
 * record and bank account, and sends them through an AlipayClient looked up by ptCenterId from
 * AlipayClientFactory. Each step reports through F.Either, with the value on Left and an Error on
 * Right. The nested checks verifyL1, verifyL2 and verifyL3 let judeLevel pick the highest
 * completeness level met, and transform and transformEdit attach the address only from L2 and the
 * bank card only from L3. alipayMchAddSingle and alipayMchModifySingle run client lookup, model
 * building and the remote call in that order, while alipayMchViewSingle chooses a sub-merchant id
 * and queries it. Apart from its logger the service holds no state.
 */
package com.talvofen.service.incoming.mchsync;

import com.alipay.api.AlipayClient;
import com.alipay.api.domain.AddressInfo;
import com.alipay.api.domain.AntMerchantExpandIndirectCreateModel;
import com.alipay.api.domain.AntMerchantExpandIndirectModifyModel;
import com.alipay.api.domain.AntMerchantExpandIndirectQueryModel;
import com.alipay.api.domain.BankCardInfo;
import com.alipay.api.domain.ContactInfo;
import com.alipay.api.request.AntMerchantExpandIndirectCreateRequest;
import com.alipay.api.request.AntMerchantExpandIndirectModifyRequest;
import com.alipay.api.request.AntMerchantExpandIndirectQueryRequest;
import com.alipay.api.response.AntMerchantExpandIndirectCreateResponse;
import com.alipay.api.response.AntMerchantExpandIndirectModifyResponse;
import com.alipay.api.response.AntMerchantExpandIndirectQueryResponse;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.BankAct;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.payment.DefrCenterMch;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import static com.google.common.collect.Lists.newArrayList;
import static com.talvofen.commons.FailCoding.ALIPAY_MERCHANT_ADD_FAIL_ERROR;
import static com.talvofen.commons.FailCoding.ALIPAY_MERCHANT_SEARCH_FAIL_ERROR;
import static com.talvofen.commons.FailCoding.ALIPAY_MERCHANT_UPDATE_FAIL_ERROR;
import static com.talvofen.commons.FailCoding.MCH_AYMENT_TRADE_TYPE_NOT_CENTER;
import static org.apache.commons.lang.StringUtils.isNotBlank;

@Service
public class AlipayMerchSettledService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Ordered completeness levels: transform and transformEdit compare ordinal(), so the
     * declaration order L1, L2, L3 decides which sections are sent, and reordering the constants
     * would change the request content.
     */
    enum SyncLevel {
        L1,
        L2,
        L3
    }


    /**
     * L1 needs only a non-blank name and short name; the other two parameters are accepted so all
     * three checks share one signature and can call each other.
     */
    public boolean verifyL1(DealerInfo dealerInfo, EntityInfo entityInfo, BankAct bankAct) {
        // check 1 级 必须信息
        Boolean isL1 = true;
        // 商户登记信息
        isL1 &= isNotBlank(dealerInfo.getName());
        isL1 &= isNotBlank(dealerInfo.getShortName());
        return isL1;
    }

    public boolean verifyL2(DealerInfo dealerInfo, EntityInfo entityInfo, BankAct bankAct) {
        Boolean isL2 = verifyL1(dealerInfo, entityInfo, bankAct);
        // L2 builds on verifyL1, so a true result here implies L1 holds, and it adds all four
        // address fields, each of which must be non-blank.
        isL2 &= isNotBlank(dealerInfo.getAddress()) && isNotBlank(dealerInfo.getProvinceCode())
            && isNotBlank(dealerInfo.getCityCode()) && isNotBlank(dealerInfo.getCountyCode());
        return isL2;
    }

    public boolean verifyL3(DealerInfo dealerInfo,EntityInfo entityInfo,BankAct bankAct) {
        Boolean isL3 = verifyL2(dealerInfo,entityInfo,bankAct);
        // L3 builds on verifyL2 and adds the license number, certificate type, bank card number
        // and account holder name, so a true L3 implies L2 and L1 as well.
        isL3 &= isNotBlank(entityInfo.getLinenceNo()) && isNotBlank(entityInfo.getCertificateType())
            && isNotBlank(bankAct.getBankCardno()) && isNotBlank(bankAct.getName());
        return isL3;
    }

    public SyncLevel judeLevel(DealerInfo dealerInfo, EntityInfo entity, BankAct bankAct) {
        // L3 is tested first, then L2, and anything else falls to L1 even when verifyL1 itself is
        // false. For example, a dealer with a blank short name, or with full license and bank data
        // but a blank county code, is reported as L1.
        return verifyL3(dealerInfo,entity,bankAct)?SyncLevel.L3:verifyL2(dealerInfo,entity,bankAct)?SyncLevel.L2:SyncLevel.L1;
    }

    public F.Either<AntMerchantExpandIndirectCreateModel, Error> transform(DealerInfo mch, String PID,
                                                                           EntityInfo entity, BankAct bankAct,
                                                                           String alipayTypeno) {
        AntMerchantExpandIndirectCreateModel model = new AntMerchantExpandIndirectCreateModel();
        model.setExternalId(mch.getMerchantNo());
        model.setName(mch.getName());
        // The alias falls back to the name only when the short name is null; an empty or blank
        // short name is sent as it is, whereas the service phone below falls back on a blank
        // value.
        String aliasName = mch.getShortName() != null ? mch.getShortName() : mch.getName();
        model.setAliasName(aliasName);
        String servicePhone = isNotBlank(mch.getCustomerPhone()) ? mch.getCustomerPhone() : entity.getPhone();
        model.setServicePhone(servicePhone);
        // The category id is taken from alipayTypeno and the source from PID, both passed in by
        // the caller.
        model.setCategoryId(alipayTypeno);
        model.setSource(PID);
        model.setBusinessLicense(entity.getLinenceNo());
        model.setBusinessLicenseType(entity.getCertificateType());

        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setName(entity.getOperator());
        // On create the contact type is always LEGAL_PERSON; transformEdit reads it from
        // entity.getContactsType() instead.
        contactInfo.setType("LEGAL_PERSON");
        contactInfo.setIdCardNo(entity.getOperatorIdno());
        // A phone containing a dash, such as an area-code form like 0571-xxxx, goes into the phone
        // field; any other value goes into mobile.
        if (entity.getPhone().contains("-")) {
            contactInfo.setPhone(entity.getPhone());
        } else {
            contactInfo.setMobile(entity.getPhone());
        }
        contactInfo.setEmail(entity.getEmail());

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setProvinceCode(mch.getProvinceCode());
        addressInfo.setCityCode(mch.getCityCode());
        addressInfo.setDistrictCode(mch.getCountyCode());
        addressInfo.setAddress(mch.getAddress());
        addressInfo.setType("BUSINESS_ADDRESS"); // 充填地址为营业地址

        // The address and bank card are built for every dealer, but only the level computed below
        // decides whether they are attached to the model.
        BankCardInfo bankCardInfo = new BankCardInfo();
        bankCardInfo.setCardName(bankAct.getName());
        bankCardInfo.setCardNo(bankAct.getBankCardno());

        // The level is judged on the same three inputs the model was built from. For example, an
        // L2 dealer sends the contact and address lists but no bank card list.
        SyncLevel syncLevel = judeLevel(mch, entity, bankAct);
        model.setContactInfo(newArrayList(contactInfo));
        if(syncLevel.ordinal() >= SyncLevel.L2.ordinal()) {
            model.setAddressInfo(newArrayList(addressInfo));
        }
        if(syncLevel.ordinal() >= SyncLevel.L3.ordinal()) {
            model.setBankcardInfo(newArrayList(bankCardInfo));
        }
        return F.Either.Left(model);
    }


    /**
     * Applies the same field mapping as transform to a modify model, with two differences: the
     * contact type comes from the entity, and the sub-merchant id is taken from the dealer's
     * Alipay merchant number so the change is applied to an existing record.
     */
    public F.Either<AntMerchantExpandIndirectModifyModel, Error> transformEdit(DealerInfo mch, String PID,
                                                                           EntityInfo entity, BankAct bankAct,
                                                                           String alipayTypeno) {
        AntMerchantExpandIndirectModifyModel model = new AntMerchantExpandIndirectModifyModel();
        model.setExternalId(mch.getMerchantNo());
        model.setName(mch.getName());
        String aliasName = mch.getShortName() != null ? mch.getShortName() : mch.getName();
        model.setAliasName(aliasName);
        String servicePhone = isNotBlank(mch.getCustomerPhone()) ? mch.getCustomerPhone() : entity.getPhone();
        model.setServicePhone(servicePhone);
        model.setCategoryId(alipayTypeno);
        model.setSource(PID);
        model.setBusinessLicense(entity.getLinenceNo());
        model.setBusinessLicenseType(entity.getCertificateType());

        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setName(entity.getOperator());
        contactInfo.setType(entity.getContactsType());
        contactInfo.setIdCardNo(entity.getOperatorIdno());
        if (entity.getPhone().contains("-")) {
            contactInfo.setPhone(entity.getPhone());
        } else {
            contactInfo.setMobile(entity.getPhone());
        }
        contactInfo.setEmail(entity.getEmail());

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setProvinceCode(mch.getProvinceCode());
        addressInfo.setCityCode(mch.getCityCode());
        addressInfo.setDistrictCode(mch.getCountyCode());
        addressInfo.setAddress(mch.getAddress());
        addressInfo.setType("BUSINESS_ADDRESS"); // 充填地址为营业地址

        BankCardInfo bankCardInfo = new BankCardInfo();
        bankCardInfo.setCardName(bankAct.getName());
        bankCardInfo.setCardNo(bankAct.getBankCardno());

        // As in transform, the address is attached only from L2 and the bank card only from L3.
        model.setContactInfo(newArrayList(contactInfo));
        model.setSubMerchantId(mch.getAlipayMchNo());

        SyncLevel syncLevel = judeLevel(mch, entity, bankAct);
        if(syncLevel.ordinal() >= SyncLevel.L2.ordinal()) {
            model.setAddressInfo(newArrayList(addressInfo));
        }
        if(syncLevel.ordinal() >= SyncLevel.L3.ordinal()) {
            model.setBankcardInfo(newArrayList(bankCardInfo));
        }
        return F.Either.Left(model);
    }

    /**
     * Sends the create request and returns the sub-merchant id that Alipay assigned on Left. A
     * rejected response or any exception becomes ALIPAY_MERCHANT_ADD_FAIL_ERROR, prefixed with the
     * model's external id.
     */
    public F.Either<String, Error> add(AlipayClient client, AntMerchantExpandIndirectCreateModel model) {
        AntMerchantExpandIndirectCreateRequest request = new AntMerchantExpandIndirectCreateRequest();
        request.setBizModel(model);
        try {
            AntMerchantExpandIndirectCreateResponse response = client.execute(request);
            logger.info("调用支付宝新增接口, resp is {}",response.getBody());
            if(response.isSuccess()) {
                String merchantId = response.getSubMerchantId();
                logger.info("新增成功 merchantId: {}, 商户号id: {}", model.getExternalId(), merchantId);
                return F.Either.Left(merchantId);
            } else {
                logger.warn("新增失败 merchantId: {}, detail: {}", model.getExternalId(), response.getMsg());
                // For a rejection, the raw body is parsed again: the object under
                // ant_merchant_expand_indirect_create_response is turned into a Map so that its
                // sub_msg text can be appended to the error.
                Map alipayResp = Json.fromJson(Json.toJson(Json.fromJson(Json.parse(response.getBody()),Map.class).get("ant_merchant_expand_indirect_create_response")),Map.class);
                String message = alipayResp.get("sub_msg").toString();
                return F.Either.Right(ALIPAY_MERCHANT_ADD_FAIL_ERROR.before(model.getExternalId()).after(message));
            }
        } catch (Exception e) {
            logger.error("支付宝同步新增失败！",e);
            return F.Either.Right(ALIPAY_MERCHANT_ADD_FAIL_ERROR.before(model.getExternalId()));
        }
    }

    /**
     * Mirrors add for the modify request. On a rejection only the external id goes into the error;
     * the response message is logged but not returned.
     */
    public F.Either<String, Error> modify(AlipayClient client, AntMerchantExpandIndirectModifyModel model) {
        AntMerchantExpandIndirectModifyRequest request = new AntMerchantExpandIndirectModifyRequest();
        request.setBizModel(model);
        try {
            AntMerchantExpandIndirectModifyResponse response = client.execute(request);
            logger.info("调用支付宝修改接口, resp is {}",response.getBody());
            if(response.isSuccess()) {
                String merchantId = response.getSubMerchantId();
                logger.info("修改成功 merchantId: {}, 商户号id: {}", model.getExternalId(), merchantId);
                return F.Either.Left(merchantId);
            } else {
                logger.info("修改失败 merchantId: {}, detail: {}", model.getExternalId(), response.getMsg());
                return F.Either.Right(ALIPAY_MERCHANT_UPDATE_FAIL_ERROR.before(model.getExternalId()));
            }
        } catch (Exception e) {
            logger.error("支付宝商户号编辑失败！",e);
            return F.Either.Right(ALIPAY_MERCHANT_UPDATE_FAIL_ERROR.before(model.getExternalId()));
        }
    }

    /**
     * Queries by both the external id and the sub-merchant id and returns the whole response on
     * Left, so callers read whatever fields they need. A rejected response and a thrown exception
     * both fall through to the same error at the end.
     */
    public F.Either<AntMerchantExpandIndirectQueryResponse, Error> query(
        AlipayClient client, String subMerchantId, String externalId) {
        AntMerchantExpandIndirectQueryRequest request = new AntMerchantExpandIndirectQueryRequest();
        AntMerchantExpandIndirectQueryModel model = new AntMerchantExpandIndirectQueryModel();
        model.setExternalId(externalId);
        model.setSubMerchantId(subMerchantId);
        request.setBizModel(model);
        try {
            AntMerchantExpandIndirectQueryResponse response = client.execute(request);
            logger.info("调用支付宝查询接口, resp is {}",response.getBody());
            if(response.isSuccess()) {
                logger.info("调用查询成功 商户号id: {} ", externalId);
                return F.Either.Left(response);
            } else {
                logger.info("调用查询失败 商户号id: {}, detail: {}", externalId, response.getMsg());
            }
        } catch (Exception e) {
            logger.error("支付宝商户号查询失败！",e);
        }
        return F.Either.Right(ALIPAY_MERCHANT_SEARCH_FAIL_ERROR.before(model.getExternalId()));
    }

    /**
     * The client is resolved first, so an unknown ptCenterId fails with code 555 before any model
     * is built. Errors from transform and add are passed through unchanged, and success yields the
     * new sub-merchant id.
     */
    public F.Either<String, Error> alipayMchAddSingle(DealerInfo dealerInfo, String PID,
                                                       EntityInfo entityInfo, BankAct bankAct, String alipayTypeno,
                                                       String ptCenterId) {

        AlipayClient client = null;
        try {
            client = AlipayClientFactory.instance.getAliClient(ptCenterId);
        } catch (Exception e) {
            logger.error("支付宝同步错误：{}",e.getMessage());
            return F.Either.Right(new Error(555,e.getMessage()));
        }

        F.Either<AntMerchantExpandIndirectCreateModel,Error> transform = transform(dealerInfo, PID, entityInfo, bankAct, alipayTypeno);
        if (transform.right.isDefined()) {
            logger.warn("mchId: {} 转换失败", dealerInfo.getId());
            return F.Either.Right(transform.right.get());
        }
        // 调用接口新增
        F.Either<String,Error> add = add(client, transform.left.get());
        if(add.left.isDefined()) {
            // 成功
            String subMchId = add.left.get();
            logger.info("{} success add alipay merchant no {}", dealerInfo.getName(), add.left.get());
            return F.Either.Left(subMchId);
        } else {
            // 失败
            logger.warn("{} failure add alipay merchant no, detail {}",dealerInfo.getName(), add.right.get());
            return F.Either.Right(add.right.get());
        }
    }


    /**
     * Same flow as alipayMchAddSingle but through transformEdit and modify; success is reported as
     * true, and the sub-merchant id returned by modify is only logged.
     */
    public F.Either<Boolean, Error> alipayMchModifySingle(DealerInfo dealerInfo, String PID,
                                                    EntityInfo entityInfo, BankAct bankAct, String alipayTypeno,
                                                    String ptCenterId) {

        AlipayClient client = null;
        try {
            client = AlipayClientFactory.instance.getAliClient(ptCenterId);
        } catch (Exception e) {
            logger.error("支付宝同步错误：{}",e.getMessage());
            return F.Either.Right(new Error(555,e.getMessage()));
        }

        F.Either<AntMerchantExpandIndirectModifyModel,Error> transform = transformEdit(dealerInfo, PID, entityInfo, bankAct, alipayTypeno);
        if (transform.right.isDefined()) {
            logger.warn("mchId: {} 转换失败", dealerInfo.getId());
            return F.Either.Right(transform.right.get());
        }
        // 调用接口修改
        F.Either<String,Error> modify = modify(client, transform.left.get());
        if(modify.left.isDefined()) {
            // 成功
            logger.info("{} success edit alipay merchant no {}", dealerInfo.getName(), modify.left.get());
            return F.Either.Left(true);
        } else {
            // 失败
            logger.warn("{} failure edit alipay merchant no, detail {}",dealerInfo.getName(), modify.right.get());
            return F.Either.Right(modify.right.get());
        }
    }

    public F.Either<AntMerchantExpandIndirectQueryResponse, Error> alipayMchViewSingle(
            DealerInfo dealerInfo, DefrCenterMch centerMch) {
        AlipayClient client = null;
        try {
            // A ptCenterId of zero or below means the merchant's trade type is not routed through
            // a center, so no client is looked up and the trade type is appended to the error.
            if (centerMch.getPtCenterId() <= 0) {
                return F.Either.Right(MCH_AYMENT_TRADE_TYPE_NOT_CENTER.after(" " + centerMch.getTransType()));
            }
            client = AlipayClientFactory.instance.getAliClient(String.valueOf(centerMch.getPtCenterId()));
        } catch (Exception e) {
            return F.Either.Right(new Error(555, e.getMessage()));
        }

        String ally = null;
        // The center record's ally wins when it is non-blank; otherwise the dealer's stored Alipay
        // merchant number is used as the sub-merchant id.
        if (isNotBlank(centerMch.getAlly())) {
            ally = centerMch.getAlly();
        } else {
            ally = dealerInfo.getAlipayMchNo();
        }
        // The dealer's merchant number is passed as the external id, the same value transform
        // sends on create.
        F.Either<AntMerchantExpandIndirectQueryResponse, Error> query = query(
                client, ally, dealerInfo.getMerchantNo());
        if (query.left.isDefined()) {
            return F.Either.Left(query.left.get());
        } else {
            return F.Either.Right(query.right.get());
        }
    }
}
