/*
 * Creates and opens the local SQLite file that stores recorded trips. The file holds one gpsinfo
 * table of text columns, keyed by an autoincrement integer id.
 */
package com.android.newjetson.map;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	public DBOpenHelper(Context context) {
		// The file is gps_jetson.db at version 1. Raising the number makes SQLiteOpenHelper call
		// onUpgrade on existing installs.
		super(context, "gps_jetson.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every value column is varchar, so distance and speeds come back as strings. IF NOT
		// EXISTS makes a repeat run harmless.
		db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo (gpsinfoid integer primary key autoincrement, location varchar, timeInterval varchar," +
				"distance varchar,time varchar,topspeed varchar,avgspeed varchar,jetsonCarType varchar)");
	}

	/**
	 * Empty, so a version bump keeps the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
