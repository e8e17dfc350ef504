/*
 * Holds the user's certification state and an image value for it.
 */
package com.garravia.mobile.main.bean;

/**
 * Certification state from User/checkRreview.
 */
public class CheckStatus {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * status: "0" none, "1" approved, "2" banned, "3" rejected, "4" pending.
     */
    public static class DataBean {

        /**
         * A string, so compare it with equals against "1" and the other codes, not as a number.
         */
        private String status;
        private String num_img;

        public String getStatus() {
            return status;
        }

        public String getNum_img() {
            return num_img;
        }
    }
}
