// Stand-in for the Aliyun player SDK thumbnail library's ThumbnailHelper: loads a WebVTT thumbnail index
// (cues of "start --> end" followed by an image address, optionally "#xywh=x,y,w,h" for one tile
// of a sprite sheet) and cuts the picture for a play position out of it. Downloads run on one
// background thread; both listeners are called on the main thread.
package com.aliyun.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailHelper {

    public interface OnPrepareListener {
        void onPrepareSuccess();

        void onPrepareFail();
    }

    public interface OnThumbnailGetListener {
        void onThumbnailGetSuccess(long position, ThumbnailBitmapInfo thumbnailBitmapInfo);

        void onThumbnailGetFail(long position, String errorMsg);
    }

    private static final int TIMEOUT_MS = 10000;

    /** One cue of the index: a time range in ms and the picture (and tile) shown for it. */
    private static class Cue {
        long start;
        long end;
        String imageUrl;
        int[] xywh;
    }

    private final String mUrl;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ThumbnailHelper");
        thread.setDaemon(true);
        return thread;
    });
    private OnPrepareListener mOnPrepareListener;
    private OnThumbnailGetListener mOnThumbnailGetListener;
    private volatile List<Cue> mCues;
    // The last sprite sheet, reused while positions stay on the same sheet (worker thread only).
    private String mSheetUrl;
    private Bitmap mSheet;

    public ThumbnailHelper(String url) {
        mUrl = url;
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        mOnPrepareListener = listener;
    }

    public void setOnThumbnailGetListener(OnThumbnailGetListener listener) {
        mOnThumbnailGetListener = listener;
    }

    /**
     * Downloads and reads the index. Success needs at least one cue.
     */
    public void prepare() {
        mWorker.execute(() -> {
            List<Cue> cues = null;
            try {
                if (!TextUtils.isEmpty(mUrl)) {
                    cues = parse(new String(download(mUrl), "UTF-8"), new URL(mUrl));
                }
            } catch (Exception e) {
                cues = null;
            }
            final List<Cue> result = cues;
            mMainHandler.post(() -> {
                boolean ok = result != null && !result.isEmpty();
                mCues = ok ? result : null;
                if (mOnPrepareListener != null) {
                    if (ok) {
                        mOnPrepareListener.onPrepareSuccess();
                    } else {
                        mOnPrepareListener.onPrepareFail();
                    }
                }
            });
        });
    }

    /**
     * Fetches the picture of the cue covering position (ms); positions past the last cue take the
     * last one. The answer carries the requested position.
     */
    public void requestBitmapAtPosition(final long position) {
        final List<Cue> cues = mCues;
        if (cues == null) {
            postFail(position, "thumbnails not prepared");
            return;
        }
        Cue found = cues.get(cues.size() - 1);
        for (Cue cue : cues) {
            if (position < cue.end) {
                found = cue;
                break;
            }
        }
        final Cue cue = found;
        mWorker.execute(() -> {
            Bitmap tile = null;
            try {
                if (!cue.imageUrl.equals(mSheetUrl) || mSheet == null) {
                    byte[] bytes = download(cue.imageUrl);
                    mSheet = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    mSheetUrl = cue.imageUrl;
                }
                if (mSheet != null) {
                    tile = cut(mSheet, cue.xywh);
                }
            } catch (Exception e) {
                tile = null;
            }
            if (tile == null) {
                postFail(position, "thumbnail picture not available");
                return;
            }
            final ThumbnailBitmapInfo info = new ThumbnailBitmapInfo(tile);
            mMainHandler.post(() -> {
                if (mOnThumbnailGetListener != null) {
                    mOnThumbnailGetListener.onThumbnailGetSuccess(position, info);
                }
            });
        });
    }

    private void postFail(final long position, final String msg) {
        mMainHandler.post(() -> {
            if (mOnThumbnailGetListener != null) {
                mOnThumbnailGetListener.onThumbnailGetFail(position, msg);
            }
        });
    }

    private static Bitmap cut(Bitmap sheet, int[] xywh) {
        if (xywh == null) {
            return sheet;
        }
        int x = Math.max(0, Math.min(xywh[0], sheet.getWidth() - 1));
        int y = Math.max(0, Math.min(xywh[1], sheet.getHeight() - 1));
        int w = Math.min(xywh[2], sheet.getWidth() - x);
        int h = Math.min(xywh[3], sheet.getHeight() - y);
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(sheet, x, y, w, h);
    }

    private static byte[] download(String address) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code / 100 != 2) {
                ((HttpURLConnection) connection).disconnect();
                throw new IOException("HTTP " + code);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Reads the cues of a WebVTT text. Image addresses are taken relative to the index address.
     */
    private static List<Cue> parse(String text, URL base) throws IOException {
        List<Cue> cues = new ArrayList<>();
        String[] lines = text.replace("\r", "").split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            int arrow = line.indexOf("-->");
            if (arrow < 0 || i + 1 >= lines.length) {
                continue;
            }
            String image = lines[i + 1].trim();
            if (image.isEmpty()) {
                continue;
            }
            Cue cue = new Cue();
            cue.start = parseTime(line.substring(0, arrow).trim());
            // Cue settings may follow the end time after a space.
            cue.end = parseTime(line.substring(arrow + 3).trim().split("\\s+")[0]);
            int hash = image.indexOf("#xywh=");
            if (hash >= 0) {
                String[] parts = image.substring(hash + 6).split(",");
                if (parts.length == 4) {
                    cue.xywh = new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                            Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim())};
                }
                image = image.substring(0, hash);
            }
            cue.imageUrl = new URL(base, image).toString();
            cues.add(cue);
            i++;
        }
        return cues;
    }

    /**
     * "hh:mm:ss.mmm" or "mm:ss.mmm" to ms.
     */
    private static long parseTime(String time) {
        String[] parts = time.split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return Math.round(seconds * 1000);
    }
}
