package com.garravia.mobile.main.search.entity;

import java.util.List;

/**
 * A law firm's album from Detail/laws_album: laws_album holds the image ids (comma separated) in
 * the order of img_path.
 */
public class LawAlbumEntity {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String laws_album;
        private List<String> img_path;

        public String getLaws_album() {
            return laws_album;
        }

        public List<String> getImg_path() {
            return img_path;
        }
    }
}
