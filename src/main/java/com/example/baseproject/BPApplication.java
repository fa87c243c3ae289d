package com.example.baseproject;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.example.baseproject.config.BPConfig;

import java.io.File;

/**
 * Base application: holds the server addresses, the cache folder and the activity in front.
 * The app's application sets the server address (setNET_PATH) in its onCreate, before any API
 * class is loaded, because MCBaseAPI reads the addresses once, into static fields.
 */
public class BPApplication extends Application {
    /** The activity in front; BaseActivity sets it on create and on resume. */
    public static Activity activity;
    private static String NET_PATH = "";
    private static String CACHE_PATH;

    @Override
    public void onCreate() {
        super.onCreate();
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        BPConfig.init(root.getPath());
        File cache = getExternalCacheDir();
        CACHE_PATH = (cache != null ? cache : getCacheDir()).getPath() + File.separator;
        BPConfig.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        BPConfig.APP_THEME_COLOR = getResources().getColor(R.color.appThemeColor);
    }

    public static String getNET_PATH() {
        return NET_PATH;
    }

    /** Server address that relative API urls are joined to, for example "http://127.0.0.1:18080/". */
    public static void setNET_PATH(String netPath) {
        NET_PATH = netPath == null ? "" : netPath;
    }

    /** Address of the uploaded files: NET_PATH + "files/". */
    public static String getNETFILE_PATH() {
        return NET_PATH + (NET_PATH.endsWith("/") ? "" : "/") + "files/";
    }

    /** Cache folder, ending with a separator. */
    public static String getCACHE_PATH() {
        if (CACHE_PATH == null) {
            CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "cache" + File.separator;
        }
        new File(CACHE_PATH).mkdirs();
        return CACHE_PATH;
    }
}
