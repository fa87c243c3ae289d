package com.example.baseproject.config;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;

/**
 * Settings shared by the base library and the app (the app's Config extends it). Folder paths end
 * with a separator, so a file name can be appended directly.
 */
public class BPConfig {
    /** Screen width in pixels, set when the application and each BaseActivity start. */
    public static int SCREEN_WIDTH = 720;
    /** Theme colour value (not a resource id). */
    public static int APP_THEME_COLOR = Color.parseColor("#FD9E24");
    public static String ROOT_PATH;
    /** Images the app makes or crops. */
    public static String CACHE_IMG_PATH;
    /** Photos taken with the camera. */
    public static String CAMERA_IMG_PATH;
    public static String CACHE_LOG_PATH;

    static {
        init(Environment.getExternalStorageDirectory().getPath() + File.separator + "obdalia");
    }

    /** Puts the folders under root; BPApplication calls it with the app's own storage folder. */
    public static void init(String root) {
        ROOT_PATH = root + File.separator;
        CACHE_IMG_PATH = ROOT_PATH + "img" + File.separator;
        CAMERA_IMG_PATH = ROOT_PATH + "camera" + File.separator;
        CACHE_LOG_PATH = ROOT_PATH + "log" + File.separator;
    }
}
