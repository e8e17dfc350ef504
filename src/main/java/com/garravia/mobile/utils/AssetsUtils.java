/*
 * Copies the asset's bytes into memory through an 8 KB buffer and decodes them as UTF-8 only at
 * the end, so a multi-byte character split across two reads stays intact.
 */
package com.garravia.mobile.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files shipped in assets.
 */
public class AssetsUtils {

    /**
     * The asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readText(Context context, String assetPath) {
        // Declared outside the try so finally can close it; it stays null when open itself throws.
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            L.e("AssetsUtils", "cannot read asset " + assetPath + ": " + e);
            // A missing asset and a read error both give "", so callers cannot tell them apart
            // from an empty file.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
