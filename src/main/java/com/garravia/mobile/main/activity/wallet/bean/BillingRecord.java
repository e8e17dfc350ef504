/*
 * Holds one ledger page: a msg text and the rows in data, with every amount and code kept as a
 * string.
 */
package com.garravia.mobile.main.activity.wallet.bean;

import java.util.List;

/**
 * Ledger page of Money/BillingRecordV4, newest first.
 */
public class BillingRecord {

    private String msg;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ledger row. pay_time is "yyyy-MM-dd HH:mm:ss"; trade_type "1" is income and "2" expense.
     */
    public static class DataBean {

        private String pay_time;
        private String type;
        private String trade_type;
        /**
         * Amounts are strings, so they must be parsed before any arithmetic; withdrawal_money is a
         * separate field next to money.
         */
        private String money;
        private String withdrawal_money;

        public String getPay_time() {
            return pay_time;
        }

        public String getType() {
            return type;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public String getMoney() {
            return money;
        }

        public String getWithdrawal_money() {
            return withdrawal_money;
        }
    }
}
