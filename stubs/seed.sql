-- Stand-in data, not part of the service: the platform rows that the jobs read and that the rest of
-- the platform would hold. Loaded after schema.sql at every start (README) and by the tests;
-- REPLACE keeps it re-runnable. Bank 9001 is the platform's own (cloud.organ.no).

-- providers: 1001 full merchants, 1002 code sub-merchants, 1003 not audited, 1004 another bank's
REPLACE INTO chan_info (id, chan_code, chan_type, name, exam_state, bank_code, signkey, settle_style, agent_group, agentno) VALUES
 (1, '1001', '1', '深圳示例服务商', 1, '9001', 'key1001secret', 2, 'G01', 'A1001'),
 (2, '1002', '1', '深圳码牌服务商', 1, '9001', 'key1002secret', 1, 'G01', 'A1002'),
 (3, '1003', '1', '未审核服务商', 0, '9001', 'key1003secret', 2, 'G01', 'A1003'),
 (4, '1004', '1', '他行服务商', 1, '8001', 'key1004secret', 2, 'G02', 'A1004');

-- provider rates per trade type and category type (1: parent category 1xx, 2: others)
REPLACE INTO chan_rate_info (id, chan_no, trans_id, category_type, chan_rate, state) VALUES
 (1, '1001', 'trade.weixin.native', 1, 0.003000, '1'),
 (2, '1001', 'trade.weixin.native', 2, 0.003800, '1'),
 (3, '1001', 'trade.weixin.jspay', 1, 0.003000, '1'),
 (4, '1001', 'trade.weixin.jspay', 2, 0.003800, '1'),
 (5, '1001', 'trade.alipay.native', 1, 0.003000, '1'),
 (6, '1001', 'trade.alipay.native', 2, 0.003800, '1'),
 (7, '1002', 'trade.weixin.jspay', 1, 0.003000, '1'),
 (8, '1002', 'trade.alipay.native', 1, 0.003000, '1');

-- pay centers: 11, 12 WeChat at partner bank 7001; 13 Alipay at the platform's own bank
REPLACE INTO defr_center (id, bank_no, other_center_bank, is_deleted) VALUES
 (11, '7001', '7001', 0),
 (12, '7001', '7001', 0),
 (13, '9001', '9001', 1);

REPLACE INTO trans_type (center_id, trans_id, trans_type, bank_no, appid, companion, signkey) VALUES
 (11, 'trade.weixin.native', 'pay.weixin.native', '7001', 'wx0000000000000011', '1900000011', 'wxkey00000000000000000000000011'),
 (12, 'trade.weixin.jspay', 'pay.weixin.jspay', '7001', 'wx0000000000000012', '1900000012', 'wxkey00000000000000000000000012'),
 (13, 'trade.alipay.native', 'pay.alipay.native', '9001', '2016000000000013', '2088000000000013', '');

-- the providers' own pay centers (merchant_id holds the provider code)
REPLACE INTO defr_center_mch (id, merchant_id, merchant_code, trans_id, trans_type, pt_center_id, used, settle_rate, provider_no, ally, pcm_partkey) VALUES
 (1, 1001, '1001', 'trade.weixin.native', 'pay.weixin.native', 11, 1, 0.003000, 'P1,P2', NULL, NULL),
 (2, 1001, '1001', 'trade.weixin.jspay', 'pay.weixin.jspay', 12, 1, 0.003000, 'P3', NULL, NULL),
 (3, 1001, '1001', 'trade.alipay.native', 'pay.alipay.native', 13, 1, 0.003000, '', NULL, NULL),
 (4, 1002, '1002', 'trade.weixin.jspay', 'pay.weixin.jspay', 12, 1, 0.003000, 'WX1002,WX1002B', NULL, NULL),
 (5, 1002, '1002', 'trade.alipay.native', 'pay.alipay.native', 13, 1, 0.003000, 'ALI1002', NULL, NULL);

-- regions
REPLACE INTO system_prov_city (id, area_code, ad_code, name) VALUES
 (1, '440000', '440000', '广东省'),
 (2, '440300', '440300', '深圳市'),
 (3, '440305', '440305', '南山区'),
 (4, '110000', '110000', '北京市'),
 (5, '110100', '110100', '北京市市辖区'),
 (6, '110105', '110105', '朝阳区');

-- category tree: 100 and 200 are parents, never chosen themselves
REPLACE INTO dealer_category (id, category_no, parent, wx_typeno, wx_typeno_one) VALUES
 (1, '100', '0', NULL, NULL),
 (2, '101', '100', '292', '716'),
 (3, '200', '0', NULL, NULL),
 (4, '201', '200', '153', '717');

REPLACE INTO bank_linkno (id, sub_bank_name, link_no) VALUES
 (1, '招商银行深圳南山支行', '308584000013');

