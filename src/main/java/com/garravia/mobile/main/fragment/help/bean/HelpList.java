/*
 * Holds the parsed search results as a list of hits, each an id and a title; unlike the other
 * responses here it has no code field.
 */
package com.garravia.mobile.main.fragment.help.bean;

import java.util.List;

/**
 * Search hits from Search/condition_list.
 */
public class HelpList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
