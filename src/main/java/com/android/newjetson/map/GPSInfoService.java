/*
 * Reads and writes trip rows in the gpsinfo table through a DBOpenHelper. On insert it turns
 * GPSInfo objects into ContentValues, and on lookup it turns cursor rows back into GPSInfo
 * objects. The constructor opens a writable handle, which insert uses and then closes; the other
 * methods reassign the shared db field before they work. getCursorScrollData and select return
 * live cursors, which the caller must read and close.
 */
package com.android.newjetson.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the gpsinfo table. The methods share one database field, and each opens it
 * again, as an earlier call may have closed it.
 */
public class GPSInfoService {
    private DBOpenHelper dbOpenHelper;
    /**
     * Shared handle. Most methods reassign it, so it points at whatever the last call opened.
     */
    private SQLiteDatabase db;
    public GPSInfoService(Context context) {
        dbOpenHelper = new DBOpenHelper(context);
        // Opening here makes DBOpenHelper.onCreate build the table on first run.
        db = dbOpenHelper.getWritableDatabase();
    }

    /**
     * 添加
     * @param gpsinfo
     */
    public void insert(GPSInfo gpsinfo) {
        // Appending "" turns a null getter result into the text "null", so a missing field is
        // stored as that word, not as SQL NULL.
        ContentValues contentValues = new ContentValues();
        contentValues.put("location", gpsinfo.getLocation()+"");
        contentValues.put("timeInterval", gpsinfo.getTimeInterval()+"");
        contentValues.put("distance", gpsinfo.getDistance()+"");
        contentValues.put("time", gpsinfo.getTime()+"");
        contentValues.put("topspeed", gpsinfo.getTopspeed()+"");
        contentValues.put("avgspeed", gpsinfo.getAvgspeed()+"");
        contentValues.put("jetsonCarType", gpsinfo.getJetsonCarType()+"");
        // Writes through the current handle. The new row id that insert returns is not kept.
        db.insert("gpsinfo",null,contentValues);
        db.close();
    }

    /**
     * 删除
     * @param id
     */
    public void delete(Integer id) {
        // The ? binding keeps the id out of the SQL text. This variant leaves the handle open
        // afterwards.
        db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from gpsinfo where gpsinfoid=?",
                new Object[] { id });
    }
    /**
     * 删除location
     * @param gpsinfo
     */
    public void delete(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Removes every row whose location text equals this object's, which may be several rows. A
        // null location matches rows stored as the text "null".
        db.delete("gpsinfo","location=?",new String[]{gpsinfo.getLocation()+""});
        db.close();
    }
    public void deletea(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Same as the location variant, but matches on the time column.
        db.delete("gpsinfo","time=?",new String[]{gpsinfo.getTime()+""});
        db.close();
    }

    /**
     * 查询一条记录
     * @param id
     * @return
     */
    public GPSInfo find(Integer id) {
        GPSInfo gpsinfo = null;
        db = dbOpenHelper.getWritableDatabase();
        // The id is bound as a string. SQLite applies the integer column's affinity when
        // comparing, so "5" finds row 5.
        Cursor cursor = db.rawQuery(
                "select * from gpsinfo where gpsinfoid=?",
                new String[] { String.valueOf(id) });
        // Only the first match is read. With no match the method returns null.
        if (cursor.moveToFirst()) {
            int gpsinfoid2 = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            // jetsonCarType is not read here, so the returned object carries no car type.
            gpsinfo = new GPSInfo(gpsinfoid2, location, timeInterval, distance, time, topspeed,avgspeed);
        }
        cursor.close();
        return gpsinfo;
    }

    /**
     * 分页查询
     * @param offset
     * @param maxResult
     * @return
     */
    public List<GPSInfo> getScrollData(int offset, int maxResult) {
        List<GPSInfo> gpsinfos = new ArrayList<GPSInfo>();
        db = dbOpenHelper.getWritableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select * from gpsinfo limit ?,?",
                        new String[] { String.valueOf(offset),
                                String.valueOf(maxResult) });

        // Each matching row becomes one GPSInfo. An offset past the end gives an empty list.
        while (cursor.moveToNext()) {
            int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            GPSInfo gpsinfo = new GPSInfo(gpsinfoid, location, timeInterval, distance, time, topspeed,avgspeed);
            gpsinfos.add(gpsinfo);
        }
        cursor.close();
        return gpsinfos;
    }

    /**
     * 分页查询，返回游标
     * @param offset
     * @param maxResult
     * @return
     */
    public Cursor getCursorScrollData(int offset, int maxResult) {
        db = dbOpenHelper.getWritableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select gpsinfoid as _id,location,timeInterval,distance,time,topspeed from gpsinfo limit ?,?",
                        new String[] { String.valueOf(offset),
                                String.valueOf(maxResult) });
        // Returned open; the caller owns the cursor and must close it.
        return cursor;
    }
    /**
     * 查询全部记录
     *
     */
    public Cursor select() {

        db = dbOpenHelper.getReadableDatabase();
        // Fetches all columns and all rows with no ordering. The cursor is returned open for the
        // caller to close.
        Cursor cursor = db.query("gpsinfo", null, null, null, null, null,
                null, null);
        return cursor;

    }
}
