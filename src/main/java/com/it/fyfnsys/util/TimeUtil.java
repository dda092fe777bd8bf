package com.it.fyfnsys.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */

public class TimeUtil {
    /**
     * 日期转字符串
     * @param date 日期
     * @param format 格式
     */
    public static String formatDate(Date date, String format) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. Output
        // uses the device's default time zone and Locale.CHINA.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * 字符串转时间戳
     * @param date 日期
     * @param format 格式
     */
    public static long parseDate(String date,String format){
        // Stays 0 when parsing fails because the exception is caught, so callers cannot tell a
        // failure from the epoch.
        long dateTemp = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,Locale.CHINA);
        try {
            Date mDate = simpleDateFormat.parse(date);
            assert mDate != null;
            dateTemp = mDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTemp;
    }
    /**
     * 格式化时间
     *
     * @param time   时间戳(单位:ms)
     * @param format 要格式化的格式
     * @return String
     */
    public static String formatTime(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 精确到日，附带星期
     *
     * @param timeStamp 时间戳(单位:ms)
     * @return String(已格式化: *年*月*日  星期*)
     */
    public static String formatTimeYMDW(long timeStamp) {
        String week=getWeek(timeStamp);
        // The result is the date, two spaces, then the weekday name from getWeek.
        return formatTime(timeStamp, "yyyy年MM月dd日")+"  "+week;
    }

    /**
     * 精确到时分
     *
     * @param time 时间戳(单位:ms)
     * @return String(已格式化: HH:mm)
     */
    public static String formatTimeHm(long time) {
        return formatTime(time, "HH:mm");
    }

    /**
     * 精确到分秒
     *
     * @param time 时间戳(单位:ms)
     * @return String(已格式化: mm:ss)
     */
    public static String formatTimeMs(long time) {
        return formatTime(time, "mm:ss");
    }

    /**
     * 精确到时分秒
     *
     * @param time 时间戳(单位:ms)
     * @return String(已格式化: HH:mm:ss)
     */
    public static String formatTimeHms(long time) {
        return formatTime(time, "HH:mm:ss");
    }

    /**
     * 根据时间戳(单位:ms)返回相对时间描述，不在各区间内时返回完整日期
     */
    public static String getMsgTime(long time) {
        String showTime = "";
        // All products fit in int; for example, threeDay is 259,200,000 ms, well under 2^31. The
        // buckets are: under 5 min, 5–10 min, 30–60 min, 1–5 h, 1–3 days and 3–5 days. Any other
        // age, such as 20 minutes or 8 hours, keeps the full date, as do exact boundary values. A
        // future timestamp gives 刚刚.
        int fiveMinutes = 5 * 60 * 1000; // 5分钟
        int thirtyMinutes = 30 * 60 * 1000; // 30分钟
        int fiveHours = 5 * 60 * 60 * 1000; // 5小时
        int oneDay = 24 * 60 * 60 * 1000; // 1天
        int threeDay = 3 * 24 * 60 * 60 * 1000; // 3天
        showTime = formatTime(time, "yyyy-MM-dd HH:mm:ss");
        if (System.currentTimeMillis() < (time + fiveMinutes)) {
            showTime = "刚刚";
        }else if (System.currentTimeMillis() > (time + fiveMinutes) && System.currentTimeMillis() < (time + fiveMinutes * 2)){
            showTime = "5分钟前";
        }else if (System.currentTimeMillis() > (time + thirtyMinutes)&& System.currentTimeMillis() < (time + thirtyMinutes*2)) {
            showTime = "30分钟前";
        }else if (System.currentTimeMillis() > (time + thirtyMinutes*2)&& System.currentTimeMillis() < (time + fiveHours)) {
            showTime = "1小时前";
        }else if (System.currentTimeMillis() > (time + oneDay) && System.currentTimeMillis() < (time + oneDay*3)) {
            showTime = "1天前";
        }else if (System.currentTimeMillis() > (time + threeDay) && System.currentTimeMillis() <(time + oneDay*5)) {
            showTime = "3天前";
        }
        return showTime;
    }
    /**
     * 根据时间戳(单位:ms)获得是星期几
     *
     * @return 该日期是星期几
     */

    public static String getWeek(long time) {

        String week = "";
        // Calendar.getInstance uses the default time zone, so the weekday follows the device's
        // zone.
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);

        c.setTime(date);

        int numOfWeek = c.get(Calendar.DAY_OF_WEEK);

        // Calendar numbers days from SUNDAY to SATURDAY, so default only ever receives SATURDAY.
        switch (numOfWeek) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            default:
                week = "星期六";
                break;
        }


        return week;
    }

}
