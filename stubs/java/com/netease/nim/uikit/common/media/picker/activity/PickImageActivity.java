// Stand-in for the NIM UIKit's image picker screen: asks the system for images
// (ACTION_GET_CONTENT image/*), copies them to cache files (a single pick centre-cropped and
// scaled when crop is set) and returns their paths.
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickImageActivity extends Activity {
    public static final String EXTRA_OPTION = "pick_image_option";
    public static final String RESULT_FROM_LOCAL = "from_local";
    public static final String RESULT_PHOTOS = "photos";
    public static final String RESULT_FILE_PATH = "file_path";
    private static final int REQUEST_PICK = 1;

    private PickImageHelper.PickImageOption option;

    public static void start(Context context, int requestCode, PickImageHelper.PickImageOption option) {
        Intent intent = new Intent(context, PickImageActivity.class);
        intent.putExtra(EXTRA_OPTION, option);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (PickImageHelper.PickImageOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (option == null) {
            option = new PickImageHelper.PickImageOption();
        }
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (option.multiSelect) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        String title = null;
        if (option.titleResId != 0) {
            try {
                title = getString(option.titleResId);
            } catch (RuntimeException ignored) {
                // no title
            }
        }
        try {
            startActivityForResult(Intent.createChooser(pick, title), REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可选择图片的应用", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = option.multiSelect ? (option.multiSelectMaxCount > 0 ? option.multiSelectMaxCount : uris.size()) : 1;
        if (uris.size() > max) {
            Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            uris = uris.subList(0, max);
        }
        ArrayList<String> paths = new ArrayList<>();
        boolean crop = option.crop && uris.size() == 1;
        for (int i = 0; i < uris.size(); i++) {
            try {
                File file = copy(uris.get(i), i);
                if (crop) {
                    file = cropTo(file, option.cropOutputImageWidth, option.cropOutputImageHeight);
                }
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                // an image that cannot be read is left out
            }
        }
        if (paths.isEmpty()) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT_FROM_LOCAL, true);
        result.putStringArrayListExtra(RESULT_PHOTOS, paths);
        result.putExtra(RESULT_FILE_PATH, paths.get(0));
        setResult(RESULT_OK, result);
        finish();
    }

    private File outputDir() {
        File dir = new File(getCacheDir(), "picked_images");
        if (!dir.exists() && !dir.mkdirs()) {
            return getCacheDir();
        }
        return dir;
    }

    private File copy(Uri uri, int index) throws IOException {
        String type = getContentResolver().getType(uri);
        String extension = type != null && type.endsWith("png") ? ".png" : type != null && type.endsWith("gif") ? ".gif" : ".jpg";
        File out = new File(outputDir(), "pick_" + System.currentTimeMillis() + "_" + index + extension);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out;
    }

    /** Centre-crops the image to the width:height ratio and scales it to that size (JPEG). */
    private File cropTo(File source, int width, int height) throws IOException {
        if (width <= 0 || height <= 0) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (bounds.outWidth / (decode.inSampleSize * 2) >= width && bounds.outHeight / (decode.inSampleSize * 2) >= height) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * height / width);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * width / height);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        File out = new File(outputDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        source.delete();
        return out;
    }
}
