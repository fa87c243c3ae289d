/*
 * Reads and refills the province, city and area tables of the local SQLite database supplied by
 * BaseDBManager, mapping rows to Region objects. Queries return either a flat list or a map from a
 * parent id to its children, built with one parameterized query per parent. Each write empties its
 * table and then inserts the given rows inside one transaction. Every public method fetches the
 * database at its start and calls closeDatabase at its end, so each call stands alone. getInstance
 * must be called first, because getDb reads the context it stores.
 */
package com.obdalia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdalia.model.Region;
import com.example.baseproject.db.BaseDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBManager extends BaseDBManager {

    /**
     * Shared instance, created on the first getInstance call and reused by every later call.
     */
    private static DBManager dbManager;

    /**
     * Context from the latest getInstance call; getDb passes it to the base manager on every
     * database access.
     */
    private static Context context;

    private void DBManager() {

    }

    /**
     * The stored context is replaced on every call, even when the instance already exists, so the
     * most recent caller's context is the one used afterwards.
     */
    public static DBManager getInstance(Context contexts) {
        context = contexts;
        if (dbManager == null) {
            dbManager = new DBManager();
        }
        return dbManager;
    }

    /**
     * The database is requested again on each call rather than kept in a field, because every
     * public method closes it when done.
     */
    private SQLiteDatabase getDb() {
        return BaseDBManager.getInstance(context).getDatabase();
    }

    /**
     * Only id and name are read into each Region; if the query throws, the error is printed and
     * the rows collected so far are still returned.
     */
    public List<Region> selectProvince() {
        List<Region> list = new ArrayList<>();
        SQLiteDatabase db = getDb();
        try {
            Cursor c = db.rawQuery("select id,name from province ",
                    null);
            while (c.moveToNext()) {
                Region region = new Region();
                region.setId(c.getString(c.getColumnIndex("id")));
                region.setName(c.getString(c.getColumnIndex("name")));
                list.add(region);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
        return list;
    }

    /**
     * Builds one list per given province, keyed by that province's id; for example, two provinces
     * cause two queries and yield two map entries, unless their ids are equal, in which case the
     * later list overwrites the earlier one.
     */
    public Map<String, List<Region>> selectCity(List<Region> provinces) {
        Map<String, List<Region>> map = new HashMap<>();
        SQLiteDatabase db = getDb();
        for (Region region : provinces) {
            List<Region> list = new ArrayList<>();
            try {
                Cursor c = db.rawQuery("select id,name from city where provinceId = ?",
                        new String[]{region.getId()});
                while (c.moveToNext()) {
                    Region city = new Region();
                    city.setId(c.getString(c.getColumnIndex("id")));
                    city.setName(c.getString(c.getColumnIndex("name")));
                    list.add(city);
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The put is outside the try, so a province whose query fails or finds nothing still
            // gets an entry, holding an empty or partial list.
            map.put(region.getId(), list);
        }
        closeDatabase();
        return map;
    }

    /**
     * Returns all cities in one flat list, without grouping them by province.
     */
    public List<Region> selectCity() {
        List<Region> list = new ArrayList<>();
        SQLiteDatabase db = getDb();
        try {
            Cursor c = db.rawQuery("select id,name from city ",
                    null);
            while (c.moveToNext()) {
                Region region = new Region();
                region.setId(c.getString(c.getColumnIndex("id")));
                region.setName(c.getString(c.getColumnIndex("name")));
                list.add(region);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDatabase();
        return list;
    }

    /**
     * Same grouping as selectCity(List), but for areas, keyed by city id and filtered on the area
     * table's cityId column.
     */
    public Map<String, List<Region>> selectArea(List<Region> cities) {
        Map<String, List<Region>> map = new HashMap<>();
        SQLiteDatabase db = getDb();
        for (Region region : cities) {
            List<Region> list = new ArrayList<>();
            try {
                Cursor c = db.rawQuery("select id,name from area  where cityId = ?",
                        new String[]{region.getId()});
                while (c.moveToNext()) {
                    Region area = new Region();
                    area.setId(c.getString(c.getColumnIndex("id")));
                    area.setName(c.getString(c.getColumnIndex("name")));
                    list.add(area);
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put(region.getId(), list);
        }
        closeDatabase();
        return map;
    }


   /**
    * Replaces the province table with the given list. The delete runs before beginTransaction, so
    * it is applied on its own. Each insert has its own catch, so a failing row is printed and
    * skipped while the rest are still committed.
    */
   public void insertRegion(List<Region> list) {
       SQLiteDatabase db = getDb();
       db.execSQL("delete from province");
       String sql = "insert into province (id,name,status,isDel) values (?,?,?,?)";
       db.beginTransaction();  //手动设置开始事务
       try {
           //批量提交
           for (Region region : list) {
               try {
                   // status and isDel are stored here even though the select methods read back
                   // only id and name.
                   db.execSQL(sql, new Object[] { region.getId(), region.getName(), region.getStatus(), region.getIsDel()});
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
           db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
       } finally {
           db.endTransaction();        //处理完成
       }
       // The database is closed only after endTransaction, so the commit or rollback is finished
       // first.
       closeDatabase();
    }

    /**
     * Writes provinceId with each city, which is the column that selectCity(List) filters on.
     */
    public void insertRegionCity(List<Region> list) {
        SQLiteDatabase db = getDb();
        db.execSQL("delete from city");
        String sql = "insert into city (id,name,provinceId,status,isDel) values (?,?,?,?,?)";
        db.beginTransaction();  //手动设置开始事务
        try {
            //批量提交
            for (Region region : list) {
                try {
                    db.execSQL(sql, new Object[] { region.getId(), region.getName(), region.getProvinceId(), region.getStatus(), region.getIsDel()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction();        //处理完成
        }
        closeDatabase();
    }

    /**
     * Writes cityId with each area, which is the column that selectArea filters on.
     */
    public void insertRegionArea(List<Region> list) {
        SQLiteDatabase db = getDb();
        db.execSQL("delete from area");
        String sql = "insert into area (id,name,cityId,status,isDel) values (?,?,?,?,?)";
        db.beginTransaction();  //手动设置开始事务
        try {
            //批量提交
            for (Region region : list) {
                try {
                    db.execSQL(sql, new Object[] { region.getId(), region.getName(), region.getCityId(), region.getStatus(), region.getIsDel()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction();        //处理完成
        }
        closeDatabase();
    }
}
