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

-- WeChat and Tenpay

-- MyBank
REPLACE INTO system_global_config (id, key_code, value, org_id) VALUES
 (800, 'WS_PARAMETER_SETTING', '{"ISV_ORG_ID":"202208000000000001","APP_ID":"2022080000000800","SFTP_USER":"isvrecon","SFTP_PASSWORD":"recon800","APP_PUB_KEY":"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA151rPDLK1pZ1hyfbtA6vOq7Eb/lvMk43J5djszFjxZFKR6PYxa4QT2wmKhYNkfvbTuyxhLkna+UoM6PYcM04cwvJIaFK6fALKxcxdktrYRinaEYMUlwgPMqc4L2BIu+hED+IXD7TQbkwn39qhyvmFkkzNXnvCpNwA23qzciiZHtMbYOs2eWRvgoF0nCkP4OjOZpZ+nK82/b9qGzEY8UJ4Wf6KobirGQbGLP4Nt3uJQ3XTdyQT2x2mz/I8XnTbUGk5jzzBRlvlKCGKSzntMCNPVG+oR8shuStrISyYoHzNzOHmPVhtqABEEvzr6bYk9wd98e/pzmPgHzL+DJn7ZP5+wIDAQAB","APP_PRI_KEY":"MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDXnWs8MsrWlnWHJ9u0Dq86rsRv+W8yTjcnl2OzMWPFkUpHo9jFrhBPbCYqFg2R+9tO7LGEuSdr5Sgzo9hwzThzC8khoUrp8AsrFzF2S2thGKdoRgxSXCA8ypzgvYEi76EQP4hcPtNBuTCff2qHK+YWSTM1ee8Kk3ADberNyKJke0xtg6zZ5ZG+CgXScKQ/g6M5mln6crzb9v2obMRjxQnhZ/oqhuKsZBsYs/g23e4lDddN3JBPbHabP8jxedNtQaTmPPMFGW+UoIYpLOe0wI09Ub6hHyyG5K2shLJigfM3M4eY9WG2oAEQS/OvptiT3B33x7+nOY+AfMv4Mmftk/n7AgMBAAECggEADWMLtmgc6efbkjGqVWqX/Je/QIiHG+N5Ty76FLUbUbfsmbgVjGh7QMMhN3m5C/hMLIFLoEbyqKNItLQWiyJiv9naegkOoqmxt9Iv0v1pxFSIiFPZDgAETGH0DYwWiXnBUUXwjHGmIi2CVFTP42aZWYbf9BEHA2wWB1B6xJ4RXxWffX119TFDYms1bLhfX1JCeQlYKb2B+57/ZYhVnMpDA6+3u4t0tQrDRya7br7s0Fv0qR4wWCD9N1MEq9m8zgvcCfrR9tbp6WPpKj2In3eiMCLPJtOHEd8hh81s06TQCmegWBmBEmUkj4+vx4guLE3JCBqFdxjpvZV9tt6SsZgvGQKBgQD0ouD9kGTHzIWtzvU+hKzONqXAd9X2fdnC+bei5reKF3KxxZYcCzZNTv7+b/AhMrXJwowlhL5oWnUP4X0XUTBtn63e3OEx+m2l1aMVtgKrTS8gsdEDBtHGduXohiaqcRSy1lpiPqmhwfflbqBohWtPj5f7s8o6lJn7roIU3adNHwKBgQDhoW3vGr5Yl1KmqVaGBjvy8LjBVHQmPdcUBPsFGypTkCgHUu9gPGxCD0o8T46jZ7HEnxQtvpRNRh/4/ffJRbznorziWZ2MiotMp+0Ln/ncqu3gVS828F0uHlg4tlDcO3oy9fQTCppkzFS57z0Q9jiaMds8NHcEfDKiNirIs8MbpQKBgCGtYofFnvoaX7TDruNCZH+m6j6KwLvEK3w54FveoxmxjKqIZtfJe1o9K8FfK5GGZ5w02hI4KfY3rbHX+t6A4MfWmZr6kU3OCdYwiNjuS4PFhl1b3UgrYimOKKxP+3avRogwFhU8RyHrj/LXveFlrJYxUFzoLUjPODt7lJDGysdFAoGAf8TidBw43gITE72g+ZReLlySwygH/f/W48dOPr37YgaoJD2awGx3AZGXAEAtDeuShz1uN9lMMdYcFOv8fUW4i5NkUulchlGOQIJ3gbW90HAa9IZIjlve6FbWrobPk2c689DDvmSquZncAM6xTgGgW/EPrTAolamfIqx53d2uBuECgYBBKPzv+yS8kl2hj/D8m7+DTptC5yIy9bCMrBdOL4+NacRQzEVwcrpVMEoHu70c+FZHZxdRurNK6E9h+GLOW6q1Ky6OYpv1lFVTJymCsU5UXumg1bL017elFHcInWqGk7O/AKpatQuck3cBVg6x/zBk3y+hRljLz/sEO40bzBYzRQ=="}', 0);

-- CITIC
