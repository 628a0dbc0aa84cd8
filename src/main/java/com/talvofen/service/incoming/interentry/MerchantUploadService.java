/*
 * Attaches merchant document images to an existing organisation record. buildRespWithContext
 * checks the outer merchant number, finds the dealer by provider id and outer merchant number,
 * then finds the organisation entity by the dealer's orgId. For each of thirteen named multipart
 * parts it calls uploadFile with that part and the MD5 the request DTO carries under the same
 * name. It copies each non-blank stored address onto the entity and records every per-image result
 * in the response. The entity is saved once at the end, and the Either holds the response as Left
 * or an error status as Right.
 */
package com.talvofen.service.incoming.interentry;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Expr;
import com.fasterxml.jackson.databind.JsonNode;
import com.talvofen.action.AssetsAction;
import com.talvofen.commons.FailCoding;
import com.talvofen.commons.Libs;
import com.talvofen.commons.baseinfo.BaseOperation;
import com.talvofen.core.mvc.Result;
import com.talvofen.core.mvc.SimpleResult;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.domain.systems.SystemGlobalConfig;
import com.talvofen.dto.incoming.interentry.DtoMerchantUploadReq;
import com.talvofen.dto.incoming.interentry.DtoMerchantUploadResp;
import com.talvofen.dto.incoming.interentry.ImageUploadResp;
import com.talvofen.libs.incoming.interentry.InComingStatus;
import com.talvofen.supports.lib.F;
import com.talvofen.supports.lib.Json;

import java.io.InputStream;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
public class MerchantUploadService {

    private Logger logger = LoggerFactory.getLogger(MerchantUploadService.class);

    /**
     * Stores the files; uploadFile reads the stored key from the result this action returns.
     */
    @Autowired
    private AssetsAction assetsAction;

