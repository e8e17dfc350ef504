/*
 * Holds one page of law firm search hits: the code sits beside a list of DataBean rows, one per
 * firm, each with its id, name, address and logo plus the sums count.
 */
package com.garravia.mobile.main.search.entity;

import java.util.List;

/**
 * Law firm search page (Search/laws, User/getLaw). sums is the number of hits over all pages.
 */
public class SearchLawsEntity {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String law_name;
        private String address;
        private String logo;
        /**
         * sums is a String, so a caller parses it into a number before comparing it with the rows
         * loaded so far.
         */
        private String sums;

        public String getId() {
            return id;
        }

        public String getLaw_name() {
            return law_name;
        }

        public String getAddress() {
            return address;
        }

        public String getLogo() {
            return logo;
        }

        public String getSums() {
            return sums;
        }
    }
}
