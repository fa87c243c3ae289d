package com.example.baseproject.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by group: Query tells whether all of a group are granted, Granted asks for
 * the missing ones (the answer reaches the activity's onRequestPermissionsResult).
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 1000;

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] PHONE = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
    public static final String[] BLUE = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    /** True when every permission of the group is granted. */
    public static boolean Query(Activity activity, String[] permissions) {
        return missing(activity, permissions).isEmpty();
    }

    public static void Granted(Activity activity, String[] permissions) {
        Granted(activity, permissions, REQUEST_CODE);
    }

    /** Asks for the permissions of the group that are not granted yet; nothing when all are. */
    public static void Granted(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = missing(activity, permissions);
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }
}
