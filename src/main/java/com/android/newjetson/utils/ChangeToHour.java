/*
 * Turns elapsed times given in whole seconds into text, formats epoch-millisecond timestamps with
 * fixed English patterns, reads the system 12/24-hour clock setting, and finds the Sunday of the
 * previous week. Every method is static and stands alone, with no shared state and no required
 * call order. Each date formatter is built fresh per call and uses the device's default time zone.
 */
package com.android.newjetson.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChangeToHour {
    /**
     * Splits seconds into hours, minutes and seconds with integer division; the empty branches
     * just keep the zero defaults. Example: 3725 gives hour 1, remainder 125, minute 2, s 5, so "1
     * h 2 m 5 s"; 125 skips the hour path and gives "0 h 2 m 5 s". Hours are not capped, so 90000
     * gives "25 h 0 m 0 s". Negative input takes the else path, and Java's truncating division
     * yields negative parts.
     */
    public static String change(int time){
        int time2 = time%3600;
        int hour=0;
        int minute = 0;
        int s = 0;
        if (time>=3600) {
            hour = time/3600;
            if (time2 == 0) {

            }else if(time2>=60){
                minute = time2/60;
                if (time2%60 == 0){

                }else {
                    s = time2%60;
                }
            }else{
                s = time2;
            }
        } else {
            minute = time/60;
            if (time%60 == 0){

            }else{
                s = time%60;
            }
        }
        return hour+" h "+minute+" m "+s+" s";
    }
    /**
     * Does the same split as change, but pads minutes and seconds to two digits while leaving the
     * hour unpadded: 3725 gives "1:02:05", 59 gives "0:00:59" and 36000 gives "10:00:00".
     */
    public static String changeTomin(int time){
        int time2 = time%3600;
        int hour=0;
        String minute = "00";
        String s = "00";
        if (time>=3600) {
            hour = time/3600;
            if (time2 == 0) {

            }else if(time2>=60){
                int minute2 = time2/60;
                if (minute2<10){
                    minute="0"+minute2;
                }else{
                    minute=minute2+"";
                }
                if (time2%60 == 0){

                }else {
                    int s2 = time2%60;
                    if (s2<10){
                        s="0"+s2;
                    }else{
                        s = s2+"";
                    }
                }
            }else{
                int s2 = time2;
                if (s2<10){
                    s="0"+s2;
                }else{
                    s = s2+"";
                }
            }
        } else {
            int minute2 = time/60;
            if (minute2<10){
                minute="0"+minute2;
            }else{
                minute=minute2+"";
            }
            if (time%60 == 0){

            }else{
                int s2 = time%60;
                if (s2<10){
                    s="0"+s2;
                }else{
                    s = s2+"";
                }
            }
        }
        return hour+":"+minute+":"+s;
    }

    /**
     * Treats data as milliseconds since the epoch, and a null argument throws NullPointerException
     * when it is unboxed. Locale.ENGLISH keeps month names in English whatever the device
     * language.
     */
    public static String changeTimeToDate(Long data){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        Date dateFrom = new Date(data);
        String s = simpleDateFormat.format(dateFrom);
        return s;
    }
    public static String changeTimeToDateCha(Long data){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        Date dateFrom = new Date(data);
        String s = simpleDateFormat.format(dateFrom);
        return s;
    }
    public static String changeTimeToWeek(Long data){
        // Pattern E yields only the abbreviated English day name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", Locale.ENGLISH);
        Date dateFrom = new Date(data);
        String s = simpleDateFormat.format(dateFrom);
        return s;
    }
    public static String changeTimeToDetailDate(Long data){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.ENGLISH);
        Date dateFrom = new Date(data);
        String s = simpleDateFormat.format(dateFrom);
        return s;
    }
    public static String changeTimeToDetailDate2(Long data){
        // Twelve-hour form of changeTimeToDetailDate with an AM/PM marker; the single-letter h and
        // m print hour and minute without zero padding.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d, yyyy - h:m aa", Locale.ENGLISH);
        Date dateFrom = new Date(data);
        String s = simpleDateFormat.format(dateFrom);
        return s;
    }
    /**
     * 判断时间格式 是24小时制 还是 12小时制
     *
     * @param ctx
     * @return true : 12小时制 时间格式
     *
     */
    public static boolean getTime_12_24( Context ctx) {
        String strTimeFormat =android.provider. Settings.System.getString(ctx. getContentResolver(),
                android. provider.Settings.System. TIME_12_24);

        // Only an explicit "12" returns true; "24", an unset (null) value or any other string ends
        // in false.
        if (null != strTimeFormat && "24" .equals( strTimeFormat))
            return false ;
        else if (null != strTimeFormat && "12" .equals( strTimeFormat))
            return true ;
        else
            return false ;
    }
    //获取上一周的星期天
    public static Date getLastWeekSunday(){
        // With Monday as the first day, the week runs from Monday to Sunday. Stepping back one
        // week and then setting Sunday therefore lands on the Sunday just before the current
        // week's Monday. The time of day stays at the current time and is not reset to midnight.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //将每周第一天设为星期一，默认是星期天
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        //退回到上一周
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return calendar.getTime();
    }
}
