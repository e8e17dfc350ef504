package com.garravia.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app needs (microphone, phone state, camera, storage).
 */
public class PermissionUtils {

    /**
     * Request code of the one system request for all missing permissions.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Asks for every permission of the list not granted yet, in one system request with code
     * CODE_MULTI_PERMISSION. When all are granted already, grant gets CODE_MULTI_PERMISSION at
     * once. Runs on the activity's UI thread whatever thread calls it.
     */
    public static void requestMultiPermissions(final Activity activity, final PermissionGrant grant) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> missing = getNoGrantedPermissions(activity);
                if (missing.isEmpty()) {
                    if (grant != null) {
                        grant.onPermissionGranted(CODE_MULTI_PERMISSION);
                    }
                    return;
                }
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                        CODE_MULTI_PERMISSION);
            }
        });
    }

    private static List<String> getNoGrantedPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        for (String permission : PERMISSIONS) {
            // Storage permissions no longer exist as runtime permissions from Android 13 on.
            if (Build.VERSION.SDK_INT >= 33 && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
