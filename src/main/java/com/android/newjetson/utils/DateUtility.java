package com.android.newjetson.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for DatabaseHelper's location history, in the forms SQLite's datetime() reads:
 * "yyyy-MM-dd HH:mm:ss" and the day alone, "yyyy-MM-dd".
 */
public class DateUtility {
    private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT_FORMAT = "yyyy-MM-dd";

    public static String dateToLongString(Date date) {
        return new SimpleDateFormat(LONG_FORMAT, Locale.US).format(date);
    }

    public static String dateToShortString(Date date) {
        return new SimpleDateFormat(SHORT_FORMAT, Locale.US).format(date);
    }

    /**
     * The date a long text names, or null when the text is not in that form.
     */
    public static Date stringToLongDate(String text) {
        try {
            return new SimpleDateFormat(LONG_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