    /**
     * Both the request DTO and the response DTO come from the context, and the response object is
     * filled in place and returned as the Left value. Right is returned only when the outer
     * merchant number is missing or no dealer is found. A failure on a single image does not stop
     * the method and is reported inside the response instead.
     */
    public F.Either<DtoMerchantUploadResp, InComingStatus> buildRespWithContext(MultipartHttpServletRequest multiRequest,MerIncomingAddContext context){
        DtoMerchantUploadReq uploadReq = context.getUploadReq();

        /**
         * 判断渠道以及外部商户号
         */
        if(uploadReq.getOuterMchNo() == null){
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.OUTER_MCH_NO_NULL_ERROR.message));
        }
        // The provider id may match either the dealer's chanNo or its chanProNo; setMaxRows(1)
        // limits findUnique to at most one row when several dealers match.
        DealerInfo dealerInfo = Ebean.find(DealerInfo.class).where()
                .or(Expr.eq("chanNo", context.getProviderId()), Expr.eq("chanProNo", context.getProviderId()))
                .eq("outerMchNo", uploadReq.getOuterMchNo()).setMaxRows(1).findUnique();
        if (dealerInfo == null) {
            logger.error("未查询到对应商户MerchantUploadService|chanNo:{}|outerMchNo:{}",
                    context.getProviderId(), uploadReq.getOuterMchNo());
            return F.Either.Right(InComingStatus.errorWithMsg(FailCoding.MERCHANT_NO_EXISTS_ERROR.message));
        }

        // This organisation entity is the record whose image columns are overwritten below.
        EntityInfo entityInfo = Ebean.find(EntityInfo.class).where()
                .eq("id", dealerInfo.getOrgId())
                .setMaxRows(1).findUnique();

        DtoMerchantUploadResp uploadResp = context.getUploadResp();
        uploadResp.setOuterMchNo(uploadReq.getOuterMchNo());

        // The request DTO is turned into a map through JSON so each expected MD5 can be looked up
        // by the same key as the multipart part name. If the DTO has no such property, get returns
        // null, the MD5 comparison in uploadFile fails, and that image gets the MD5 check error.
        Map<String, String> map = Json.fromJson(Json.toJson(uploadReq), Map.class);
        // 营业执照照片
        MultipartFile linenceImg = multiRequest.getFile("linenceImg");
        ImageUploadResp linenceImgResp = uploadFile(linenceImg,map.get("linenceImg"));
        // Only a non-blank stored address overwrites the entity column, so a failed or absent
        // upload keeps the image already on record.
        if(StringUtils.isNotBlank(linenceImgResp.addr)) {
            entityInfo.setLinenceImg(linenceImgResp.addr);
        }
        uploadResp.setLinenceImg(linenceImgResp);

        // 工商注册信息照片
        MultipartFile orgAccountImg = multiRequest.getFile("orgAccountImg");
        ImageUploadResp orgAccountImgResp = uploadFile(orgAccountImg,map.get("orgAccountImg"));
        if(StringUtils.isNotBlank(orgAccountImgResp.addr)) {
            entityInfo.setOrgAccountImg(orgAccountImgResp.addr);
        }
        uploadResp.setOrgAccountImg(orgAccountImgResp);

        // 身份证正面照片
        MultipartFile indentityImg = multiRequest.getFile("indentityImg");
        ImageUploadResp indentityImgResp = uploadFile(indentityImg,map.get("indentityImg"));
        if(StringUtils.isNotBlank(indentityImgResp.addr)) {
            entityInfo.setIndentityImg(indentityImgResp.addr);
        }
        uploadResp.setIndentityImg(indentityImgResp);

        // 身份证背面照片
        MultipartFile indentityBackImg = multiRequest.getFile("indentityBackImg");
        ImageUploadResp indentityBackImgResp = uploadFile(indentityBackImg,map.get("indentityBackImg"));
        if(StringUtils.isNotBlank(indentityBackImgResp.addr)) {
            entityInfo.setIndentityBackImg(indentityBackImgResp.addr);
        }
        uploadResp.setIndentityBackImg(indentityBackImgResp);

        // 银行卡照片
        MultipartFile bankCardImg = multiRequest.getFile("bankCardImg");
        ImageUploadResp bankCardImgResp = uploadFile(bankCardImg,map.get("bankCardImg"));
        if(StringUtils.isNotBlank(bankCardImgResp.addr)) {
            entityInfo.setBankCardImg(bankCardImgResp.addr);
        }
        uploadResp.setBankCardImg(bankCardImgResp);


        // 法人身份证照片
        MultipartFile peopleIdentityImg = multiRequest.getFile("peopleIdentityImg");
        ImageUploadResp peopleIdentityImgResp = uploadFile(peopleIdentityImg,map.get("peopleIdentityImg"));
        if(StringUtils.isNotBlank(peopleIdentityImgResp.addr)) {
            entityInfo.setPepoleIndentityImg(peopleIdentityImgResp.addr);
        }
        uploadResp.setPeopleIdentityImg(peopleIdentityImgResp);

        // 协议证片
        MultipartFile protocolPhoto = multiRequest.getFile("protocolPhoto");
        ImageUploadResp protocolPhotoResp = uploadFile(protocolPhoto,map.get("protocolPhoto"));
        if(StringUtils.isNotBlank(protocolPhotoResp.addr)) {
            entityInfo.setProtocolPhoto(protocolPhotoResp.addr);
        }
        uploadResp.setProtocolPhoto(protocolPhotoResp);

        // 申请书照片
        MultipartFile requisition = multiRequest.getFile("requisition");
        ImageUploadResp requisitionResp = uploadFile(requisition,map.get("requisition"));
        if(StringUtils.isNotBlank(requisitionResp.addr)) {
            entityInfo.setRequisition(requisitionResp.addr);
        }
        uploadResp.setRequisition(requisitionResp);

        // 税务登记证照片
        MultipartFile taxregCert = multiRequest.getFile("taxregCert");
        ImageUploadResp taxregCertResp = uploadFile(taxregCert,map.get("taxregCert"));
        if(StringUtils.isNotBlank(taxregCertResp.addr)) {
            entityInfo.setTaxregCert(taxregCertResp.addr);
        }
        uploadResp.setTaxregCert(taxregCertResp);

        // 商户承诺函照片
        MultipartFile mchPromise = multiRequest.getFile("mchPromise");
        ImageUploadResp mchPromiseResp = uploadFile(mchPromise,map.get("mchPromise"));

        if(StringUtils.isNotBlank(mchPromiseResp.addr)) {
            entityInfo.setMchPromise(mchPromiseResp.addr);
        }
        uploadResp.setMchPromise(mchPromiseResp);

        // 门头照
        MultipartFile doorAccord = multiRequest.getFile("doorAccord");
        ImageUploadResp doorAccordResp = uploadFile(doorAccord,map.get("doorAccord"));
        if(StringUtils.isNotBlank(doorAccordResp.addr)) {
            entityInfo.setDoorAccord(doorAccordResp.addr);
        }
        uploadResp.setDoorAccord(doorAccordResp);

        // 授权书照片
        MultipartFile authorizeCert = multiRequest.getFile("authorizeCert");
        ImageUploadResp authorizeCertResp = uploadFile(authorizeCert,map.get("authorizeCert"));
        if(StringUtils.isNotBlank(authorizeCertResp.addr)) {
            entityInfo.setAuthorizeCert(authorizeCertResp.addr);
        }
        uploadResp.setAuthorizeCert(authorizeCertResp);

        // 股权商补充协议照片
        MultipartFile sotckMerSplemt = multiRequest.getFile("sotckMerSplemt");
        ImageUploadResp sotckMerSplemtResp = uploadFile(sotckMerSplemt,map.get("sotckMerSplemt"));
        if(StringUtils.isNotBlank(sotckMerSplemtResp.addr)) {
            entityInfo.setStockMerSplemt(sotckMerSplemtResp.addr);
        }
        uploadResp.setSotckMerSplemt(sotckMerSplemtResp);

            // A single update persists every column changed above; it also runs when no image
            // succeeded, and the method still returns Left in that case.
            entityInfo.update();

        return F.Either.Left(uploadResp);
    }

    /**
     * Validates one uploaded image and stores it, returning the stored key on success and an error
     * status otherwise. The checks run in this order: presence and non-zero size, size limit, MD5
     * match, then upload. The first check that fails decides the error.
     */
    public ImageUploadResp uploadFile(MultipartFile file ,String md5){
        ImageUploadResp resp = new ImageUploadResp();
        if(file != null && file.getSize()>0){
            int size = 400;
            // The limit is counted in units of 1024 bytes, with 400 as the default and as the
            // fallback passed to Libs.toInt. With 400, a file may be at most 409600 bytes; a
            // configured value of 500 raises that to 512000.
            SystemGlobalConfig uploadFileSize = BaseOperation.findSysGlobalcfg("MCH_UPLOAD_IMG_SIZE",0);
            if(uploadFileSize != null){
                size = Libs.toInt(uploadFileSize.getValue(),400);
            }
            if(file.getSize() > 1024 * size){
                return resp.withErr(InComingStatus.errorWithMsg(FailCoding.FILE_OVER_LENGTH_ERROR.message));
            }
            try {
                // 计算md5
                String compuMd5;
                // Try-with-resources closes this stream before the upload, which reads the file
                // again through assetsAction.
                try (InputStream in = file.getInputStream()) {
                    compuMd5 = DigestUtils.md5Hex(in);
                }
                // md5Hex yields lowercase hex and the comparison is case-sensitive, so an
                // uppercase digest in the request fails; a null md5 always fails here.
                if(!compuMd5.equals(md5)){
                    return resp.withErr(InComingStatus.errorWithMsg(FailCoding.MD5_CHECK_FAIL_ERROR.message));
                }
                // The result body is expected to be a SimpleResult whose data is a JsonNode
                // holding the stored path under "key".
                Result assets = assetsAction.upload(file,"assets").call();
                JsonNode resultD = (JsonNode) ((SimpleResult) assets.getBody()).getData();
                Map<String,String> result = Json.fromJson(resultD,Map.class);
                String url = result.get("key");
                return resp.success(url);
            } catch (Exception e){
                logger.error("",e);
                return resp.withErr(InComingStatus.errorWithMsg(FailCoding.MD5_ENCRYPTION_FAIL_ERROR.message));
            }
        }
        // Reached when the part is absent or has zero bytes.
        return resp.withErr(InComingStatus.errorWithMsg(FailCoding.FILE_NO_EXISTS_ERROR.message));
    }
}
