/*
 * Records location fixes in a SQLite table named LocationHistory and reads back the fixes of one
 * calendar day. The constructor hands the table's create statement to DatabaseService and then
 * opens the connection. After that, the inherited database handle serves both inserts and queries.
 */
package com.android.newjetson.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DatabaseHelper extends DatabaseService {
    private static final String LOCATION_TABLE_NAME = "LocationHistory";
    public static final String DB_NAME = Constants.APP_IDENTIFIER + ".db";

    private static final String CreateLocationTableStatement = "create table if not exists " + LOCATION_TABLE_NAME + "  (" +
            "itemId INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "latitude REAL," +
            "longitude REALT, " +
            "creationTime DATETIME);";

    public DatabaseHelper(Context context, String resourcePath) {
        super(context, DB_NAME, 1, Arrays.asList(CreateLocationTableStatement));
        open();
    }

    public void insertLocation(LocationItem entity) {
        ContentValues values = new ContentValues();
        // Each row is stamped with the current time at insert, not with any time carried by the
        // item.
        values.put("creationTime", DateUtility.dateToLongString(new Date()));
        values.put("latitude", entity.getLatitude());
        values.put("longitude", entity.getLongitude());
        database.insert(LOCATION_TABLE_NAME, null, values);
    }

    public List<LocationItem> queryLocationHistoryForDate(Date date) {
        List<LocationItem> result = new ArrayList<LocationItem>();

        Cursor c = null;

        try {
            String beginTimeString = DateUtility.dateToShortString(date);
            // Builds an inclusive range from 00:00:00 to 23:59:59 of the given day. SQLite's
            // datetime() yields NULL for text it cannot parse, so a row whose stored creationTime
            // is in a form it does not accept never matches.
            String whereStatement =
                    String.format("datetime(creationTime)>=datetime('%s') and datetime(creationTime)<=datetime('%s') ",
                            beginTimeString + " 00:00:00", beginTimeString + " 23:59:59");
            c = database.query(LOCATION_TABLE_NAME, new String[]{"itemId", "latitude", "longitude", "creationTime"},
                    whereStatement.toString(), null, null, null, null, null);
            int numRows = c.getCount();
            // On an empty result numRows is 0 and the loop never runs, so an empty list is
            // returned.
            c.moveToFirst();
            for (int i = 0; i < numRows; i++) {
                LocationItem entity = new LocationItem();
                // Columns are read by position, so they must follow the projection order given to
                // the query.
                entity.setItemId(c.getInt(0));
                entity.setLatitude((c.getDouble(1)));
                entity.setLongitude((c.getDouble(2)));
                entity.setCreationTime(DateUtility.stringToLongDate(c.getString(3)));

                result.add(entity);
                c.moveToNext();
            }
        } catch (SQLException e) {
            // A failing query is logged, and the method returns the rows already added, or none.
            e.printStackTrace();
        } finally {
            if (c != null) {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }

        return result;
    }

}
