package com.talvofen.commons;

/**
 * 业务状态枚举
 */
public final class Enums {

    private Enums() {
    }

    /**
     * 服务商/商户审核状态
     */
    public enum ChanExamState {
        /** 未审核 */
        UNAUDITED(0),
        /** 审核通过 */
        AUDIT_SUCCESS(1);

        private final int value;

        ChanExamState(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * 商户交易权限
     */
    public enum MchTradeAuth {
        /** 无支付权限 */
        NOHAVE(0),
        /** 有支付权限 */
        HAVE(1);

        private final int value;

        MchTradeAuth(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * 产品组合状态
     */
    public enum ProductState {
        /** 审核通过 */
        EXAMINEADOPT(1);

        private final int value;

        ProductState(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * 产品使用者类型
     */
    public enum ProductUserType {
        /** 商户 */
        MERCHANT(1),
        /** 服务商 */
        SERVICEPROVIDER(2);

        private final int value;

        ProductUserType(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }
}
