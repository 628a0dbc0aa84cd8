-- Tables of the Ebean entities under com.talvofen.domain (default naming: DealerInfo -> dealer_info, outerMchNo -> outer_mch_no),
-- plus sys_counter for the named counters of CounterTool.

CREATE TABLE IF NOT EXISTS chan_info (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    chan_code VARCHAR(255),
    chan_type VARCHAR(255),
    name VARCHAR(255),
    exam_state INT,
    bank_code VARCHAR(255),
    signkey VARCHAR(255),
    settle_style INT,
    agent_group VARCHAR(255),
    agentno VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS chan_pro_wx_config (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sub_appid VARCHAR(255),
    jsapi_path VARCHAR(255),
    subscribe_appid VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS chan_rate_info (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    chan_no VARCHAR(255),
    trans_id VARCHAR(255),
    category_type INT,
    chan_rate DECIMAL(12,6),
    state VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bank_linkno (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sub_bank_name VARCHAR(255),
    link_no VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dealer_category (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    category_no VARCHAR(255),
    parent VARCHAR(255),
    wx_typeno VARCHAR(255),
    wx_typeno_one VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dealer_code_mch_uptask (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    merchant_no VARCHAR(255),
    chan_no VARCHAR(255),
    bank_no VARCHAR(255),
    center_id INT,
    chan_no_partner VARCHAR(255),
    bank_merchant_no VARCHAR(255),
    pay_state INT,
    update_date DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dealer_code_sub_mch (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    merchant_no VARCHAR(255),
    outer_mch_no VARCHAR(255),
    outer_batch_id VARCHAR(255),
    chan_no VARCHAR(255),
    bank_no VARCHAR(255),
    agentno VARCHAR(255),
    signkey VARCHAR(255),
    name VARCHAR(255),
    short_name VARCHAR(255),
    category_type VARCHAR(255),
    mch_role VARCHAR(255),
    parent_mch VARCHAR(255),
    parent_mch_name VARCHAR(255),
    goods_name VARCHAR(255),
    province VARCHAR(255),
    province_code VARCHAR(255),
    province_name VARCHAR(255),
    city VARCHAR(255),
    city_code VARCHAR(255),
    city_name VARCHAR(255),
    county VARCHAR(255),
    county_code VARCHAR(255),
    county_name VARCHAR(255),
    address VARCHAR(255),
    linkman VARCHAR(255),
    phone VARCHAR(255),
    email VARCHAR(255),
    customer_phone VARCHAR(255),
    operator VARCHAR(255),
    operator_idno VARCHAR(255),
    linence_no VARCHAR(255),
    certificate_type VARCHAR(255),
    contracts_type VARCHAR(255),
    website VARCHAR(255),
    remark VARCHAR(255),
    exam_state INT,
    exam_illu VARCHAR(255),
    exam_time DATETIME,
    created_at DATETIME,
    created_by VARCHAR(255),
    operation_emp VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dealer_info (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    merchant_no VARCHAR(255),
    org_no VARCHAR(255),
    org_id INT,
    outer_mch_no VARCHAR(255),
    outer_batch_id VARCHAR(255),
    chan_no VARCHAR(255),
    chan_pro_no VARCHAR(255),
    name VARCHAR(255),
    short_name VARCHAR(255),
    category_type VARCHAR(255),
    area_code VARCHAR(255),
    active_state INT,
    agent_group VARCHAR(255),
    agentno VARCHAR(255),
    thrid_appid VARCHAR(255),
    expire_time DATETIME,
    created_time DATETIME,
    is_remove INT,
    issync INT,
    is_submit INT,
    group_no VARCHAR(255),
    parent_mch_name VARCHAR(255),
    currency VARCHAR(255),
    send_email INT,
    exam_state INT,
    creator VARCHAR(255),
    bank_no VARCHAR(255),
    mch_role INT,
    plat_version VARCHAR(255),
    goods_name VARCHAR(255),
    province VARCHAR(255),
    province_code VARCHAR(255),
    province_name VARCHAR(255),
    city VARCHAR(255),
    city_code VARCHAR(255),
    city_name VARCHAR(255),
    county VARCHAR(255),
    county_code VARCHAR(255),
    county_name VARCHAR(255),
    address VARCHAR(255),
    remark VARCHAR(255),
    customer_phone VARCHAR(255),
    settle_style INT,
    trade_auth INT,
    alipay_mch_no VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bank_act (
    acnt_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    org_id INT,
    type VARCHAR(255),
    name VARCHAR(255),
    acnt_iden VARCHAR(255),
    acnt_identity VARCHAR(255),
    bank_code VARCHAR(255),
    bank_name VARCHAR(255),
    bank_cardno VARCHAR(255),
    card_type INT,
    province VARCHAR(255),
    province_name VARCHAR(255),
    city VARCHAR(255),
    city_name VARCHAR(255),
    subbranch_name VARCHAR(255),
    subbanrch_code VARCHAR(255),
    status INT,
    settle_type VARCHAR(255),
    trans_id VARCHAR(255),
    update_version BIGINT NOT NULL DEFAULT 1
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bank_act_temp (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    bank_act_id INT,
    org_id INT,
    type VARCHAR(255),
    name VARCHAR(255),
    acnt_iden VARCHAR(255),
    acnt_identity VARCHAR(255),
    bank_code VARCHAR(255),
    bank_name VARCHAR(255),
    bank_cardno VARCHAR(255),
    card_type INT,
    province VARCHAR(255),
    province_name VARCHAR(255),
    city VARCHAR(255),
    city_name VARCHAR(255),
    subbranch_name VARCHAR(255),
    subbanrch_code VARCHAR(255),
    status INT,
    settle_type VARCHAR(255),
    trans_id VARCHAR(255),
    update_version BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS entity_info (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    org_no VARCHAR(255),
    org_name VARCHAR(255),
    org_type VARCHAR(255),
    org_website VARCHAR(255),
    org_email VARCHAR(255),
    linkman VARCHAR(255),
    phone VARCHAR(255),
    email VARCHAR(255),
    contacts_type VARCHAR(255),
    operator VARCHAR(255),
    operator_idno VARCHAR(255),
    operator_email VARCHAR(255),
    operator_phone VARCHAR(255),
    province VARCHAR(255),
    province_name VARCHAR(255),
    city VARCHAR(255),
    city_name VARCHAR(255),
    county VARCHAR(255),
    county_name VARCHAR(255),
    address VARCHAR(255),
    com_address VARCHAR(255),
    category_type VARCHAR(255),
    remark VARCHAR(255),
    app_code VARCHAR(255),
    addr_code VARCHAR(255),
    is_remove INT,
    linence_no VARCHAR(255),
    certificate_type VARCHAR(255),
    linence_term_start DATETIME,
    linence_term_end DATETIME,
    linence_img VARCHAR(255),
    org_account_img VARCHAR(255),
    indentity_img VARCHAR(255),
    indentity_back_img VARCHAR(255),
    bank_card_img VARCHAR(255),
    pepole_indentity_img VARCHAR(255),
    protocol_photo VARCHAR(255),
    requisition VARCHAR(255),
    taxreg_cert VARCHAR(255),
    mch_promise VARCHAR(255),
    door_accord VARCHAR(255),
    authorize_cert VARCHAR(255),
    stock_mer_splemt VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bank_org (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    org_no VARCHAR(255),
    qq_mch_sync INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS custom_combind_temp (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    comb_no VARCHAR(255),
    comb_name VARCHAR(255),
    user_no VARCHAR(255),
    user_name VARCHAR(255),
    user_type INT,
    apply_type VARCHAR(255),
    product_type INT,
    bank_no VARCHAR(255),
    state INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS custom_tradetype_temp (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    comb_id INT,
    trans_id VARCHAR(255),
    trans_type VARCHAR(255),
    pt_center_id INT,
    provider_no VARCHAR(255),
    settle_rate DECIMAL(12,6),
    settle_cycle INT,
    limit_day INT,
    limit_single INT,
    limit_single_min INT,
    used INT,
    sell_type INT,
    share_rule INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS defr_center (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    bank_no VARCHAR(255),
    other_center_bank VARCHAR(255),
    is_deleted INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS defr_center_mch (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    merchant_id INT,
    merchant_code VARCHAR(255),
    trans_id VARCHAR(255),
    trans_type VARCHAR(255),
    pt_center_id INT,
    used INT,
    settle_rate DECIMAL(12,6),
    settle_rete_impl DECIMAL(12,6),
    limit_day INT,
    limit_single INT,
    limit_single_min INT,
    bank_name VARCHAR(255),
    bank_branch_name VARCHAR(255),
    bank_card_no VARCHAR(255),
    settle_act_type INT,
    settle_cycle INT,
    fee_rule_type INT,
    pcm_account_id INT,
    pcm_partkey VARCHAR(255),
    agency_code VARCHAR(255),
    third_appid VARCHAR(255),
    combind_id INT,
    provider_no VARCHAR(255),
    ally VARCHAR(255),
    sub_ally VARCHAR(255),
    apply_state INT,
    mch_share_rule INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS gateway_cert (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cert_name VARCHAR(255),
    cert_content TEXT,
    cert_pwd VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS trans_type (
    center_id INT NOT NULL PRIMARY KEY,
    trans_id VARCHAR(255),
    trans_type VARCHAR(255),
    bank_no VARCHAR(255),
    appid VARCHAR(255),
    companion VARCHAR(255),
    signkey TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_global_config (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    key_code VARCHAR(255),
    value TEXT,
    org_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS system_prov_city (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    area_code VARCHAR(255),
    ad_code VARCHAR(255),
    name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_counter (
    name VARCHAR(100) NOT NULL PRIMARY KEY,
    counter_value BIGINT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
