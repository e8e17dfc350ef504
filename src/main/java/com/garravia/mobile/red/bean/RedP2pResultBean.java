/*
 * Holds the answer for one person-to-person red envelope: msg beside a single DataBean with the
 * sender, status and amounts, all kept as strings.
 */
package com.garravia.mobile.red.bean;

/**
 * State of a person-to-person red envelope (RedPackage/bonusResult). status: "0" unclaimed, "1"
 * claimed, "2" expired.
 */
public class RedP2pResultBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String from_uid;
        private String status;
        /**
         * total_money and money are both strings, each null when missing, so a caller parses them
         * before comparing or formatting.
         */
        private String total_money;
        private String money;

        public String getFrom_uid() {
            return from_uid;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getMoney() {
            return money;
        }
    }
}
