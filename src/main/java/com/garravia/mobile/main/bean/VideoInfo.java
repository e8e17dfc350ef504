package com.garravia.mobile.main.bean;

import android.graphics.Bitmap;

/**
 * A short local video found by the MediaStore scan of VideoListActivity. Not parsed from JSON: b is
 * the thumbnail, size and time are already formatted for display, filePath is the file to upload.
 */
public class VideoInfo {

    private Bitmap b;
    private String title;
    private String size;
    private String time;
    private String filePath;
    private String mimeType;

    public Bitmap getB() {
        return b;
    }

    public void setB(Bitmap b) {
        this.b = b;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
