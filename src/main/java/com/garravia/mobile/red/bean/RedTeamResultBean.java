/*
 * Holds the result of a group red envelope: DataBean carries the envelope's count, total, split
 * type, status and the viewer's share, and its bonus list holds one BonusBean per grab with the
 * grabber's name, icon, amount, time and best-share flag.
 */
package com.garravia.mobile.red.bean;

import java.util.List;

/**
 * State of a group red envelope and its grabs (RedPackage/bonusResult). redpack_type "1" random
 * split, "2" fixed amount; nowUserMoney is the viewer's share, "" when none.
 */
public class RedTeamResultBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Counts, amounts and flags are all strings, so a caller parses redpack_count and money
         * before arithmetic and compares redpack_type and status as text, for example
         * "1".equals(redpack_type).
         */
        private String redpack_count;
        private String money;
        private String redpack_type;
        private String status;
        private String nowUserMoney;
        /**
         * Stays null when the answer has no list, so a caller checks it before looping over the
         * grabs.
         */
        private List<BonusBean> bonus;

        public String getRedpack_count() {
            return redpack_count;
        }

        public String getMoney() {
            return money;
        }

        public String getRedpack_type() {
            return redpack_type;
        }

        public String getStatus() {
            return status;
        }

        public String getNowUserMoney() {
            return nowUserMoney;
        }

        public List<BonusBean> getBonus() {
            return bonus;
        }

        /**
         * create_date is "yyyy-MM-dd HH:mm:ss"; best_redpack "1" marks the largest share.
         */
        public static class BonusBean {

            private String uname;
            private String icon;
            private String money;
            /**
             * Plain text; it needs parsing with the pattern in the comment above before any time
             * arithmetic.
             */
            private String create_date;
            private String best_redpack;

            public String getUname() {
                return uname;
            }

            public String getIcon() {
                return icon;
            }

            public String getMoney() {
                return money;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getBest_redpack() {
                return best_redpack;
            }
        }
    }
}
