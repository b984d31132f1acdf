package com.android.newjetson.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind MacInfoService: table macinfo keeps each bound vehicle's Bluetooth MAC
 * with its vehicle type, read back as columns id, mac, vehicle_type.
 */
public class MacDBOpenHelper extends SQLiteOpenHelper {

	public MacDBOpenHelper(Context context) {
		super(context, "mac_jetson.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS macinfo (id integer primary key autoincrement, mac varchar, vehicle_type varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
