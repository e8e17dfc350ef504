// Stand-in for SiliCompressor's VideoCompress: "compresses" a video by copying it to destPath on a
// background thread (no transcoding), reporting onStart, onProgress (0-100) and onSuccess on the
// main thread, or onFail when the file cannot be read or written.
package com.iceteck.silicompressorr;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies srcPath to destPath byte for byte on a worker thread, and posts onStart, whole-percent
 * onProgress and then onSuccess or onFail to the main thread. Unlike the library, which transcodes
 * the video, this leaves the output as large as the input.
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void compressVideoMedium(final String srcPath, final String destPath, final CompressListener listener) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean ok = copy(srcPath, destPath, listener);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ok) {
                                    listener.onSuccess();
                                } else {
                                    listener.onFail();
                                }
                            }
                        });
                    }
                }, "VideoCompress").start();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            MAIN.post(start);
        }
    }

    private static boolean copy(String srcPath, String destPath, final CompressListener listener) {
        try {
            File src = new File(srcPath);
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            long total = Math.max(1, src.length());
            long done = 0;
            int lastPercent = -1;
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dest);
                try {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(percent);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
