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
-- pay center 13 again, now with the app's RSA private key (PKCS8, Base64); its public half is
-- stubs/alipay/app_public_key.txt, which the gateway stand-in checks requests with
REPLACE INTO trans_type (center_id, trans_id, trans_type, bank_no, appid, companion, signkey) VALUES
 (13, 'trade.alipay.native', 'pay.alipay.native', '9001', '2016000000000013', '2088000000000013',
  'MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCuJcdmiwn7PaZKwlvMzscnmVfW5oe3t9q2JUXwdELRFinmcQr/oxFGokzmWO8u+1tY3ToyH+GCrvO0oM/M3hHzbFal5h3hMiacC3KBWepCUVu5sI21RznkEKqlcVhVSVtvwzHWiNv77MKHuK8CUuizb76Wyjo3UzzIORAo1VJSpJzjnhsmVuqk8cIrCabZoOd+U1pWieGavkYMBbKExD33Cyzjk1pNITbjjeWD2AVjiqc3mdApgOa12TFQfAAcs0NMYO/9zuvozXdjSHAN6uhzPmLAGxzg/YuE/2JxWChwYZVCqJPUBpSEyv1qlchTHqh/Y89E4+27hfEXBdiGLASJAgMBAAECggEACn6pWSMo61SoSFoVKS8O7nJ9yiwjYq14R0DQybBf9HTG+qW2WXiMynpucvVKGMU6GI1ge/PS5crAUhLc4wZBA6/0OtQ22cLpc7723Be8l9mKUxLyP0n3Eaj1d7nwbldY5M/ZGYou46w9futg1J2Fe4bQ8Apo3rur7o8Ny8ArUWKTsZoPHA/I+YwrwU6oO6GClSa3vzP7yxndxreThFuahcY1vVoHYb2vVyuj/6xisu6XF2YFlJ0mNG/v3zw3fG7sj7jZqnTJavtn6MLr0CJbuj0W60NM5RdiyzziTFbhxXlj++vyut93LfxkDNCtT96bu7dzGXyeVb1RIYqxwXYsWQKBgQDkCtq9/BWzV7pYmQXDAPsU7Xt32LEE96tjxfcTPtUgSglna4QUhLsVVdaQ94N6NWxes4tbqByNMGoo32Io2k4c8gqvKTUPkQx1QN5jlaoq+0+SYF1gmHQD2hdi2Pxs2tCcEP1jPrpQzDGcRMh7RdNmmpj4pNbWFcmHbuYheA8YTQKBgQDDf21WF4+9tpoDjDg6bMY3xOfFlnaQqhig1YrEOVGuEQn4UKH5R5nA6zfBvyfDMeyAUz2tNnJ1nUcVt+jCUDUOEaYd35+KXNI5gscXMY6xcDs5fInnKu3w5GN5meb83Zn0FeYAqWEAxFOh8+CLNa5TV1jNbNSdYHe+/81Pyhc7LQKBgQCHHqddyvBQw7p2pLT1Rq9/RvfRm2PIPbgf9jzf+mruJvBLhzlLrxnrGmF4pDATSXRc6KW6OXIxdm5wqWvQKQn/vKr3/sKh5qArGbSr7RJXRXFwmgi6I5sabS9OMqPfHAhfcPGyzIg5N8Rtg5QG9ui78v6Q1Zs2XtJ6nQte6XSIQQKBgQCy5C3ms9TCow83492oCNUxPytfMRn5ssyqj/1VJaZKhCj9Yrt04kIduJ/i2MrH4S0rGAC+Oa5vVaYwh4OkG8UQxLGfcHwLHnj4S2VnIeATGkH3jrCaKjxlTHiCU4R9K0KvikJXpKaxDvYAoqt8d3i3ppwKDmZYRGgPDQCQ3Lp5WQKBgCqHny17mZEFolkQoBJmkbgpXbUPabqQG4O3gwCiCQtt3iX01ZV7wBd9HHRGRIWTsocl3Y01FGkbSSiiMh9ECPC4lV5kXoDZKmLaC1WSp7gkMOpPUsCXH3VdLWM0UNovwdw3x0s7zZRyyIoozeDFssVam25ZzXHLhe9o/M7vQPqx');

-- WeChat and Tenpay
-- Tenpay sync config of bank 7001 (mch_id 1300000700); bank 7002 has none; category 299 has no WeChat mapping
REPLACE INTO trans_type (center_id, trans_id, trans_type, bank_no, appid, companion, signkey) VALUES
 (700, 'trade.qq.mchsync', 'pay.qq.mchsync', '7001', 'wx0000000000000700', '1300000700', 'qqkey00000000000000000000000700');
