/*
 * Drives WangsMerchSettleService against MybankStandIn and SftpStandIn. registered() chains
 * sendSMS, register with the issued code, and registerQuery to get a merchant id, which the update
 * test then reuses. Values are read through left and errors through their code and message. The
 * signature test swaps the service's APP_PUB_KEY field and puts it back afterwards. The download
 * test writes a reconciliation file into SftpStandIn.ROOT, fetches it, then deletes it and expects
 * failure.
 */
package com.talvofen;

import com.talvofen.commons.FailCoding;
import com.talvofen.service.incoming.mchsync.WangsMerchSettleService;
import com.talvofen.supports.lib.Error;
import com.talvofen.supports.lib.F;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import stubs.MybankStandIn;
import stubs.SftpStandIn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WangsMerchSettleServiceTest extends IncomingTestBase {
    /** ISV_ORG_ID of the WS_PARAMETER_SETTING row in stubs/seed.sql */
    private static final String ISV_ORG_ID = "202208000000000001";

    @Autowired
    private WangsMerchSettleService service;

    /**
     * Ten digits from 1000000000 to 9999999998; callers drop the first two and prefix three, e.g.
     * "4821937560" becomes "139" + "21937560" = "13921937560", an eleven-digit mobile.
     */
    private static String unique() {
        return String.valueOf(ThreadLocalRandom.current().nextLong(1000000000L, 9999999999L));
    }

    private static Map<String, String> merchant(String mobile, String authCode) {
        Map<String, String> form = new HashMap<>();
        form.put("OutMerchantId", "OM" + unique());
        form.put("MerchantName", "深圳网商测试商户");
        form.put("Mobile", mobile);
        if (authCode != null) {
            form.put("AuthCode", authCode);
        }
        return form;
    }

    private static Map<String, String> of(String name, String value) {
        Map<String, String> form = new HashMap<>();
        form.put(name, value);
        return form;
    }

    /**
     * sendSMS comes before register so MybankStandIn.smsCode has a code for this mobile;
     * registerQuery turns the order number into the merchant id, which the first test expects to
     * start with 2268.
     */
    private String registered() {
        String mobile = "139" + unique().substring(2);
        assertTrue(service.sendSMS(of("Mobile", mobile)).left.get());
        String orderNo = service.register(merchant(mobile, MybankStandIn.smsCode(mobile))).left.get();
        return service.registerQuery(of("OrderNo", orderNo)).left.get();
    }

    /**
     * Code and message are compared separately, so a test can build the expected Error itself, as
     * the 555 test does.
     */
    private static void assertError(Error expected, F.Either<?, Error> result) {
        assertEquals(expected.code, result.right.get().code);
        assertEquals(expected.message, result.right.get().message);
    }

    @Test
    void registersWithTheSmsCodeAndQueriesTheMerchantId() {
        assertTrue(registered().startsWith("2268"));
    }

    @Test
    void registrationWithoutCodeIsInAuditAndWithAWrongCodeFails() {
        String mobile = "138" + unique().substring(2);
        String pending = service.register(merchant(mobile, null)).left.get();
        assertError(FailCoding.ALIPAY_MERCHANT_AUDIT_ERROR, service.registerQuery(of("OrderNo", pending)));

        service.sendSMS(of("Mobile", mobile));
        // A code sure to differ from the issued one: "000000", or "111111" when "000000" is the
        // issued code.
        String wrong = MybankStandIn.smsCode(mobile).equals("000000") ? "111111" : "000000";
        String failed = service.register(merchant(mobile, wrong)).left.get();
        assertError(FailCoding.ALIPAY_MERCHANT_FAIL_ERROR, service.registerQuery(of("OrderNo", failed)));
    }

    @Test
    void updatesAndQueriesARegisteredMerchant() {
        String merchantId = registered();
        Map<String, String> update = of("MerchantId", merchantId);
        update.put("MerchantName", "深圳网商测试商户二店");
        assertTrue(service.updateMerchant(update).left.get());
        assertTrue(service.query(of("MerchantId", merchantId)).left.get());
    }

    @Test
    void aFailedReplyGives555WithItsMessage() {
        assertError(new Error(555, "商户不存在"), service.query(of("MerchantId", "N" + unique())));
        assertError(new Error(555, "缺少参数MerchantName"), service.register(of("OutMerchantId", "OM" + unique())));
    }

    @Test
    void aReplyWhoseSignatureFailsIsRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String otherKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        // A fresh 2048-bit RSA public key replaces APP_PUB_KEY, so the correctly signed reply no
        // longer verifies; the old value goes back in finally because the autowired service is
        // shared with the other tests in the context.
        Object appPubKey = ReflectionTestUtils.getField(service, "APP_PUB_KEY");
        ReflectionTestUtils.setField(service, "APP_PUB_KEY", otherKey);
        try {
            Map<String, String> form = of("Mobile", "137" + unique().substring(2));
            assertError(FailCoding.AUTOGRAPH_VALIDATE_FAIL_ERROR, service.doPost(form, "ant.mybank.merchantprod.sendsmscode"));
            // the public methods answer any failure of doPost with the same interface error
            assertError(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR, service.sendSMS(form));
        } finally {
            ReflectionTestUtils.setField(service, "APP_PUB_KEY", appPubKey);
        }
    }

    @Test
    void uploadsAPhotoByteForByte() throws Exception {
        byte[] picture = new byte[4096];
        // 4096 random bytes make any change in transit show up in the byte-for-byte comparison
        // with what MybankStandIn stored under the returned url.
        ThreadLocalRandom.current().nextBytes(picture);
        File file = File.createTempFile("mybank", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), picture);
        String url = service.uploadPhoto(file, "01").left.get();
        assertArrayEquals(picture, MybankStandIn.photo(url));
    }

    @Test
    void downloadsTheDaysReconciliationFileOrFails() throws Exception {
        // Always a valid day: year 2030 to 2089, month 01 to 09, day 10 to 19; draws of 12, 4 and
        // 7 give "20420517".
        String date = "20" + (30 + ThreadLocalRandom.current().nextInt(60)) + "0" + (1 + ThreadLocalRandom.current().nextInt(9)) + "1" + ThreadLocalRandom.current().nextInt(10);
        Path remote = SftpStandIn.ROOT.resolve("home/isvrecon/sftp_root/isv/" + ISV_ORG_ID + "/" + date + "/" + ISV_ORG_ID + "_" + date + ".txt");
        String content = "对账|" + unique() + "\n";
        Files.createDirectories(remote.getParent());
        Files.write(remote, content.getBytes(StandardCharsets.UTF_8));
        try {
            File file = service.downLoad(date).left.get();
            assertEquals(content, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            Files.delete(remote);
        }
        // Once the remote file is deleted the same date must fail, so the earlier result had to
        // come from the SFTP side.
        assertError(FailCoding.WANGS_MERCHANT_INSIDE_SYSTEM_ERROR, service.downLoad(date));
    }
}
