package com.talvofen.commons;

import com.talvofen.supports.lib.Error;

/**
 * 错误码定义，按业务分段：
 * 0 成功；1xxx 协议与服务商；2xxx 商户基本信息；3xxx 结算账户；4xxx 支付中心与费率；
 * 5xxx 资料上传；6xxx 公众号支付配置；7xxx 微信与财付通；8xxx 支付宝与网商银行；9xxx 中信银行。
 */
public final class FailCoding {

    private FailCoding() {
    }

    public static final Error SUCCESS = new Error(0, "成功");

    /* ---------- 1xxx 协议与服务商 ---------- */
    public static final Error SIGNKEY_ERROR = new Error(1001, "签名验证失败");
    public static final Error PARSE_ERROR = new Error(1002, "请求数据解析失败");
    public static final Error PARAMETER_NO_TRANSMIT_ERROR = new Error(1003, "必要参数未传递");

    public static final Error PROVIDER_NOTFOUND = new Error(1101, "服务商不存在");
    public static final Error PROVIDER_NOT_AUDIT_SUCCESS = new Error(1102, "服务商未审核通过，不能进行该操作");
    public static final Error PROVIDER_APPLY_FAIL = new Error(1103, "银行的服务商不能进行该操作");
    public static final Error SERVICE_PROVIDER_NOT_EXIST = new Error(1104, "服务商信息不存在");
    public static final Error SERVICE_NO_SET_UP_PAYMENT_TYPE_ERROR = new Error(1105, "该服务商没有设置支付类型，请先设置");
    public static final Error SETTLE_STYLE_NULL_ERROR = new Error(1106, "服务商未配置结算方式，请先配置服务商结算方式");
    public static final Error BANK_ACT_NO_NULL_ERROR = new Error(1107, "服务商未找到对应的结算账户");

    /* ---------- 2xxx 商户基本信息 ---------- */
    public static final Error MCH_NO_EXISTS = new Error(2001, "外部商户号已存在");
    public static final Error MCH_NAME_EXISTS = new Error(2002, "此服务商下同名商户数量已达上限");
    public static final Error MCH_NAME_ERROR = new Error(2003, "商户名称含有特殊字符");
    public static final Error MCH_PROVINCE_NOTFOUND = new Error(2004, "没有找到对应的省份");
    public static final Error MCH_CITY_NOTFOUND = new Error(2005, "没有找到对应的城市");
    public static final Error MCH_COUNTRY_NOTFOUND = new Error(2006, "没有找到对应的县区");
    public static final Error MCH_PATHNO_EXIT = new Error(2007, "进件商户批次号重复");
    public static final Error MCH_SIZE_ERROR = new Error(2008, "提交商户数量已超过单批次最大数量");
    public static final Error NOT_BY_OUTERMCHNO_ERROR = new Error(2009, "根据外部商户号未查询到对应商户");
    public static final Error MERCHANT_NO_EXISTS_ERROR = new Error(2010, "商户不存在");
    public static final Error SUB_MERCHANT_NO_EXISTS_ERROR = new Error(2011, "子商户不存在");
    public static final Error OUTER_MCH_NO_NULL_ERROR = new Error(2012, "外部商户号不能为空");
    public static final Error AUDITED_ERROR = new Error(2013, "该商户已审核，不能修改");
    public static final Error SAVE_SUB_MERCHANT_ERROR = new Error(2014, "保存子商户信息失败");
    public static final Error ENTITY_INFO_NULL_ERROR = new Error(2015, "未找到对应的组织机构");

    public static final Error MERCHANT_NAME_NO_NULL_ERROR = new Error(2101, "商户名称不能为空");
    public static final Error MERCHANT_SHORT_NO_NULL_ERROR = new Error(2102, "商户简称不能为空");
    public static final Error MERCHANT_SHORT_TOO_LONG_ERROR = new Error(2103, "商户简称不能超过20个字符");
    public static final Error INDUSTRY_CATEGORY_NO_NULL_ERROR = new Error(2104, "行业类别不能为空");
    public static final Error INDUSTRY_CATEGORY_NUMBER_ERROR = new Error(2105, "行业类别编号错误");
    public static final Error ONLINE_OFFLINE_NO_NULL_ERROR = new Error(2106, "线上线下类型不能为空");
    public static final Error ADDRESS_NO_NULL_ERROR = new Error(2107, "地址不能为空");
    public static final Error LINKMAN_NO_NULL_ERROR = new Error(2108, "联系人不能为空");
    public static final Error LINKMAN_PHONE_NO_NULL_ERROR = new Error(2109, "联系电话不能为空");
    public static final Error LINKMAN_EMAIL_NO_NULL_ERROR = new Error(2110, "联系邮箱不能为空");
    public static final Error PROVINCE_NO_NULL_ERROR = new Error(2111, "省份不能为空");
    public static final Error CITY_NO_NULL_ERROR = new Error(2112, "城市不能为空");
    public static final Error AREA_NO_NULL_ERROR = new Error(2113, "区县不能为空");
    public static final Error CUSTOMER_PHONE_NO_NULL_ERROR = new Error(2114, "客服电话不能为空");
    public static final Error MERCHANT_ID_NUMBER_NO_NULL_ERROR = new Error(2115, "商户证件编号不能为空");
    public static final Error MERCHANT_ID_TYPE_NO_NULL_ERROR = new Error(2116, "商户证件类型不能为空");
    public static final Error CONTACTS_NAME_NO_NULL_ERROR = new Error(2117, "负责人姓名不能为空");
    public static final Error CONTACTS_ID_NUMBER_NO_NULL_ERROR = new Error(2118, "负责人证件号码不能为空");
    public static final Error LINKMAN_TYPE_NO_NULL_ERROR = new Error(2119, "联系人类型不能为空");
    public static final Error LINENCE_TERM_START_NO_COMPLETE_ERROR = new Error(2120, "证件有效期开始和结束时间须同时填写");
    public static final Error LINENCE_TERM_START_FORMAT_ERROR = new Error(2121, "证件有效期开始时间格式有误，应为yyyy-MM-dd");
    public static final Error LINENCE_TERM_END_FORMAT_ERROR = new Error(2122, "证件有效期结束时间格式有误，应为yyyy-MM-dd");