REPLACE INTO bank_org (id, org_no, qq_mch_sync) VALUES
 (700, '7001', 700),
 (701, '7002', NULL);
REPLACE INTO dealer_category (id, category_no, parent, wx_typeno, wx_typeno_one) VALUES
 (700, '299', '200', NULL, NULL);
-- the client certificate for the WeChat and Tenpay calls: Base64 of stubs/tls/standin.p12
REPLACE INTO gateway_cert (id, cert_name, cert_content, cert_pwd) VALUES
 (700, 'standin', 'MIIKVgIBAzCCCgAGCSqGSIb3DQEHAaCCCfEEggntMIIJ6TCCBbAGCSqGSIb3DQEHAaCCBaEEggWdMIIFmTCCBZUGCyqGSIb3DQEMCgECoIIFQDCCBTwwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFDI+3CDfXEzkvJxqRfbIk9s5TW3zAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQbFBgYP8S16sstMrAFCqwAgSCBNDcoNMUzsm+Xj5oDQ4ocpniefsa4h5DyrGs7bjZ8Qu0pchvsU/0bHcgYCqv3N9SNV4+ltVFekfQFxmwgTX5hDYYug44OPzz9dgd4jfm88QNhy65b/NsS4PKUNs4RtVs+gMnEjnfsptuobID8+RuHVZqzcl84IFs7oDi/ZLf/JF2PpPh2MN6ZA5W0Z/Kd4D32jrB1QvBI7/mX99U69bRcm2PQMvnOIkSD60kDg3SF5Rpy5toc1sfqLCFQ4tylpiguRR5O1O7O00qTGaNRBMbBRxEncZgTRNsLT88fRlI+rR8KpHm3FSyXbhBxIJWpzhYUse+jIh+fOF8rVnElJ6oX0M0GU1S1KY2JRPXrUJpRqbQWiR/1sj04CaSkkxPIGIIRYXwBbeVVllEwEFxDIpz58iWDZYKFZI/ibkzi2EA66EQo1PDkwBlSnLV4Fc9XPoH5Cb4adQ1RPxUUnczCPbf5BnmYKYRxibLcewzWshlBLW8/wPdWmlhj+kkqQFsMb8XprWSOaudwVU5wlAprfH1Gs+X12UnV2ph/bWeADQjBwiAet4PMLl1HRJ/Wdq+DJWUgAUDv0KzNBDaab/BwJOAGHI0x2cR4LPSyizOtUflNa0Pgxxh09gy1xZjGzSm8GVJ4ozkgi56v4fY7KLrjdGgsgWqTJM9qDWdZ6sye9ny6shfYDo6jP7eeyGuWm+dQTbjuvRXB8IjLZpGERiGoVVplyy+YiYQO7Y+2Kpn9gT4HtymCB938V8WyAWCQxV1MrCQD5tnYBgoBUZQfk/JPf2a4PD9e2cUYSR24z9UhfUo8+wkpWWqoRHllx6RwQMN26T/kCXYwcSlZe17rnpZpmZf6siwqDpErRVE5QadCC0YODLZDvY45IEEWQa9BZSynvBuNLfMtwCaPGHvr6EgxlFdrgjKJ3qIlssBxWoci9l6GFczgTF8YEDcpQXtABXl/Sp8XE/HANcCnRq33pf7KYvPpkHxGm4G6Dyns30Lvn7BENcAhjPmMGsldWoFwfsdiEBu2BUxCYd5E5bbUZTY5SvX1qONmhnRZQl2B1GSTvQhAAQtbcoYaihATzPHrdkkmXkDErOT0J+Q5rZvHQsfD6p7cGWtVTJfgDZrDieh7v4J2FU1aBZX7gdNBEe+6gtCHdDL3V4TAYgkjJnHBkakr5roF9S+Fcf+P5J+wxwvzuP4Z0TPrP00gin4y/15HrPod8xRSBp5AXEgk8YXOkbVg6gI791esDEJm1ewxDxwVZz3Jq1B14U36yCwLRGWNTw8DTBdPBMUYYMUPBN3GB0hKKbXYA9/Jkc1gCbbzu/F3pAW9LqjPKTr8bKykRCrm9yuanXL//YKs03owoCgzsuHzGfkMrIlYtXqURW7gL+0+RzBRYUWEPCBKif+/l5c6NfQiV/zmWJLScs3SgXTL5g5iSO9a1IUMipUT0dUh0PwtezRpJPl4hB2vJ9+Uu8Th4rlOd9UFOQLY4u7cThWn5qY5hHq9z9A4oBgOaGpcG3N2L7n1Q2BUZADReHw2T8ah1ZHVjr9tFIibWuvlC+SirZSz6Zk/Yjku22luOtd/Nk0BBAH5u6+0Z0cCYZirwznBh+dJOJcfyPbvb9kNGedJFw/97t0TRXfZVddyM4Yk02PPtGuzBwtLjFCMB0GCSqGSIb3DQEJFDEQHg4AcwB0AGEAbgBkAGkAbjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3NTA4MjAyMzUzMIIEMQYJKoZIhvcNAQcGoIIEIjCCBB4CAQAwggQXBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFIGRxlh5M3yIs7VhnDmaN81g+QouAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQ+LpkJWqHoAJRY1VpIABbo4CCA6B2Bpkn4P3C9kfFeNogj+XRTZ3Ex0OymigwDRN1VU+JSCOF4FmfsJ4gMYdb3FrCPb6vrp/fCWeHFV8yJeAXoO11QMf9QEwqxaPxO0JHXO4UWdkSyPxuldOJlEukK2t+8xBePCUF9eSxsbRNxHhvtjcaR3jBahElezxlNNAsxlmUMh1RZEGl9G8qg5R6cB4UyV8I6hRWUqrKS+C8CbXLc9v6fErXPs3alS8bzCZND03AmRp7y/ANTGHf6rm1SFnO4nJ73woKhXemEFkC3OU4WfWR5oCiRlAsOKdrmN5sQ9QYgqm3X4ba8Is26DyxJl0kTtZbSWEJRZK0oaq9XFtBP9XjeFWT8gWivlYvrevGXKPhpdPhAULC8hrC2DSOKhbcSOUnKEPgHKfRxpGI7gSglejdDrB8LThaelJw7nojtJVXVtwSBAq+tROLyRUI0rEU3jmpBo24WfascFF9nczCqr5QUY68ZONPXsQRjEmbVzfqrDZmhMgEvDxXk823JST5e2S0pGalTIS1yaiYl5zrRQ/lqgb1RRKn13kNzDZiLFvGIbSdK62xx5BHNgAtZaPZ8TmEXn9PTTwD3TgYL0KLKX2zZ1uQF/qgkbDp2lA+2es1Cz1GElX2ooGGxexMlw+Oq69+l0gFkWqM++cQlY7qD1n5c1GWBTiytI4WimkyuBx3QxItNZRArOxItK3dGLRCDsYh3mb5p/BXzEQKcFQg6NlF+e5uONQVhmevT+o1rLVH8F3AtNv++9MHjp4o1PK/NxdaanczhNprSkF3VeFQVMGkAU1oxPRR/Ed8MT0p/o2Z4+TYZZNnQioTCopBhosHdksvvDQCnGL5JE4dejRkybyxoq1DWJRSLyWKMThwzXjKDoVgXUKXqeBauzqEd2FGq8py96j17QfmrNW1ktFGeU0X2rCQDqA54DlvbYntYbzp9PDseqi91xjBzy8UF1MirJ0AIiqJvqeYYlEn6pwr8r2zSFjIxFKWbcpxzMpjqbYPDVUBZFcLbObP1MGa3dTuDuU1q3Q2aBK1HiHiI8/1QlqxQqFJi1U6ctnlO6cc6TpgdQ7h+vVJebGZjVesdOYOpf15SYwTPfaLzbE/frS+gRLg1XkjpR/B2GNlfkyVLCfs+lrOgDPQpUpc4f6XoPaFq3ner1IbGfK+/bmGd3BfZHiIeh3q+PshgJ+m3r6nk/XZ9kF/lr+s3Um7lglvFTbJVhp64Q7MBM6E5hF4ShwK2GYDME0wMTANBglghkgBZQMEAgEFAAQgQ26nCCBm2rw2sVdoOYanpA6RHvpN8JfuuKAuIqKqi+AEFKTPMusWxNOU0XCSO3pyOFWqCjXOAgInEA==', 'changeit');

