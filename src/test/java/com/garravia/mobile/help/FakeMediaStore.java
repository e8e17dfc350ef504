package com.garravia.mobile.help;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as a test sees it: the videos a test put there (rows of DATA, _ID,
 * TITLE, MIME_TYPE, DURATION, SIZE), by their list or by their own content Uri.
 */
public class FakeMediaStore extends ContentProvider {
    static final List<Object[]> VIDEOS = new ArrayList<>();
    private static final String[] COLUMNS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE};

    /** Adds a video file to the store; returns its content Uri (what a camera app hands back). */
    static Uri add(String path, String title, int durationMs) {
        long id = VIDEOS.size() + 1;
        VIDEOS.add(new Object[]{path, id, title, "video/mp4", durationMs, new java.io.File(path).length()});
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String[] cols = projection == null ? COLUMNS : projection;
        MatrixCursor c = new MatrixCursor(cols);
        if (!uri.getPath().contains("/video/media")) {
            return c;
        }
        String last = uri.getLastPathSegment();
        for (Object[] v : VIDEOS) {
            if ("media".equals(last) || String.valueOf(v[1]).equals(last)) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    for (int k = 0; k < COLUMNS.length; k++) {
                        if (COLUMNS[k].equals(cols[i])) {
                            row[i] = v[k];
                        }
                    }
                }
                c.addRow(row);
            }
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
