package com.android.newjetson.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Base of DatabaseHelper: a named database whose tables are made by the given statements the
 * first time it is opened. open() sets database for the subclass's queries.
 */
public class DatabaseService {
    private final SQLiteOpenHelper openHelper;
    protected SQLiteDatabase database;

    public DatabaseService(Context context, String name, int version, final List<String> createStatements) {
        openHelper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : createStatements) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        database = openHelper.getWritableDatabase();
    }
}
