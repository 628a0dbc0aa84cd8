/*
 * Tests the file upload endpoint, which takes a multipart form. A content part holds the signed
 * businessContext with provider, outerMchNo and an MD5 per image field, and one file part per
 * field uses the same name. The reply reports each image field separately. A file that passes size
 * and MD5 is written under assets.dir at the returned addr and that key is recorded on the
 * merchant's organisation, while a refused field records nothing.
 */
package com.talvofen;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.dealer.DealerInfo;
import com.talvofen.domain.org.EntityInfo;
import com.talvofen.supports.lib.Json;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class MerchantUploadTest extends IncomingTestBase {

    private static final String KEY = "key1001secret";

    @Test
    void storesMatchingFilesAndRecordsTheirKeys() throws Exception {
        String outerMchNo = addMerchant();
        // exactly the default limit (no MCH_UPLOAD_IMG_SIZE row: 400 KB) is still accepted
        byte[] licence = new byte[400 * 1024];
        // The content itself is arbitrary; only its MD5 in the context has to match the part.
        Arrays.fill(licence, (byte) 'L');
        byte[] card = "bank card scan".getBytes("UTF-8");
        ObjectNode context = context(outerMchNo);
        context.put("linenceImg", DigestUtils.md5Hex(licence));
        // Hashed from other text, so the card file uploaded below fails its MD5 check.
        context.put("bankCardImg", DigestUtils.md5Hex("something else"));
        MultiValueMap<String, Object> parts = parts(context, KEY);
        parts.add("linenceImg", file("licence.jpg", licence));
        parts.add("bankCardImg", file("card.jpg", card));

        JsonNode reply = upload(parts);

        assertEquals("200", reply.get("resultCode").asText());
        assertEquals(outerMchNo, reply.get("outerMchNo").asText());
        String key = reply.get("linenceImg").get("addr").asText();
        assertEquals("200", reply.get("linenceImg").get("resultCode").asText());
        // Joining assets.dir and the returned addr locates the stored file, which holds exactly
        // the bytes sent.
        assertArrayEquals(licence, Files.readAllBytes(new File(ConfigManager.getStr("assets.dir"), key).toPath()));
        assertEquals("文件MD5校验失败", reply.get("bankCardImg").get("resultMsg").asText());
        // No part and no hash were sent for this field, yet the reply still reports it.
        assertEquals("上传文件不存在或为空", reply.get("indentityImg").get("resultMsg").asText());

        EntityInfo entity = entityOf(outerMchNo);
        assertEquals(key, entity.getLinenceImg());
        // The card failed its check, so nothing is recorded for it.
        assertNull(entity.getBankCardImg());
    }

    @Test
    void fileOverTheDefaultLimitIsRefused() throws Exception {
        String outerMchNo = addMerchant();
        // 409601 bytes, one over the 409600 accepted in the test above.
        byte[] big = new byte[400 * 1024 + 1];
        ObjectNode context = context(outerMchNo);
        context.put("doorAccord", DigestUtils.md5Hex(big));
        MultiValueMap<String, Object> parts = parts(context, KEY);
        parts.add("doorAccord", file("door.png", big));

        JsonNode reply = upload(parts);

        assertEquals("上传文件超过大小限制", reply.get("doorAccord").get("resultMsg").asText());
        assertNull(entityOf(outerMchNo).getDoorAccord());
    }

    @Test
    void merchantAndSignatureErrors() {
        JsonNode unknown = upload(parts(context("NONE-" + UUID.randomUUID()), KEY));
        assertEquals("302", unknown.get("resultCode").asText());
        assertEquals("商户不存在", unknown.get("resultMsg").asText());

        // Putting null and then removing the field leaves outerMchNo absent rather than JSON null.
        ObjectNode noMch = context(null);
        noMch.remove("outerMchNo");
        assertEquals("外部商户号不能为空", upload(parts(noMch, KEY)).get("resultMsg").asText());

        // upload() checks every reply against KEY, so even this refusal must come back signed with
        // provider 1001's key.
        assertEquals("300", upload(parts(context("ANY"), "wrongkey")).get("resultCode").asText());
    }

    private JsonNode upload(MultiValueMap<String, Object> parts) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        String reply = rest.postForObject("/incoming/merchant/uploadfile", new HttpEntity<>(parts, headers), String.class);
        return checkSigned(reply, KEY);
    }

    private static ObjectNode context(String outerMchNo) {
        // A fresh full UUID in each patch number gives every upload its own patch.
        ObjectNode context = (ObjectNode) Json.parse("{\"patchNo\":\"U-" + UUID.randomUUID() + "\",\"providerId\":\"1001\"}");
        context.put("outerMchNo", outerMchNo);
        return context;
    }

    private static MultiValueMap<String, Object> parts(JsonNode context, String key) {
        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        parts.add("content", signed(context, key));
        return parts;
    }

    private static ByteArrayResource file(String name, byte[] bytes) {
        // ByteArrayResource reports no filename by default; supplying one makes the part go out as
        // a file with that name.
        return new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return name;
            }
        };
    }

    private static EntityInfo entityOf(String outerMchNo) {
        // Images are recorded on the organisation, reached through the dealer's orgId.
        DealerInfo dealer = Ebean.find(DealerInfo.class).where().eq("outerMchNo", outerMchNo).findUnique();
        return Ebean.find(EntityInfo.class, dealer.getOrgId());
    }

    /** Adds a merchant of provider 1001 through the add endpoint and returns its outerMchNo. */
    private String addMerchant() {
        String outerMchNo = "UP-" + uid();
        addDealer(merchant(outerMchNo, "上传测试商户", "trade.weixin.native:6.00"));
        return outerMchNo;
    }
}
