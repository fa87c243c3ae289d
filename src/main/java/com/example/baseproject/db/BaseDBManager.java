/*
 * Opens the app's single SQLite database with a reference count. Every field is static, so each
 * instance and subclass shares one helper, one open database and one count. getInstance must run
 * first, because it creates the helper. Each getDatabase call must be matched by one closeDatabase
 * call, and the database is closed only when the last opener calls closeDatabase.
 */
package com.example.baseproject.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database (obdalia.db), shared by all managers: getDatabase opens it (counted),
 * closeDatabase closes it once every opener has closed. It holds the region tables that the app's
 * DBManager fills from the server: province, city (by provinceId) and area (by cityId).
 */
public class BaseDBManager {
    private static final String DB_NAME = "obdalia.db";
    private static final int DB_VERSION = 1;
    private static BaseDBManager instance;
    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase database;
    /**
     * Number of getDatabase calls not yet matched by closeDatabase.
     */
    private static int openCount;

    protected BaseDBManager() {
    }

    public static synchronized BaseDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new BaseDBManager();
        }
        if (helper == null) {
            // The application context is used so the helper holds no activity.
            helper = new Helper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        synchronized (BaseDBManager.class) {
            // The increment always runs, because it is the first operand. The database is opened
            // on the first open (0 to 1), or again if it was closed elsewhere. A second caller (1
            // to 2) reuses it.
            if (openCount++ == 0 || database == null || !database.isOpen()) {
                database = helper.getWritableDatabase();
            }
            return database;
        }
    }

    public void closeDatabase() {
        synchronized (BaseDBManager.class) {
            // Two opens and two closes go 2 to 1 (kept) and then 1 to 0 (closed). An extra close
            // at 0 is ignored, so the count never goes negative.
            if (openCount > 0 && --openCount == 0 && database != null) {
                database.close();
                database = null;
            }
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists province (id text primary key, name text, status text, isDel text)");
            db.execSQL("create table if not exists city (id text primary key, name text, provinceId text, status text, isDel text)");
            db.execSQL("create table if not exists area (id text primary key, name text, cityId text, status text, isDel text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The statements use "if not exists", so this leaves existing tables and their columns
            // as they are.
            onCreate(db);
        }
    }
}
