package com.example.baseproject.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Keeps the logged-in user between runs: the object is stored as JSON with its class name in the
 * "login" shared preferences, and read back as an object of that class.
 */
public class LoginManager {
    private static final String PREFS = "login";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveObject(Context context, Object object) {
        if (object == null) {
            clear(context);
            return;
        }
        prefs(context).edit()
                .putString("class", object.getClass().getName())
                .putString("object", JSON.toJSONString(object))
                .commit();
    }

    /** The saved object, or null when none is saved or it cannot be read. */
    public static Object readObject(Context context) {
        SharedPreferences sp = prefs(context);
        String cls = sp.getString("class", null);
        String json = sp.getString("object", null);
        if (cls == null || json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, Class.forName(cls, true, context.getClassLoader()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }
}