    /* ---------- 3xxx 结算账户 ---------- */
    public static final Error ACCOUNT_NAME_NO_NULL_ERROR = new Error(3001, "结算账户账户名不能为空");
    public static final Error ACCOUNT_TYPE_NO_NULL_ERROR = new Error(3002, "结算账户账户类型不能为空");
    public static final Error CARD_TYPE_NO_NULL_ERROR = new Error(3003, "结算账户是否行内账户不能为空");
    public static final Error BANK_CARD_NO_NULL_ERROR = new Error(3004, "结算账户银行卡号不能为空");
    public static final Error SUB_BRANCH_NAME_NO_NULL_ERROR = new Error(3005, "结算账户支行名称不能为空");
    public static final Error BANK_CODE_NO_NULL_ERROR = new Error(3006, "结算账户银行代号不能为空");

    /* ---------- 4xxx 支付中心与费率 ---------- */
    public static final Error PAY_CENTER_NO_EXISTS_ERROR = new Error(4001, "服务商支付中心不存在");
    public static final Error PAYMENT_CENTER_NO_EXISTS_ERROR = new Error(4002, "未获取到对应的支付中心，");
    public static final Error TRANS_TYPE_NO_EXISTS_ERROR = new Error(4003, "服务商的支付中心未找到对应的支付类型");
    public static final Error TRANSID_NO_NULL_ERROR = new Error(4004, "支付类型编号不能为空；");
    public static final Error SETTLE_RATE_NO_NULL_ERROR = new Error(4005, "结算费率不能为空；");
    public static final Error USED_NO_NULL_ERROR = new Error(4006, "是否启用不能为空；");
    public static final Error TRANSID_EXISTS_ERROR = new Error(4007, "支付类型编号重复；");
    public static final Error SETTLE_RATE_NULL_ERROR = new Error(4008, "服务商对应支付类型的费率为空，请联系运维人员配置");
    public static final Error SETTLE_RATE_LESS_THAN_ERROR = new Error(4009, "商户的支付类型费率不能小于服务商对应的支付类型费率");
    public static final Error MCH_AYMENT_TRADE_TYPE_NOT_CENTER = new Error(4010, "该支付类型未绑定支付中心");

    /* ---------- 5xxx 资料上传 ---------- */
    public static final Error FILE_NO_EXISTS_ERROR = new Error(5001, "上传文件不存在或为空");
    public static final Error FILE_OVER_LENGTH_ERROR = new Error(5002, "上传文件超过大小限制");
    public static final Error MD5_CHECK_FAIL_ERROR = new Error(5003, "文件MD5校验失败");
    public static final Error MD5_ENCRYPTION_FAIL_ERROR = new Error(5004, "文件MD5计算或上传失败");

    /* ---------- 6xxx 公众号支付配置 ---------- */
    public static final Error PAY_CONFIG_PARAM_FORMAT_ERROR = new Error(6001, "请求参数格式错误");
    public static final Error PAY_CONFIG_MERCHANT_NO_ISNULL = new Error(6002, "商户编号不能为空");
    public static final Error PAY_CONFIG_PROVIDER_NO_ISNULL = new Error(6003, "服务商编号不能为空");
    public static final Error PAY_CONFIG_PROVIDER_EXAM_NOT_SUCCESS = new Error(6004, "服务商未审核通过");
    public static final Error PAY_CONFIG_SIGN_ERROR = new Error(6005, "验签失败");
    public static final Error PAY_CONFIG_PARAM_IS_NULL = new Error(6006, "公众号配置参数不能全部为空");
    public static final Error PAY_CONFIG_MCH_NO_JSPAY = new Error(6007, "商户未进件微信公众号或微信刷卡支付类型");
    public static final Error PAY_CONFIG_BANK_NO_AUTH = new Error(6008, "银行商户没有权限调用此接口");
    public static final Error PAY_CONFIG_SEND_POST_ERROR = new Error(6009, "调用银行平台接口异常");
    public static final Error MCH_PAYMENT_MCH_NOTFIND = new Error(6010, "未找到该商户");
    public static final Error MCH_EXAMINE_EXAME_NOT_USCCESS = new Error(6011, "商户未审核通过");

