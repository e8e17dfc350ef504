/*
 * Holds the parsed head-tags response: a code string and a list of tags, each an id with its
 * major_name label, exposed through getters only.
 */
package com.garravia.mobile.main.fragment.activitys.entity;

import java.util.List;

/**
 * Video head tags from Detail/head_tags.
 */
public class TagsEntity {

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
        private String major_name;

        public String getId() {
            return id;
        }

        public String getMajor_name() {
            return major_name;
        }
    }
}
