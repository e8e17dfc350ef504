/*
 * Plain data holder for a search result: a code and msg plus a list of DataBean entries, each of
 * which can carry firm details in a nested LawInfoBean. Every field has only a getter and setter
 * with no logic, so values are exactly what was last set. String and list fields that were never
 * set stay null, and the int fields stay 0.
 */
package com.garravia.mobile.main.search.entity;

import java.util.List;

public class SearchUserEntity {


    /**
     * code is a String, so compare it as text rather than as a number.
     */
    private String code;
    private String msg;
    /**
     * Null until setData is called, so check it before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances exist independently of SearchUserEntity and can be created
     * with new SearchUserEntity.DataBean().
     */
    public static class DataBean {

        private String direct_time;
        private String direct_price;
        private String online_status;
        /**
         * Identifiers and values such as years and direct_price are all Strings here, so any
         * arithmetic needs parsing first; only sums and sums_page are ints.
         */
        private String id;
        private String years;
        /**
         * An int, so a value that was never set reads as 0 rather than null.
         */
        private int sums_page;
        private String uname;

        private String icon;
        private String law;
        private String majors;
        private String work_life;
        private String status;
        private String create_at;
        /**
         * Null when not set, so check the result of getLaw_info() before reading law_name or
         * uadmin.
         */
        private LawInfoBean law_info;
        private int sums;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        /**
         * Declared after its accessors; field order has no effect in Java, so it belongs with the
         * other DataBean fields.
         */
        private String company;

        public String getDirect_time() {
            return direct_time;
        }

        public void setDirect_time(String direct_time) {
            this.direct_time = direct_time;
        }

        public String getDirect_price() {
            return direct_price;
        }

        public void setDirect_price(String direct_price) {
            this.direct_price = direct_price;
        }

        public String getOnline_status() {
            return online_status;
        }

        public void setOnline_status(String online_status) {
            this.online_status = online_status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSums() {
            return sums;
        }

        public void setSums(int sums) {
            this.sums = sums;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public int getSums_page() {
            return sums_page;
        }

        public void setSums_page(int sums_page) {
            this.sums_page = sums_page;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLaw() {
            return law;
        }

        public void setLaw(String law) {
            this.law = law;
        }

        public String getMajors() {
            return majors;
        }

        public void setMajors(String majors) {
            this.majors = majors;
        }

        public String getWork_life() {
            return work_life;
        }

        public void setWork_life(String work_life) {
            this.work_life = work_life;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public LawInfoBean getLaw_info() {
            return law_info;
        }

        public void setLaw_info(LawInfoBean law_info) {
            this.law_info = law_info;
        }

        /**
         * Static nested class, so it can be created without a DataBean instance.
         */
        public static class LawInfoBean {

            private String law_name;
            private String uadmin;

            public String getLaw_name() {
                return law_name;
            }

            public void setLaw_name(String law_name) {
                this.law_name = law_name;
            }

            public String getUadmin() {
                return uadmin;
            }

            public void setUadmin(String uadmin) {
                this.uadmin = uadmin;
            }
        }
    }
}