    /* ---------- 7xxx 微信与财付通 ---------- */
    public static final Error WEIXIN_INDUSTRY_CATEGORY_NO_EXISTS_ERROR = new Error(7001, "商户所属的行业类别未与微信行业类别进行映射");
    public static final Error MERCHANT_SHORT_TOO_LONG_FAIL_ERROR = new Error(7002, "进件失败，商户简称过长，请修改后重试");
    public static final Error WEIXIN_MERCHANT_SYN_FAIL_ERROR = new Error(7003, "微信商户号同步失败：");
    public static final Error WEIXIN_MERCHANT_SYN_REQUEST_FAIL_ERROR = new Error(7004, "微信商户号同步请求失败：");
    public static final Error ERCHANT_AUTOGRAPH_FAIL_ERROR = new Error(7005, "微信报备签名失败");
    public static final Error DTO_INSTALL_FAIL_ERROR = new Error(7006, "微信进件组装数据失败");
    public static final Error SEALED_ADD_TYPE_ERROR = new Error(7007, "公众号配置类型错误");
    public static final Error INVOKING_INTERFACE_FAIL_ERROR = new Error(7008, "调用微信接口失败，未返回数据");
    public static final Error WX_MCH_SYNC_FOUND = new Error(7101, "未找到银行的财付通商户同步配置");
    public static final Error MD5_AUTOGRAPH_FAIL_ERROR = new Error(7102, "MD5签名失败");
    public static final Error XML_ASSEMBLING_FAIL_ERROR = new Error(7103, "XML报文拼装失败");

    /* ---------- 8xxx 支付宝与网商银行 ---------- */
    public static final Error ALIPAY_MERCHANT_ADD_FAIL_ERROR = new Error(8001, "：支付宝商户新增失败：");
    public static final Error ALIPAY_MERCHANT_UPDATE_FAIL_ERROR = new Error(8002, "：支付宝商户修改失败");
    public static final Error ALIPAY_MERCHANT_SEARCH_FAIL_ERROR = new Error(8003, "：支付宝商户查询失败");
    public static final Error WANGS_MERCHANT_INSIDE_SYSTEM_ERROR = new Error(8101, "网商银行接口调用失败");
    public static final Error WANGS_MERCHANT_PHOTO_UPLOAD_ERROR = new Error(8102, "网商图片上传异常");
    public static final Error WANGS_MERCHANT_SEARCH_ERROR = new Error(8103, "网商商户信息查询异常");
    public static final Error WANGS_MERCHANT_SETTLED_ERROR = new Error(8104, "网商商户入驻异常");
    public static final Error WANGS_MERCHANT_SETTLED_SEARCH_ERROR = new Error(8105, "网商商户入驻查询异常");
    public static final Error ALIPAY_MERCHANT_FAIL_ERROR = new Error(8106, "网商商户入驻失败");
    public static final Error ALIPAY_MERCHANT_AUDIT_ERROR = new Error(8107, "网商商户入驻审核中");
    public static final Error ALIPAY_MERCHANT_UPDATE_ERROR = new Error(8108, "网商商户信息修改异常");
    public static final Error ALIPAY_MERCHANT_REQUEST_FAIL_ERROR = new Error(8109, "请求网商服务器异常");
    public static final Error AUTOGRAPH_VALIDATE_FAIL_ERROR = new Error(8110, "网商应答报文验签失败");

    /* ---------- 9xxx 中信银行 ---------- */
    public static final Error MCH_ZXHZ_SYNC_RESULT_ERROR = new Error(9001, "中信银行独立商户入驻返回信息异常");
    public static final Error MCH_ZXHZ_SYNC_CHECK_SIGN_ERROR = new Error(9002, "中信银行独立商户入驻验签失败");
    public static final Error MCH_ZXHZ_SYNC_ERROR = new Error(9003, "中信银行独立商户入驻失败：");
    public static final Error MCH_ZXHZ_ZXMERID_ERROR = new Error(9004, "中信商户号错误");
    public static final Error MCH_ZXHZ_QUERY_RESULT_ERROR = new Error(9005, "中信银行独立商户查询返回信息异常");
    public static final Error MCH_ZXHZ_QUERY_CHECK_SIGN_ERROR = new Error(9006, "中信银行独立商户查询验签失败");
    public static final Error MCH_ZXHZ_QUERY_ERROR = new Error(9007, "中信银行独立商户查询失败");
}
