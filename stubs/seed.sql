-- Stand-in data, not part of the service: the platform rows that the jobs read and that the rest of
-- the platform would hold. Loaded after schema.sql at every start (README) and by the tests;
-- REPLACE keeps it re-runnable. Bank 9001 is the platform's own (cloud.organ.no).

-- providers: 1001 full merchants, 1002 code sub-merchants, 1003 not audited, 1004 another bank's
REPLACE INTO chan_info (id, chan_code, chan_type, name, exam_state, bank_code, signkey, settle_style, agent_group, agentno) VALUES
 (1, '1001', '1', '深圳示例服务商', 1, '9001', 'key1001secret', 2, 'G01', 'A1001'),
 (2, '1002', '1', '深圳码牌服务商', 1, '9001', 'key1002secret', 1, 'G01', 'A1002'),
 (3, '1003', '1', '未审核服务商', 0, '9001', 'key1003secret', 2, 'G01', 'A1003'),
 (4, '1004', '1', '他行服务商', 1, '8001', 'key1004secret', 2, 'G02', 'A1004');

-- provider rates per trade type and category type (1: parent category 1xx, 2: others), in per mille
-- like every settle rate (ZxhzMerchSettleService sends settleRate / 10 as a percentage)
REPLACE INTO chan_rate_info (id, chan_no, trans_id, category_type, chan_rate, state) VALUES
 (1, '1001', 'trade.weixin.native', 1, 3.000000, '1'),
 (2, '1001', 'trade.weixin.native', 2, 3.800000, '1'),
 (3, '1001', 'trade.weixin.jspay', 1, 3.000000, '1'),
 (4, '1001', 'trade.weixin.jspay', 2, 3.800000, '1'),
 (5, '1001', 'trade.alipay.native', 1, 3.000000, '1'),
 (6, '1001', 'trade.alipay.native', 2, 3.800000, '1'),
 (7, '1002', 'trade.weixin.jspay', 1, 3.000000, '1'),
 (8, '1002', 'trade.alipay.native', 1, 3.000000, '1');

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
 (1, 1001, '1001', 'trade.weixin.native', 'pay.weixin.native', 11, 1, 3.000000, 'P1,P2', NULL, NULL),
 (2, 1001, '1001', 'trade.weixin.jspay', 'pay.weixin.jspay', 12, 1, 3.000000, 'P3', NULL, NULL),
 (3, 1001, '1001', 'trade.alipay.native', 'pay.alipay.native', 13, 1, 3.000000, '', NULL, NULL),
 (4, 1002, '1002', 'trade.weixin.jspay', 'pay.weixin.jspay', 12, 1, 3.000000, 'WX1002,WX1002B', NULL, NULL),
 (5, 1002, '1002', 'trade.alipay.native', 'pay.alipay.native', 13, 1, 3.000000, 'ALI1002', NULL, NULL);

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

-- WeChat and Tenpay

-- MyBank

-- CITIC
