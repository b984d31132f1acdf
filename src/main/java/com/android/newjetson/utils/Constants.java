/*
 * Holds string constants for the app: an identifier, server base addresses, the SharedPreferences
 * file name, and the key strings under which settings, profile fields, ride statistics, challenge
 * data and light settings are stored. These key strings are the identity of persisted values, so
 * renaming one makes data saved under the old string unreachable. Final fields with literal values
 * are compile-time constants that are inlined into callers. Non-final fields are read at runtime
 * and can be reassigned by any code.
 */
package com.android.newjetson.utils;

public class Constants {
    /**
     * Feeds DatabaseHelper.DB_NAME, so changing it changes the database file name, and the file
     * under the old name is no longer opened.
     */
    public static String APP_IDENTIFIER = "JETSON";
    /**
     * These base addresses are non-final, so code can reassign them at runtime, and every later
     * reader sees the new value.
     */
    public static String MY_BASE_URL = "http://www.vendor-app.example/App3/Model/";
    public static String RECOMMEND_LINKED_URL = "http://www.vendor-app.example/AppAdmin/";
    public static String MY_BASE_PIC_URL = "http://www.vendor-app.example/App/";
    public static String PIC_URL = "http://www.vendor-app.example/";
    /**
     * Name of the private SharedPreferences file that MyPrefence.getMyPref opens; a new name
     * starts from an empty file.
     */
    public static String PREFERENCES_PREFENCE_NAME = "Jetson";
    public static String PREFERENCES_FIRST_LAUNCHING = "first_launching";
    public static String PREFERENCES_TRUE = "first_true";
    public static String PREFERENCES_FALSE = "first_false";
    public static String PREFERENCES_CAR_TYPE = "car_type";

    /**
     * Keys from here down are final. Two constants with equal strings address the same stored
     * entry, so each key string must stay distinct to keep its value separate.
     */
    public static final String PREFERENCES_METHOD = "method";
    public static final String PREFERENCES_FIRST_NAME = "firstName";
    public static final String PREFERENCES_LAST_NAME = "lastName";
    public static final String PREFERENCES_EMIL = "emil";
    public static final String PREFERENCES_PASSWORD = "password";
    public static final String PREFERENCES_FACEBOOK_USERID = "facebookID";
    public static final String PREFERENCES_FACEBOOK = "facebook";
    public static final String PREFERENCES_FACEBOOK_YES = "yes";
    public static final String PREFERENCES_FACEBOOK_NO = "no";
    public static final String PREFERENCES_ISLOGIN = "islogin";

    public static final String PREFERENCES_MY_USERID = "id";
    public static final String PREFERENCES_MY_TOKEN = "token";
    public static final String PREFERENCES_MY_PHONE = "phone";
    public static final String PREFERENCES_MY_SEX = "sex";
    public static final String PREFERENCES_MY_BIRTHDAY = "birthday";
    public static final String PREFERENCES_NAME = "name";
    public static final String PREFERENCES_OLD_PASSWORD = "oldPassword";
    public static final String PREFERENCES_TOPPASSWORD = "topPassword";
    public static final String PREFERENCES_PER = "per";
    public static final String PREFERENCES_TOP_SPEED = "topSpeed";
    public static final String PREFERENCES_DISTANCE = "distance";
    public static final String PREFERENCES_STARTTIME = "start_time";
    public static final String PREFERENCES_RIDETIME = "ride_time";
    /**
     * Holds "first name" with a space, a different key from PREFERENCES_FIRST_NAME's "firstName",
     * so the two never share a stored value.
     */
    public static final String PREFERENCES_GET_FIRST_NAME = "first name";
    public static final String PREFENCES_PICTURE_PATH = "picture path";
    public static final String PREFENCES_PICTURE_PATH_INTERNET = "picture path internet";
    public static final String PREFENCES_LIGHT_TEXT_MODE = "light_text_mode";
    public static final String PREFENCES_PERSONAL_MODE = "personal_mode";

    public static final String PREFERENCES_UNIT_STATE = "unit_state";

    public static final String PREFERENCES_MUSIC_TYPE = "music_type";

    public static final String PREFENCE_CHALLENGE_ID = "challenge_id";
    public static final String PREFENCE_CHALLENGE_DATA = "challenge_data";
    public static final String PREFENCE_CHALLENGE_TIME = "challenge_time";
    public static final String PREFERENCES_FIRST_CONNECT_TIME = "first_connect_time";
    /**
     * Unlike the final keys around them, these mode strings are non-final and can be reassigned at
     * runtime.
     */
    public static String PREFERENCE_MODE_SELECT = "mode_select";
    public static String PREFERENCE_MODE_BEGINNER = "beginner";
    public static String PREFERENCE_MODE_INTERMEDIATE = "intermediate";
    public static String PREFERENCE_MODE_ADVANCED = "advanced";

    public static final String PREFERENCES_DEVICE = "device_saved";
    public static final String PREFERENCES_COLOR_RGB = "color_rgb";
    public static final String PREFERENCES_COLOR_LIANGDU = "color_liangdu";
    public static final String PREFERENCES_COLOR_JIAODU = "color_jiaodu";
    public static final String PREFERENCES_COLOR_DATA = "color_data";
    public static final String PREFERENCES_JSON_ARRAY = "JsonArray";
    public static final String PREFERENCES_COLOR_JIAODU1 = "jiaodu1";
    public static final String PREFERENCES_COLOR_JIAODU2 = "jiaodu2";
    public static final String PREFERENCES_COLOR_JIAODU3 = "jiaodu3";
    public static final String PREFERENCES_COLOR_JIAODU4 = "jiaodu4";
    public static final String PREFERENCE_LIGHT_NAME1 = "light_name1";
    public static final String PREFERENCE_LIGHT_NAME2 = "light_name2";
    public static final String PREFERENCE_LIGHT_NAME3 = "light_name3";
    public static final String PREFERENCE_LIGHT_NAME4 = "light_name4";
    public static final String PREFERENCE_LIGHT_RGB1 = "light_rgb1";
    public static final String PREFERENCE_LIGHT_RGB2 = "light_rgb2";
    public static final String PREFERENCE_LIGHT_RGB3 = "light_rgb3";
    public static final String PREFERENCE_LIGHT_RGB4 = "light_rgb4";
    public static final String PREFERENCE_IS_FIRST_IN = "first_in";

    public static final String PREFERENCES_HEAD_LIGHT_ON = "head_light";
    public static final String PREFERENCES_BEAM_LIGHT_ON = "beam_light";
    /**
     * Carries the same string as PREFERENCES_COLOR_RGB, so both constants read and write one and
     * the same entry.
     */
    public static final String PREFERENCES_COLOR_RGB_BEAM = "color_rgb";
    public static final String PREFERENCES_LIANGDU_BEAM = "liangdu_beam";
    public static final String PREFERENCES_SEEKBAR_BEAM = "seekbar_beam";
    public static final String PREFERENCES_LIANGDU_COUNT = "liangdu_count";
}
