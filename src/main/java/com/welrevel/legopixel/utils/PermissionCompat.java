package com.welrevel.legopixel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks the permission to read the user's photos, and asks for it when it is not held.
 */
public class PermissionCompat {
    private static final int REQUEST_CODE = 1001;
    private static PermissionCompat instance;

    public static PermissionCompat getInstance() {
        if (instance == null) {
            instance = new PermissionCompat();
        }
        return instance;
    }

    /**
     * API 33 and up: the images permission.
     */
    public boolean checkImagePermission(Activity activity) {
        return check(activity, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Below API 33: reading external storage.
     */
    public boolean checkGalleryPermission(Activity activity) {
        return check(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean check(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        return false;
    }
}
