/*
 * Keeps Bluetooth device MAC addresses, each with a vehicle type, in a macinfo table opened
 * through MacDBOpenHelper. Each method fetches the database again from the helper, so the handle
 * that delete closes is reopened on the next call.
 */
package com.android.newjetson.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.newjetson.bean.MacSave;

/*
 * 保存蓝牙设备的MAC
 */
public class MacInfoService {
	private MacDBOpenHelper dbOpenHelper;
	private SQLiteDatabase db;

	public MacInfoService(Context c) {
		dbOpenHelper = new MacDBOpenHelper(c);
		db = dbOpenHelper.getWritableDatabase();
	}

	/**
	 *
	 * macSave.getMac(), macSave.getVehicle_type();
	 *
	 * class:MacSave
	 */
	public void insert(MacSave macSave) {

		db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("mac", macSave.getMac());
		values.put("vehicle_type", macSave.getVehicle_type());
		db.insert("macinfo", null, values);
	}

	public void delete(MacSave macSave) {

		db = dbOpenHelper.getWritableDatabase();
		// The where clause matches on mac alone, so every row with that address is removed,
		// whatever its vehicle type.
		db.delete("macinfo", "mac=?", new String[]{macSave.getMac()});
		db.close();
	}

	public Cursor select() {
		db = dbOpenHelper.getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		Cursor cursor = db.query("macinfo", new String[]{"id", "mac", "vehicle_type"}, null, null, null, null, null);
		return cursor;
	}
}