REPLACE INTO system_global_config (id, key_code, value, org_id) VALUES
 (1, 'EXAMINE_STATUS', '[{"id":0,"name":"待审核"},{"id":1,"name":"审核通过"},{"id":2,"name":"审核不通过"}]', 0),
 (2, 'BANK_ACT_TRADE_TYPE', '[{"id":"trade.weixin.native","name":"微信扫码"},{"id":"trade.alipay.native","name":"支付宝扫码"}]', 0),
 (3, 'PROVIDER_PATCH_MAX_MCH_SIZE', '10', 0);

-- document upload

-- bank platform and official-account configuration

-- Alipay
-- pay center 13 again, now with the app's RSA private key (PKCS8, Base64); its public half is
-- stubs/alipay/app_public_key.txt, which the gateway stand-in checks requests with
REPLACE INTO trans_type (center_id, trans_id, trans_type, bank_no, appid, companion, signkey) VALUES
 (13, 'trade.alipay.native', 'pay.alipay.native', '9001', '2016000000000013', '2088000000000013',
  'MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCuJcdmiwn7PaZKwlvMzscnmVfW5oe3t9q2JUXwdELRFinmcQr/oxFGokzmWO8u+1tY3ToyH+GCrvO0oM/M3hHzbFal5h3hMiacC3KBWepCUVu5sI21RznkEKqlcVhVSVtvwzHWiNv77MKHuK8CUuizb76Wyjo3UzzIORAo1VJSpJzjnhsmVuqk8cIrCabZoOd+U1pWieGavkYMBbKExD33Cyzjk1pNITbjjeWD2AVjiqc3mdApgOa12TFQfAAcs0NMYO/9zuvozXdjSHAN6uhzPmLAGxzg/YuE/2JxWChwYZVCqJPUBpSEyv1qlchTHqh/Y89E4+27hfEXBdiGLASJAgMBAAECggEACn6pWSMo61SoSFoVKS8O7nJ9yiwjYq14R0DQybBf9HTG+qW2WXiMynpucvVKGMU6GI1ge/PS5crAUhLc4wZBA6/0OtQ22cLpc7723Be8l9mKUxLyP0n3Eaj1d7nwbldY5M/ZGYou46w9futg1J2Fe4bQ8Apo3rur7o8Ny8ArUWKTsZoPHA/I+YwrwU6oO6GClSa3vzP7yxndxreThFuahcY1vVoHYb2vVyuj/6xisu6XF2YFlJ0mNG/v3zw3fG7sj7jZqnTJavtn6MLr0CJbuj0W60NM5RdiyzziTFbhxXlj++vyut93LfxkDNCtT96bu7dzGXyeVb1RIYqxwXYsWQKBgQDkCtq9/BWzV7pYmQXDAPsU7Xt32LEE96tjxfcTPtUgSglna4QUhLsVVdaQ94N6NWxes4tbqByNMGoo32Io2k4c8gqvKTUPkQx1QN5jlaoq+0+SYF1gmHQD2hdi2Pxs2tCcEP1jPrpQzDGcRMh7RdNmmpj4pNbWFcmHbuYheA8YTQKBgQDDf21WF4+9tpoDjDg6bMY3xOfFlnaQqhig1YrEOVGuEQn4UKH5R5nA6zfBvyfDMeyAUz2tNnJ1nUcVt+jCUDUOEaYd35+KXNI5gscXMY6xcDs5fInnKu3w5GN5meb83Zn0FeYAqWEAxFOh8+CLNa5TV1jNbNSdYHe+/81Pyhc7LQKBgQCHHqddyvBQw7p2pLT1Rq9/RvfRm2PIPbgf9jzf+mruJvBLhzlLrxnrGmF4pDATSXRc6KW6OXIxdm5wqWvQKQn/vKr3/sKh5qArGbSr7RJXRXFwmgi6I5sabS9OMqPfHAhfcPGyzIg5N8Rtg5QG9ui78v6Q1Zs2XtJ6nQte6XSIQQKBgQCy5C3ms9TCow83492oCNUxPytfMRn5ssyqj/1VJaZKhCj9Yrt04kIduJ/i2MrH4S0rGAC+Oa5vVaYwh4OkG8UQxLGfcHwLHnj4S2VnIeATGkH3jrCaKjxlTHiCU4R9K0KvikJXpKaxDvYAoqt8d3i3ppwKDmZYRGgPDQCQ3Lp5WQKBgCqHny17mZEFolkQoBJmkbgpXbUPabqQG4O3gwCiCQtt3iX01ZV7wBd9HHRGRIWTsocl3Y01FGkbSSiiMh9ECPC4lV5kXoDZKmLaC1WSp7gkMOpPUsCXH3VdLWM0UNovwdw3x0s7zZRyyIoozeDFssVam25ZzXHLhe9o/M7vQPqx');

-- WeChat and Tenpay

-- MyBank

-- CITIC
