/*
 * Holds a firm's detail answer as read-only strings: the outer object wraps one DataBean, and each
 * getter returns its field as parsed, or null when the answer left that key out.
 */
package com.garravia.mobile.main.search.entity;

/**
 * A law firm's details as EditLawInfoActivity reads them: it parses the "law" extra, the
 * Detail/laws answer handed on by the firm's detail screen.
 */
public class LawDetailEntity {

    /**
     * Stays null when the answer carries no data object, so a caller checks it before reading any
     * detail.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each value, phone and email included, stays the text as it was sent, so a caller checks
         * it for null or empty before using it.
         */
        private String logo;
        private String bg_img;
        private String province;
        private String city;
        private String town;
        private String address;
        private String phone;
        private String email;
        private String profile;

        public String getLogo() {
            return logo;
        }

        public String getBg_img() {
            return bg_img;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getTown() {
            return town;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getProfile() {
            return profile;
        }
    }
}
