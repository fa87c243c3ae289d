package com.example.baseproject.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

/**
 * Small helpers for views, files and times.
 */
public class Tool {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The trimmed text of a view, or null when it is empty. */
    public static String getTextViewContent(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return null;
        }
        String text = textView.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }

    /** Index of the checked button among the group's children, -1 when none is checked. */
    public static int getCheckedRadioButtonIndex(RadioGroup group) {
        int id = group.getCheckedRadioButtonId();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Focuses the field and opens the soft keyboard for it. */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard opened for the view. */
    public static void dismissSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A local file path as the rest of the app keeps it: no "file://" prefix, absolute. */
    public static String getPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return new File(path).getAbsolutePath();
    }

    /** Size of a file or of all files under a folder, in the unit sizeType names (SIZETYPE_...). */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = path == null ? 0 : sizeOf(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            default:
                return size;
        }
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes everything inside a folder (the folder stays), or the file itself. */
    public static void deleteAllFiles(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child.getPath());
                child.delete();
            }
        } else {
            file.delete();
        }
    }

    /** The time a text in the given pattern names, in milliseconds since 1970; 0 when it does not parse. */
    public static long getTimeMillis(String pattern, String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new java.text.SimpleDateFormat(pattern).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A running time in milliseconds as a clock, "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String getTimeDiff(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /** A past span in milliseconds in words, for "... 前": "30秒", "5分钟", "2小时", "3天". */
    public static String getTimeDiffs(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        if (seconds < 60) {
            return seconds + "秒";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时";
        }
        return seconds / 86400 + "天";
    }
}