-- MyBank
REPLACE INTO system_global_config (id, key_code, value, org_id) VALUES
 (800, 'WS_PARAMETER_SETTING', '{"ISV_ORG_ID":"202208000000000001","APP_ID":"2022080000000800","SFTP_USER":"isvrecon","SFTP_PASSWORD":"recon800","APP_PUB_KEY":"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA151rPDLK1pZ1hyfbtA6vOq7Eb/lvMk43J5djszFjxZFKR6PYxa4QT2wmKhYNkfvbTuyxhLkna+UoM6PYcM04cwvJIaFK6fALKxcxdktrYRinaEYMUlwgPMqc4L2BIu+hED+IXD7TQbkwn39qhyvmFkkzNXnvCpNwA23qzciiZHtMbYOs2eWRvgoF0nCkP4OjOZpZ+nK82/b9qGzEY8UJ4Wf6KobirGQbGLP4Nt3uJQ3XTdyQT2x2mz/I8XnTbUGk5jzzBRlvlKCGKSzntMCNPVG+oR8shuStrISyYoHzNzOHmPVhtqABEEvzr6bYk9wd98e/pzmPgHzL+DJn7ZP5+wIDAQAB","APP_PRI_KEY":"MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDXnWs8MsrWlnWHJ9u0Dq86rsRv+W8yTjcnl2OzMWPFkUpHo9jFrhBPbCYqFg2R+9tO7LGEuSdr5Sgzo9hwzThzC8khoUrp8AsrFzF2S2thGKdoRgxSXCA8ypzgvYEi76EQP4hcPtNBuTCff2qHK+YWSTM1ee8Kk3ADberNyKJke0xtg6zZ5ZG+CgXScKQ/g6M5mln6crzb9v2obMRjxQnhZ/oqhuKsZBsYs/g23e4lDddN3JBPbHabP8jxedNtQaTmPPMFGW+UoIYpLOe0wI09Ub6hHyyG5K2shLJigfM3M4eY9WG2oAEQS/OvptiT3B33x7+nOY+AfMv4Mmftk/n7AgMBAAECggEADWMLtmgc6efbkjGqVWqX/Je/QIiHG+N5Ty76FLUbUbfsmbgVjGh7QMMhN3m5C/hMLIFLoEbyqKNItLQWiyJiv9naegkOoqmxt9Iv0v1pxFSIiFPZDgAETGH0DYwWiXnBUUXwjHGmIi2CVFTP42aZWYbf9BEHA2wWB1B6xJ4RXxWffX119TFDYms1bLhfX1JCeQlYKb2B+57/ZYhVnMpDA6+3u4t0tQrDRya7br7s0Fv0qR4wWCD9N1MEq9m8zgvcCfrR9tbp6WPpKj2In3eiMCLPJtOHEd8hh81s06TQCmegWBmBEmUkj4+vx4guLE3JCBqFdxjpvZV9tt6SsZgvGQKBgQD0ouD9kGTHzIWtzvU+hKzONqXAd9X2fdnC+bei5reKF3KxxZYcCzZNTv7+b/AhMrXJwowlhL5oWnUP4X0XUTBtn63e3OEx+m2l1aMVtgKrTS8gsdEDBtHGduXohiaqcRSy1lpiPqmhwfflbqBohWtPj5f7s8o6lJn7roIU3adNHwKBgQDhoW3vGr5Yl1KmqVaGBjvy8LjBVHQmPdcUBPsFGypTkCgHUu9gPGxCD0o8T46jZ7HEnxQtvpRNRh/4/ffJRbznorziWZ2MiotMp+0Ln/ncqu3gVS828F0uHlg4tlDcO3oy9fQTCppkzFS57z0Q9jiaMds8NHcEfDKiNirIs8MbpQKBgCGtYofFnvoaX7TDruNCZH+m6j6KwLvEK3w54FveoxmxjKqIZtfJe1o9K8FfK5GGZ5w02hI4KfY3rbHX+t6A4MfWmZr6kU3OCdYwiNjuS4PFhl1b3UgrYimOKKxP+3avRogwFhU8RyHrj/LXveFlrJYxUFzoLUjPODt7lJDGysdFAoGAf8TidBw43gITE72g+ZReLlySwygH/f/W48dOPr37YgaoJD2awGx3AZGXAEAtDeuShz1uN9lMMdYcFOv8fUW4i5NkUulchlGOQIJ3gbW90HAa9IZIjlve6FbWrobPk2c689DDvmSquZncAM6xTgGgW/EPrTAolamfIqx53d2uBuECgYBBKPzv+yS8kl2hj/D8m7+DTptC5yIy9bCMrBdOL4+NacRQzEVwcrpVMEoHu70c+FZHZxdRurNK6E9h+GLOW6q1Ky6OYpv1lFVTJymCsU5UXumg1bL017elFHcInWqGk7O/AKpatQuck3cBVg6x/zBk3y+hRljLz/sEO40bzBYzRQ=="}', 0);

-- CITIC
-- official-account configurations for CITIC jspay sync: 900 complete, 901 without its sub appid
REPLACE INTO chan_pro_wx_config (id, sub_appid, jsapi_path, subscribe_appid) VALUES
 (900, 'wx9000000000000900', 'https://pay.example.com/jsapi/', 'wx9000000000000901'),
 (901, NULL, 'https://pay.example.com/jsapi/', 'wx9000000000000901');
