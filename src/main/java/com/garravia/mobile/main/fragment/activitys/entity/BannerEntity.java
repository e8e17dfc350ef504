/*
 * Holds the parsed video banner response: a code string and a list of banners, each pairing the
 * video id to open with its title image, exposed through getters only.
 */
package com.garravia.mobile.main.fragment.activitys.entity;

import java.util.List;

/**
 * Video banner from Detail/video_banner: id is the video to open.
 */
public class BannerEntity {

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
        private String title_img;

        public String getId() {
            return id;
        }

        public String getTitle_img() {
            return title_img;
        }
    }
}
